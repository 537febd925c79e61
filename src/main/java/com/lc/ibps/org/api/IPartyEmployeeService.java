/*
 * Declares the read endpoints for employees under /employee, the same prefix as the write
 * endpoints of IPartyEmployeeMgrService. Paged searches take an APIRequest by POST and return an
 * APIPageList, while single lookups and whole-list reads use GET with plain ids. findByOrgId
 * returns ids only, and isMainPositionOrPrincipal answers a yes/no check.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Reading endpoints for employees. */
@RequestMapping("/employee")
@ResponseBody
public interface IPartyEmployeeService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<PartyEmployeePo>> query(APIRequest request);

	/**
	 * The query variants share one signature, and each path selects a different search, so any
	 * filter has to travel inside the APIRequest.
	 */
	@RequestMapping(value = "/queryWithOrg", method = RequestMethod.POST)
	APIResult<APIPageList<PartyEmployeePo>> queryWithOrg(APIRequest request);

	APIResult<APIPageList<PartyEmployeePo>> queryOrgUser(APIRequest request);

	@RequestMapping(value = "/queryWithOrg4Position", method = RequestMethod.POST)
	APIResult<APIPageList<PartyEmployeePo>> queryWithOrg4Position(APIRequest request);

	@RequestMapping(value = "/queryOrgManager", method = RequestMethod.POST)
	APIResult<APIPageList<PartyEmployeePo>> queryOrgManager(APIRequest request);

	@RequestMapping(value = "/queryWoutOrg", method = RequestMethod.POST)
	APIResult<APIPageList<PartyEmployeePo>> queryWoutOrg(APIRequest request);

	@RequestMapping(value = "/queryUnder", method = RequestMethod.POST)
	APIResult<APIPageList<PartyEmployeePo>> queryUnder(APIRequest request);

	@RequestMapping(value = "/querySuperior", method = RequestMethod.POST)
	APIResult<APIPageList<PartyEmployeePo>> querySuperior(APIRequest request);

	@RequestMapping(value = "/findAll", method = RequestMethod.GET)
	APIResult<List<PartyEmployeePo>> findAll();

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<PartyEmployeePo> get(String employeeId);

	@RequestMapping(value = "/load", method = RequestMethod.GET)
	APIResult<PartyEmployeePo> load(String employeeId);

	@RequestMapping(value = "/getWithOrg", method = RequestMethod.GET)
	APIResult<PartyEmployeePo> getWithOrg(String employeeId);

	/**
	 * Unlike the other lookups, this one yields a list of id strings rather than employee records.
	 */
	@RequestMapping(value = "/findByOrgId", method = RequestMethod.GET)
	APIResult<List<String>> findByOrgId(String orgId);

	/**
	 * The only method here that declares a checked Exception, so code calling it through this
	 * interface must handle or rethrow it.
	 */
	@RequestMapping(value = "/queryByRoleId", method = RequestMethod.POST)
	APIResult<APIPageList<PartyEmployeePo>> queryByRoleId(APIRequest request) throws Exception;

	/**
	 * All three arguments are plain strings, so nothing at this level ties biz to a fixed set of
	 * values.
	 */
	@RequestMapping(value = "/isMainPositionOrPrincipal", method = RequestMethod.GET)
	APIResult<Boolean> isMainPositionOrPrincipal(String positionId, String userId, String biz);
}
