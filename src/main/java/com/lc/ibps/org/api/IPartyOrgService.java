/*
 * Declares the read endpoints for orgs under /org: paged queries, all orgs, tree data, the orgs of
 * a set of users, and one org by id.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Reading endpoints for orgs. */
@RequestMapping("/org")
@ResponseBody
public interface IPartyOrgService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<PartyOrgPo>> query(APIRequest request);

	@RequestMapping(value = "/queryWithLevel", method = RequestMethod.POST)
	APIResult<APIPageList<PartyOrgPo>> queryWithLevel(APIRequest request);

	@RequestMapping(value = "/findAll", method = RequestMethod.GET)
	APIResult<List<PartyOrgPo>> findAll();

	/**
	 * Tree data is requested by POST with an APIRequest, unlike findTreeByType in
	 * IPartyEntityService, which is a GET by party type; both return PartyEntityTreePo lists.
	 */
	@RequestMapping(value = "/findTreeData", method = RequestMethod.POST)
	APIResult<List<PartyEntityTreePo>> findTreeData(APIRequest request);

	/**
	 * Takes an array of user ids and returns orgs, so one call can serve several users.
	 */
	@RequestMapping(value = "/findByUserIds", method = RequestMethod.GET)
	APIResult<List<PartyOrgPo>> findByUserIds(String[] userIds);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<PartyOrgPo> get(String orgId);
}
