/*
 * Declares the write endpoints for positions under /position: save, org assignment, role
 * assignment, moves and removal, all POST and all typed Void.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Writing endpoints for positions. */
@RequestMapping("/position")
@ResponseBody
public interface IPartyPositionMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(PartyPositionPo partyPositionPo, BindingResult validatorResult);

	/**
	 * assignOrg takes one org id and many positions, while removeOrg takes only the positions, so
	 * detaching needs no org id.
	 */
	@RequestMapping(value = "/assignOrg", method = RequestMethod.POST)
	APIResult<Void> assignOrg(String orgId, String[] positionIds);

	@RequestMapping(value = "/removeOrg", method = RequestMethod.POST)
	APIResult<Void> removeOrg(String[] positionIds);

	/**
	 * Role ids arrive as one String, as in IPartyOrgMgrService, rather than as an array.
	 */
	@RequestMapping(value = "/assignRole", method = RequestMethod.POST)
	APIResult<Void> assignRole(String positionId, String roleIds);

	@RequestMapping(value = "/removeRole", method = RequestMethod.POST)
	APIResult<Void> removeRole(String positionId, String roleIds);

	@RequestMapping(value = "/saveMove", method = RequestMethod.POST)
	APIResult<Void> saveMove(String positionId, String destinationId);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] positionIds);
}
