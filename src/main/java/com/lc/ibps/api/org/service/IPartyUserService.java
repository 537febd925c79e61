package com.lc.ibps.api.org.service;

/**
 * 用户查询服务
 */
public interface IPartyUserService {

	/** 有该角色的用户id，逗号分隔 */
	String findUserByRoleId(String roleId);
}
