package com.lc.ibps.api.org.service;

/**
 * 岗位查询服务：结果为 JSON 字符串
 */
public interface IPartyPositionService {

	/** JSON of the position ("null" when there is none). */
	String get(String positionId);
}
