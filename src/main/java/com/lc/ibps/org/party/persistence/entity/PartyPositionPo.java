/*
 * Carries a position. PartyPosition.save passes its id, name, posAlias and parentId on to the
 * party entity, so posAlias becomes the entity's alias. fromJsonString builds one from a JSON
 * object through JacksonUtil.getDTO.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;

/** Not columns: orgName, levelName and the "Y"/"N" flags isMainPost, isPrincipal (by joins). */
public class PartyPositionPo {
	private String id;
	private String name;
	private String posAlias;
	/**
	 * Used both as the position's PARENT_ID_ and as the parent given to the entity;
	 * PartyPosition.move writes the column from its argument and leaves this field unchanged.
	 */
	private String parentId;
	/**
	 * Column ORG_ID_, which PartyPosition.addOrgInfo and removeOrgInfo also write directly by id
	 * list, so this field can differ from the table after those calls.
	 */
	private String orgID;
	private String levelID;
	/**
	 * The role ids that PartyPosition.addRoleIds and modifyRoleIds pass to PartyOrg.changeIds for
	 * column REL_ROLES_, with flag true and false respectively.
	 */
	private String relRoles;
	private String orgName;
	private String levelName;
	private String isMainPost;
	private String isPrincipal;

	public static PartyPositionPo fromJsonString(String json) {
		return JacksonUtil.getDTO(json, PartyPositionPo.class);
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

	public String getPosAlias() {
		return posAlias;
	}

	public void setPosAlias(String posAlias) {
		this.posAlias = posAlias;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getOrgID() {
		return orgID;
	}

	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}

	public String getLevelID() {
		return levelID;
	}

	public void setLevelID(String levelID) {
		this.levelID = levelID;
	}

	public String getRelRoles() {
		return relRoles;
	}

	public void setRelRoles(String relRoles) {
		this.relRoles = relRoles;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getIsMainPost() {
		return isMainPost;
	}

	public void setIsMainPost(String isMainPost) {
		this.isMainPost = isMainPost;
	}

	public String getIsPrincipal() {
		return isPrincipal;
	}

	public void setIsPrincipal(String isPrincipal) {
		this.isPrincipal = isPrincipal;
	}
}
