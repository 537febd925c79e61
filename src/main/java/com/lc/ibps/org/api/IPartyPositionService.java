/*
 * Declares the read endpoints for positions under /position. Paged searches go by POST with an
 * APIRequest, and id lookups and whole-list reads go by GET. The variants differ in the related
 * data their names point to: WithOrg, WithLevel or OrgIsNull.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Reading endpoints for positions. */
@RequestMapping("/position")
@ResponseBody
public interface IPartyPositionService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<PartyPositionPo>> query(APIRequest request);

	@RequestMapping(value = "/queryOrgIsNull", method = RequestMethod.POST)
	APIResult<APIPageList<PartyPositionPo>> queryOrgIsNull(APIRequest request);

	@RequestMapping(value = "/queryWithOrg", method = RequestMethod.POST)
	APIResult<APIPageList<PartyPositionPo>> queryWithOrg(APIRequest request);

	/**
	 * Overlaps with findWithOrgByIds: this one pages through a POST body, while the other takes
	 * positionIds directly along with an employeeId.
	 */
	@RequestMapping(value = "/queryWithOrgByIds", method = RequestMethod.POST)
	APIResult<APIPageList<PartyPositionPo>> queryWithOrgByIds(APIRequest request);

	@RequestMapping(value = "/findWithOrgByIds", method = RequestMethod.GET)
	APIResult<List<PartyPositionPo>> findWithOrgByIds(String[] positionIds, String employeeId);

	/**
	 * Takes only position ids, without the employeeId that findWithOrgByIds adds.
	 */
	@RequestMapping(value = "/findByIds", method = RequestMethod.GET)
	APIResult<List<PartyPositionPo>> findByIds(String[] positionIds);

	@RequestMapping(value = "/queryWithLevelByOrgId", method = RequestMethod.POST)
	APIResult<APIPageList<PartyPositionPo>> queryWithLevelByOrgId(APIRequest request);

	@RequestMapping(value = "/findAll", method = RequestMethod.GET)
	APIResult<List<PartyPositionPo>> findAll();

	/**
	 * get and load share one signature and differ only by path, as in the attribute and employee
	 * interfaces.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<PartyPositionPo> get(String positionId);

	@RequestMapping(value = "/load", method = RequestMethod.GET)
	APIResult<PartyPositionPo> load(String positionId);
}
