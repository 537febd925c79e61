package com.lc.ibps.api.org.service;

/**
 * 分级管理查询服务：结果为 JSON 字符串
 */
public interface IPartyOrgAuthQueryService {

	/** JSON array of the org auth records whose manager is the user. */
	String findByUserId(String userId);
}
