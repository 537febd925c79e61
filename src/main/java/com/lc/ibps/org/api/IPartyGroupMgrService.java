/*
 * Declares the write endpoints for user groups under /group: saveCascade takes a bound group with
 * its BindingResult, and remove takes an array of group ids.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Writing endpoints for user groups. */
@RequestMapping("/group")
@ResponseBody
public interface IPartyGroupMgrService {

	/**
	 * Pairs with loadCascade in IPartyGroupService, which returns the same PartyGroupPo type.
	 */
	@RequestMapping(value = "/saveCascade", method = RequestMethod.POST)
	APIResult<Void> saveCascade(PartyGroupPo partyGroupPo, BindingResult validatorResult);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] groupIds);
}
