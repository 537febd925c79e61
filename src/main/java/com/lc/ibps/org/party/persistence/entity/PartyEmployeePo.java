/*
 * Carries an employee row plus fields filled from other tables.
 * PartyEmlpoyeeValidator.checkNullAndIllegal checks name and status. Employee ids share the key
 * space of user ids, because PartyUser.status updates IBPS_PARTY_EMPLOYEE with the same ids it
 * uses for IBPS_PARTY_USER.
 */
package com.lc.ibps.org.party.persistence.entity;

/** Not columns: parentId (entity row), orgName, the "Y"/"N" flags isMainPost, isPrincipal and the role source. */
public class PartyEmployeePo {
	private String id;
	private String name;
	/**
	 * When read through PoRowMapper, GROUP_ID_ fills this field, because that mapper ignores case
	 * and underscores; renaming it to groupId would still match.
	 */
	private String groupID;
	private String positions;
	/**
	 * Either empty, which the validator lets through, or the value of a UserStatus.
	 * PartyUser.status overwrites it, for example with the deleted state.
	 */
	private String status;
	/**
	 * A plain string copied as given; DefaultPartyUserPo carries the same field for reads by user
	 * id.
	 */
	private String wcAccount;
	/**
	 * Kept as a string beside the row's other columns; nothing in these classes derives it.
	 */
	private String tenantId;
	private String parentId;
	private String orgName;
	private String isMainPost;
	private String isPrincipal;
	private String source;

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

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getPositions() {
		return positions;
	}

	public void setPositions(String positions) {
		this.positions = positions;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWcAccount() {
		return wcAccount;
	}

	public void setWcAccount(String wcAccount) {
		this.wcAccount = wcAccount;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
