/*
 * Lists the org-manager authorisations of one user from PartyOrgAuthRepository, serialized to a
 * JSON string.
 */
package com.lc.ibps.org.party.service;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.api.org.service.IPartyOrgAuthQueryService;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.org.party.repository.PartyOrgAuthRepository;

@Service
public class DefaultPartyOrgAuthQueryService implements IPartyOrgAuthQueryService {

	@Resource
	private PartyOrgAuthRepository partyOrgAuthRepository;

	@Override
	public String findByUserId(String userId) {
		return JacksonUtil.toJsonString(partyOrgAuthRepository.findByUserId(userId));
	}
}
