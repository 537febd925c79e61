/*
 * Declares the write endpoints for tiered-administration records under /org/auth, so paths such as
 * /org/auth/save sit beside /org/save of the org interfaces.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Writing endpoints for tiered administration. */
@RequestMapping("/org/auth")
@ResponseBody
public interface IPartyOrgAuthMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(PartyOrgAuthPo partyOrgAuthPo, BindingResult validatorResult);

	/**
	 * Takes the ids of tiered-administration records, not org ids.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] orgAuthIds);
}
