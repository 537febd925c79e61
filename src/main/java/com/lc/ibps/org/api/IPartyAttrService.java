/*
 * Declares the read endpoints for party attributes under /attr, the same prefix as
 * IPartyAttrMgrService, so a path reused there with the same method would be an ambiguous mapping.
 * Paged search goes through query with an APIRequest body, and the rest are GET lookups by
 * attribute id, attribute kind with party type, or party type with user.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyAttrPo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Reading endpoints for party attributes. */
@RequestMapping("/attr")
@ResponseBody
public interface IPartyAttrService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<PartyAttrPo>> query(APIRequest request);

	@RequestMapping(value = "/findByTypeAndPartyType", method = RequestMethod.GET)
	APIResult<List<PartyAttrPo>> findByTypeAndPartyType(String type, String partyType);

	/**
	 * Takes the same parameters as findByPartyTypeUserId4Get, so only the path tells the two
	 * apart.
	 */
	@RequestMapping(value = "/findByPartyTypeUserId4Edit", method = RequestMethod.GET)
	APIResult<List<PartyAttrPo>> findByPartyTypeUserId4Edit(String partyType, String userId);

	@RequestMapping(value = "/findByPartyTypeUserId4Get", method = RequestMethod.GET)
	APIResult<List<PartyAttrPo>> findByPartyTypeUserId4Get(String partyType, String userId);

	/**
	 * get and load share one signature and differ only by path.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<PartyAttrPo> get(String attrId);

	@RequestMapping(value = "/load", method = RequestMethod.GET)
	APIResult<PartyAttrPo> load(String attrId);
}
