package com.lc.ibps.api.org.service;

import java.util.Map;

/**
 * 参与者实体查询服务：结果为 JSON 字符串
 */
public interface IPartyEntityService {

	/** JSON array of the ids of the entities of the type that match every attribute key/value. */
	String findByAttrKeyValueJson(Map<String, Object> attrParams, String partyType);

	/** JSON array of the tree nodes of the type. */
	String findTreeByTypeJson(String partyType);

	/** JSON array of node pid and the nodes of the type below it; with isRoot, pid has no parent. */
	String findTreeByTypeAndPidJson(String partyType, String pid, boolean isRoot);
}
