/*
 * Answers entity queries from other modules as JSON strings. It reads entities or trees from
 * PartyEntityRepository and serializes them with JacksonUtil. An attribute lookup narrows the ids
 * of one party type by every key/value pair it is given.
 */
package com.lc.ibps.org.party.service;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

/**
 * 参与者实体查询服务：结果为 JSON 字符串
 */
@Service("defaultPartyEntityService")
public class DefaultPartyEntityService implements IPartyEntityService {

	@Resource
	private PartyEntityRepository partyEntityRepository;

	@Override
	public String findByAttrKeyValueJson(Map<String, Object> attrParams, String partyType) {
		// Starts from every entity of the type. An empty attrParams map therefore returns all of
		// their ids.
		List<String> ids = ids(partyEntityRepository.findByPartyType(partyType));
		// Each pair keeps only the ids that also hold that value, so the result is the
		// intersection. String.valueOf turns a null value into the text "null".
		attrParams.forEach((key, value) -> ids.retainAll(ids(partyEntityRepository.findByAttrKeyValue(key, String.valueOf(value), partyType))));
		// No match gives no array, so the caller lists no entity (an empty array would read as no filter)
		return ids.isEmpty() ? null : JacksonUtil.toJsonString(ids);
	}

	@Override
	public String findTreeByTypeJson(String partyType) {
		return JacksonUtil.toJsonString(partyEntityRepository.getTreeByType(partyType));
	}

	@Override
	public String findTreeByTypeAndPidJson(String partyType, String pid, boolean isRoot) {
		return JacksonUtil.toJsonString(partyEntityRepository.getTreeByTypeAndPid(partyType, pid, isRoot));
	}

	private static List<String> ids(List<PartyEntityPo> list) {
		return list.stream().map(PartyEntityPo::getId).collect(Collectors.toList());
	}
}
