/*
 * Declares the read endpoints for party entities and their trees under /entity. Trees come back as
 * flat lists of PartyEntityTreePo. findByAttrKeyValue takes its criteria in a POST body and
 * returns matching ids only, while getSelectorInfo returns a map keyed by string.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Reading endpoints for party entities and trees. */
@RequestMapping("/entity")
@ResponseBody
public interface IPartyEntityService {

	@RequestMapping(value = "/findByAttrKeyValue", method = RequestMethod.POST)
	APIResult<List<String>> findByAttrKeyValue(APIRequest request);

	@RequestMapping(value = "/findTreeByType", method = RequestMethod.GET)
	APIResult<List<PartyEntityTreePo>> findTreeByType(String partyType);

	@RequestMapping(value = "/getByIdPartyType", method = RequestMethod.GET)
	APIResult<PartyEntityPo> getByIdPartyType(String entityId, String partyType);

	/**
	 * The map values are typed Object, so callers must cast whatever they read from it.
	 */
	@RequestMapping(value = "/getSelectorInfo", method = RequestMethod.GET)
	APIResult<Map<String, Object>> getSelectorInfo(String[] entityIds, String type);

	/**
	 * Takes two id arrays, whereas findPositionTreeByOid narrows the lookup to a single orgId.
	 */
	@RequestMapping(value = "/findOrgTreeByPid", method = RequestMethod.GET)
	APIResult<List<PartyEntityTreePo>> findOrgTreeByPid(String[] orgIds, String[] entityIds);

	@RequestMapping(value = "/findPositionTreeByOid", method = RequestMethod.GET)
	APIResult<List<PartyEntityTreePo>> findPositionTreeByOid(String orgId, String[] entityIds);

	@RequestMapping(value = "/findAll", method = RequestMethod.GET)
	APIResult<List<PartyEntityPo>> findAll();
}
