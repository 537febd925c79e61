/*
 * Exposes one read endpoint, GET /attr/opt/findByAttrId, which lists the option records of a
 * single attribute.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyAttrOptPo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Endpoints for the options of party attributes. */
@RequestMapping("/attr/opt")
@ResponseBody
public interface IPartyAttrOptService {

	/**
	 * The /attr/opt prefix keeps this path apart from the /attr endpoints declared by the other
	 * two attribute interfaces.
	 */
	@RequestMapping(value = "/findByAttrId", method = RequestMethod.GET)
	APIResult<List<PartyAttrOptPo>> findByAttrId(String attrId);
}
