/*
 * Declares the write endpoints for employees under /employee, all POST and all answering with an
 * APIResult typed Void. Most of them come in add/remove pairs on one relation: position users, org
 * users, org managers, main position, principal and under ids. The rest are active and disable for
 * status, and create and update, which take a PartyEmployeeVo. The two methods of each pair take
 * the same parameters, so a change to one signature should be matched in its partner.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Writing endpoints for employees. */
@RequestMapping("/employee")
@ResponseBody
public interface IPartyEmployeeMgrService {

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] employeeIds);

	/**
	 * One position id with many user ids, so a single call links several users at once.
	 */
	@RequestMapping(value = "/addPositionUser", method = RequestMethod.POST)
	APIResult<Void> addPositionUser(String positionId, String[] userIds);

	@RequestMapping(value = "/removePositionUser", method = RequestMethod.POST)
	APIResult<Void> removePositionUser(String positionId, String[] userIds);

	@RequestMapping(value = "/addOrgUser", method = RequestMethod.POST)
	APIResult<Void> addOrgUser(String orgId, String[] userIds);

	@RequestMapping(value = "/removeOrgUser", method = RequestMethod.POST)
	APIResult<Void> removeOrgUser(String orgId, String[] userIds);

	@RequestMapping(value = "/addOrgManager", method = RequestMethod.POST)
	APIResult<Void> addOrgManager(String orgId, String[] userIds);

	@RequestMapping(value = "/removeOrgManager", method = RequestMethod.POST)
	APIResult<Void> removeOrgManager(String orgId, String[] userIds);

	/**
	 * Takes a single userId rather than an array, so each call assigns exactly one user.
	 */
	@RequestMapping(value = "/assignMainPosition", method = RequestMethod.POST)
	APIResult<Void> assignMainPosition(String positionId, String userId);

	@RequestMapping(value = "/removeMainPosition", method = RequestMethod.POST)
	APIResult<Void> removeMainPosition(String positionId, String userId);

	@RequestMapping(value = "/assignPrincipal", method = RequestMethod.POST)
	APIResult<Void> assignPrincipal(String positionId, String userId);

	@RequestMapping(value = "/removePrincipal", method = RequestMethod.POST)
	APIResult<Void> removePrincipal(String positionId, String userId);

	/**
	 * The employee id comes first and the array of under ids second, the same order removeUnder
	 * uses.
	 */
	@RequestMapping(value = "/addUnder", method = RequestMethod.POST)
	APIResult<Void> addUnder(String employeeId, String[] underIds);

	@RequestMapping(value = "/removeUnder", method = RequestMethod.POST)
	APIResult<Void> removeUnder(String employeeId, String[] underIds);

	/**
	 * Both status calls take one employee id and no status value, so the path alone picks the
	 * change.
	 */
	@RequestMapping(value = "/active", method = RequestMethod.POST)
	APIResult<Void> active(String employeeId);

	@RequestMapping(value = "/disable", method = RequestMethod.POST)
	APIResult<Void> disable(String employeeId);

	/**
	 * create and update both bind a PartyEmployeeVo, and each BindingResult must follow its bound
	 * argument directly.
	 */
	@RequestMapping(value = "/create", method = RequestMethod.POST)
	APIResult<Void> create(PartyEmployeeVo partyEmployeeVo, BindingResult validatorResult);

	@RequestMapping(value = "/update", method = RequestMethod.POST)
	APIResult<Void> update(PartyEmployeeVo partyEmployeeVo, BindingResult validatorResult);
}
