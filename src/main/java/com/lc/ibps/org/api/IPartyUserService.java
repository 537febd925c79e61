/*
 * Declares the user endpoints under /user, wrapped in APIResult. Four paged queries share the same
 * APIRequest input and the same APIPageList output, and differ in whether users are searched in
 * general or by org, position or role. The remaining endpoints look up one user, find users by
 * role id, change passwords and remove users.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Endpoints for users. */
@RequestMapping("/user")
@ResponseBody
public interface IPartyUserService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query(APIRequest request);

	@RequestMapping(value = "/query4Org", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4Org(APIRequest request);

	@RequestMapping(value = "/query4Position", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4Position(APIRequest request);

	@RequestMapping(value = "/query4Role", method = RequestMethod.POST)
	APIResult<APIPageList<PartyUserPo>> query4Role(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<PartyUserPo> get(String userId);

	/**
	 * Answers with a single String for the role rather than a list of users.
	 */
	@RequestMapping(value = "/findUserByRoleId", method = RequestMethod.GET)
	APIResult<String> findUserByRoleId(String roleId);

	/**
	 * Takes one newPassword with an array of userIds, so a single request covers several users.
	 */
	@RequestMapping(value = "/changePassword", method = RequestMethod.POST)
	APIResult<PartyUserPo> changePassword(String newPassword, String[] userIds, String primitivePassword, int isReset);

	/**
	 * Takes an array of user ids, so one request can remove several users.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] userIds);
}
