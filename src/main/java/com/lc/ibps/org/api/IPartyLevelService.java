/*
 * Declares the read endpoints for party levels under /level: a paged query by POST, the levels of
 * one type, and one level by id.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Reading endpoints for party levels. */
@RequestMapping("/level")
@ResponseBody
public interface IPartyLevelService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<PartyLevelPo>> query(APIRequest request);

	/**
	 * type is a plain string, and nothing in this signature limits it to PartyType codes.
	 */
	@RequestMapping(value = "/findByType", method = RequestMethod.GET)
	APIResult<List<PartyLevelPo>> findByType(String type);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<PartyLevelPo> get(String levelId);
}
