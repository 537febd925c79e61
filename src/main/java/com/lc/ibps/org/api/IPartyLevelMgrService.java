/*
 * Declares the write endpoints for party levels under /level: POST save with a bound level and its
 * BindingResult, and POST remove with an array of level ids.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Writing endpoints for party levels. */
@RequestMapping("/level")
@ResponseBody
public interface IPartyLevelMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(PartyLevelPo partyLevelPo, BindingResult validatorResult);

	/**
	 * Takes many ids, so one call can remove several levels.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] levelIds);
}
