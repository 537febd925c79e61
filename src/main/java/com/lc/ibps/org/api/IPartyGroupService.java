/*
 * Declares the read endpoints for user groups under /group: a paged query by POST, plus GET
 * lookups of a user's group links and of one group through loadCascade.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Reading endpoints for user groups. */
@RequestMapping("/group")
@ResponseBody
public interface IPartyGroupService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<PartyGroupPo>> query(APIRequest request);

	/**
	 * Returns PartyUserGroupPo link records rather than PartyGroupPo records.
	 */
	@RequestMapping(value = "/findByUserId", method = RequestMethod.GET)
	APIResult<List<PartyUserGroupPo>> findByUserId(String userId);

	@RequestMapping(value = "/loadCascade", method = RequestMethod.GET)
	APIResult<PartyGroupPo> loadCascade(String groupId);
}
