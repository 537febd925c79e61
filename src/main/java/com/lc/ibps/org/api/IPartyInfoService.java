/*
 * Declares GET endpoints under /info that hand out the fixed enum lists of the org module: party
 * types, attribute kinds, attribute data types, and group, user and org states. Some of them
 * return arrays and some return Lists.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.api.org.constant.GroupStatus;
import com.lc.ibps.api.org.constant.OrgStatus;
import com.lc.ibps.api.org.constant.PartyAttrDataType;
import com.lc.ibps.api.org.constant.PartyAttrType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Endpoints for the fixed lists. */
@RequestMapping("/info")
@ResponseBody
public interface IPartyInfoService {

	/**
	 * findPartyType returns an array and findPartyTypes returns a List; the names differ by one
	 * letter, so a rename could easily swap the two.
	 */
	@RequestMapping(value = "/findPartyType", method = RequestMethod.GET)
	APIResult<PartyType[]> findPartyType();

	@RequestMapping(value = "/findPartyAttrTypes", method = RequestMethod.GET)
	APIResult<List<PartyAttrType>> findPartyAttrTypes();

	@RequestMapping(value = "/findPartyAttrDataTypes", method = RequestMethod.GET)
	APIResult<List<PartyAttrDataType>> findPartyAttrDataTypes();

	@RequestMapping(value = "/findPartyTypes", method = RequestMethod.GET)
	APIResult<List<PartyType>> findPartyTypes();

	/**
	 * The status endpoints return arrays, and GroupStatus and OrgStatus share codes but not
	 * labels.
	 */
	@RequestMapping(value = "/findGroupStatus", method = RequestMethod.GET)
	APIResult<GroupStatus[]> findGroupStatus();

	@RequestMapping(value = "/findUserStatus", method = RequestMethod.GET)
	APIResult<UserStatus[]> findUserStatus();

	@RequestMapping(value = "/findOrgStatus", method = RequestMethod.GET)
	APIResult<OrgStatus[]> findOrgStatus();
}
