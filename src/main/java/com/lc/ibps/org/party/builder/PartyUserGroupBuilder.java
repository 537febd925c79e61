/*
 * Rewrites a list of user-group rows in place for one user; nothing is returned and the list keeps
 * its size.
 */
package com.lc.ibps.org.party.builder;

import java.util.List;

import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

public class PartyUserGroupBuilder {

	/** 由用户组数据转来的行：用户设为userId，用户组设为该行所来自的用户组（其id） */
	public static void build(List<PartyUserGroupPo> list, String userId) {
		for (PartyUserGroupPo ug : list) {
			ug.setUserId(userId);
			ug.setGroupId(ug.getId());
		}
	}
}
