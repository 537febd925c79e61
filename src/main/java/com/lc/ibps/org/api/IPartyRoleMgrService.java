/*
 * Declares the write endpoints for roles under /role: saving and removing roles, and adding or
 * removing their users.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Writing endpoints for roles. */
@RequestMapping("/role")
@ResponseBody
public interface IPartyRoleMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(PartyRolePo partyRolePo, BindingResult validatorResult);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] roleIds);

	/**
	 * Unlike role assignment on orgs and positions, this takes one role id with the users as a
	 * String array.
	 */
	@RequestMapping(value = "/addUser", method = RequestMethod.POST)
	APIResult<Void> addUser(String roleId, String[] userIds);

	/**
	 * Takes the same arguments as addUser, so the two signatures should change together.
	 */
	@RequestMapping(value = "/removeUser", method = RequestMethod.POST)
	APIResult<Void> removeUser(String roleId, String[] userIds);
}
