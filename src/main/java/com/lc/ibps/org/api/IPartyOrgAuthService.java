/*
 * Declares the read endpoints for tiered-administration records under /org/auth: a paged query,
 * the records for the current user, and one record.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Reading endpoints for tiered administration. */
@RequestMapping("/org/auth")
@ResponseBody
public interface IPartyOrgAuthService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<PartyOrgAuthPo>> query(APIRequest request);

	/**
	 * Takes no user id, so the user is not read from any argument.
	 */
	@RequestMapping(value = "/findByCurrentUserId", method = RequestMethod.GET)
	APIResult<List<PartyOrgAuthPo>> findByCurrentUserId();

	/**
	 * Takes both a record id and an org id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<PartyOrgAuthPo> get(String orgAuthId, String orgId);
}
