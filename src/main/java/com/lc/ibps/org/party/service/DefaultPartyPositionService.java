/*
 * Loads one position by id from PartyPositionRepository and returns it serialized to a JSON
 * string.
 */
package com.lc.ibps.org.party.service;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.api.org.service.IPartyPositionService;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.org.party.repository.PartyPositionRepository;

@Service
public class DefaultPartyPositionService implements IPartyPositionService {

	@Resource
	private PartyPositionRepository partyPositionRepository;

	@Override
	public String get(String positionId) {
		return JacksonUtil.toJsonString(partyPositionRepository.get(positionId));
	}
}
