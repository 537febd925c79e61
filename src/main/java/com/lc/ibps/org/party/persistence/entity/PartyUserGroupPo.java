/*
 * Holds a user-group link through userId and groupId; PartyGroupPo keeps a list of these. Equality
 * is by reference, so two links with the same userId and groupId are still different objects in a
 * set.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;

import java.util.List;

/** A user-group link; not columns of the link table: the group's own name, key and status. */
public class PartyUserGroupPo {
	private String id;
	private String userId;
	private String groupId;
	private String name;
	private String key;
	private String status;

	public static List<PartyUserGroupPo> fromJsonArrayString(String json) {
		// Each object in the JSON array becomes one link, through JacksonUtil.getDTOList; name,
		// key and status may come with it even though they describe the group.
		return JacksonUtil.getDTOList(json, PartyUserGroupPo.class);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
