package com.lc.ibps.api.org.service;

/**
 * 组织查询服务：结果为 JSON 字符串
 */
public interface IPartyOrgService {

	/** JSON of the org ("null" when there is none). */
	String getByIdJson(String orgId);
}
