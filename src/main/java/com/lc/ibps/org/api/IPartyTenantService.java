/*
 * Declares the read endpoints under /tenant, all wrapped in APIResult: a paged query shaped by an
 * APIRequest, an unpaged list of every tenant and a lookup of one tenant by id.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Reading endpoints for tenants. */
@RequestMapping("/tenant")
@ResponseBody
public interface IPartyTenantService {

	/**
	 * Answers with one page of tenants inside an APIPageList rather than a plain list.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<PartyTenantPo>> query(APIRequest request);

	@RequestMapping(value = "/findAll", method = RequestMethod.GET)
	APIResult<List<PartyTenantPo>> findAll();

	/**
	 * Looks up a single tenant by its id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<PartyTenantPo> get(String id);
}
