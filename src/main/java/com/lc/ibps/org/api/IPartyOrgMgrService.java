/*
 * Declares the write endpoints for orgs under /org: save, move, and role assignment and removal,
 * all by POST and all typed Void.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Writing endpoints for orgs. */
@RequestMapping("/org")
@ResponseBody
public interface IPartyOrgMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(PartyOrgPo partyOrgPo, BindingResult validatorResult);

	/**
	 * Takes the org id and a destination id, both as single values.
	 */
	@RequestMapping(value = "/saveMove", method = RequestMethod.POST)
	APIResult<Void> saveMove(String orgId, String destinationId);

	/**
	 * roleIds is one String here, not an array like orgIds in remove, so all the roles travel in a
	 * single string.
	 */
	@RequestMapping(value = "/assignRole", method = RequestMethod.POST)
	APIResult<Void> assignRole(String orgId, String roleIds);

	@RequestMapping(value = "/removeRole", method = RequestMethod.POST)
	APIResult<Void> removeRole(String orgId, String roleIds);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] orgIds);
}
