/*
 * Holds an org row, parsed from JSON by fromJsonString or read from the table, with levelID
 * pointing at a PartyLevelPo. Identity is by id alone, so a HashSet or a map key treats two copies
 * with different names as the same org.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;

import java.util.Objects;

/** Not columns: levelName (by join) and pathName (set by the provider). */
public class PartyOrgPo {
	private String id;
	private String name;
	private String orgAlias;
	private String parentId;
	private String levelID;
	/**
	 * A single string rather than a list, read from ROLE_IDS_ when mapped through PoRowMapper.
	 */
	private String roleIDs;
	private String status;
	private String levelName;
	private String pathName;

	public static PartyOrgPo fromJsonString(String json) {
		// Builds a single org from a JSON object through JacksonUtil.getDTO.
		return JacksonUtil.getDTO(json, PartyOrgPo.class);
	}

	@Override
	public boolean equals(Object o) {
		// Compares id only: an org with id a and name X equals one with id a and name Y. Two
		// objects whose ids are both null are also equal, and a subclass instance passes the
		// instanceof check.
		return o instanceof PartyOrgPo && Objects.equals(id, ((PartyOrgPo) o).id);
	}

	@Override
	public int hashCode() {
		// Hashes the same single field that equals compares, so equal objects hash alike; a null
		// id hashes to 0.
		return Objects.hashCode(id);
	}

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

	public String getOrgAlias() {
		return orgAlias;
	}

	public void setOrgAlias(String orgAlias) {
		this.orgAlias = orgAlias;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getLevelID() {
		return levelID;
	}

	public void setLevelID(String levelID) {
		this.levelID = levelID;
	}

	public String getRoleIDs() {
		return roleIDs;
	}

	public void setRoleIDs(String roleIDs) {
		this.roleIDs = roleIDs;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
}
