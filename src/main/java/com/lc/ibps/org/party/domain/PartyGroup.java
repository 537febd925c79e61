/*
 * User-group domain that saves a group together with its membership rows in IBPS_PARTY_USER_GROUP.
 */
package com.lc.ibps.org.party.domain;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.Arrays;

import com.lc.ibps.api.org.constant.GroupStatus;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

public class PartyGroup extends AbstractDomain<PartyGroupPo> {

	private static final String USER_GROUP = "IBPS_PARTY_USER_GROUP";

	public PartyGroup() {
		super("IBPS_PARTY_GROUP");
	}

	/** 保存用户组及其成员关系（成员关系整体替换）；状态缺省为激活 */
	public void saveCascade() {
		if (BeanUtils.isEmpty(data.getStatus())) {
			data.setStatus(GroupStatus.ACTIVED.getValue());
		}
		save();
		// Links are deleted even when the list is null, so saving a group without a list empties
		// its membership.
		deleteLinks(data.getId());
		if (data.getUserGroupPoList() != null) {
			for (PartyUserGroupPo ug : data.getUserGroupPoList()) {
				// Each link gets a new id and the group's id, which exists once save has run.
				ug.setId(newId());
				ug.setGroupId(data.getId());
				insert(USER_GROUP, ug);
			}
		}
	}

	public void deleteByIdsCascade(String... ids) {
		// Links are deleted first, so none is left pointing at a removed group.
		deleteLinks(ids);
		deleteByIds(ids);
	}

	private void deleteLinks(String... groupIds) {
		execute("DELETE FROM " + USER_GROUP + " WHERE GROUP_ID_ IN (:ids)", params("ids", Arrays.asList(groupIds)));
	}
}
