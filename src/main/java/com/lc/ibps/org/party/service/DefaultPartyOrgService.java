/*
 * Loads one org by id from PartyOrgRepository and returns it as a JSON string, null included.
 */
package com.lc.ibps.org.party.service;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.api.org.service.IPartyOrgService;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.org.party.repository.PartyOrgRepository;

@Service
public class DefaultPartyOrgService implements IPartyOrgService {

	@Resource
	private PartyOrgRepository partyOrgRepository;

	@Override
	public String getByIdJson(String orgId) {
		return JacksonUtil.toJsonString(partyOrgRepository.get(orgId));
	}
}
