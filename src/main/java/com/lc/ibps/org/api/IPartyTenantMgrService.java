/*
 * Declares the POST endpoints under /tenant that change tenant data; each answers with an
 * APIResult that carries no payload, so a caller gets no tenant back from any of them.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;

import java.util.Date;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Writing endpoints for tenants. */
@RequestMapping("/tenant")
@ResponseBody
public interface IPartyTenantMgrService {

	/**
	 * The BindingResult parameter lets the implementation see how binding and validation of data
	 * went.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(PartyTenantPo data, BindingResult validatorResult);

	@RequestMapping(value = "/updateExpiredTime", method = RequestMethod.POST)
	APIResult<Void> updateExpiredTime(String id, Date expiredTime);

	/**
	 * Takes an array of ids, so one request can remove several tenants.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
