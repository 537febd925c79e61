/*
 * Holds a group and, in userGroupPoList, its member links as PartyUserGroupPo objects, each naming
 * a userId and the groupId of a group. The list is stored and returned as given, not copied, and
 * is null until set.
 */
package com.lc.ibps.org.party.persistence.entity;

import java.util.List;

/** Not a column: userGroupPoList (the member links). */
public class PartyGroupPo {
	private String id;
	private String name;
	private String key;
	private String status;
	private List<PartyUserGroupPo> userGroupPoList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public List<PartyUserGroupPo> getUserGroupPoList() {
		return userGroupPoList;
	}

	public void setUserGroupPoList(List<PartyUserGroupPo> userGroupPoList) {
		this.userGroupPoList = userGroupPoList;
	}
}
