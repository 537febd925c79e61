/*
 * Declares the write endpoints for party attributes under /attr, namely POST /attr/save and POST
 * /attr/remove, each answering with an APIResult typed Void.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyAttrPo;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Writing endpoints for party attributes. */
@RequestMapping("/attr")
@ResponseBody
public interface IPartyAttrMgrService {

	/**
	 * BindingResult must stay directly after partyAttrPo, because Spring ties it to the argument
	 * just before it.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(PartyAttrPo partyAttrPo, BindingResult validatorResult);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] attrIds);
}
