/*
 * Declares the write endpoints for party entities under /entity: save and addAttr each take a
 * bound object with its BindingResult, and remove takes an array of ids.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.vo.PartyEntityAttrVo;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Writing endpoints for party entities. */
@RequestMapping("/entity")
@ResponseBody
public interface IPartyEntityMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(PartyEntityPo partyEntityPo, BindingResult validatorResult);

	/**
	 * Takes a PartyEntityAttrVo rather than the entity itself, and its BindingResult must stay
	 * right after it.
	 */
	@RequestMapping(value = "/addAttr", method = RequestMethod.POST)
	APIResult<Void> addAttr(PartyEntityAttrVo partyEntityAttrVo, BindingResult validatorResult);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] entityIds);
}
