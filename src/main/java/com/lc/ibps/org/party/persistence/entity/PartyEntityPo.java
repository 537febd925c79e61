/*
 * Models one node of the shared party tree. PartyPosition and PartyRole keep one such row per
 * position or role, using the same id, through PartyEntityRepository, and PartyTenantBuilder looks
 * rows up by a tenant's orgId to read their name. parentId links nodes; PartyPosition.move changes
 * it through the repository together with IBPS_PARTY_POSITION.PARENT_ID_. PartyEntityTreePo
 * extends it without adding fields.
 */
package com.lc.ibps.org.party.persistence.entity;

public class PartyEntityPo {
	private String id;
	private String name;
	private String alias;
	private String partyType;
	private String parentId;
	private String path;
	/**
	 * Boxed Integer, as is sn, so a missing value stays null instead of becoming zero.
	 */
	private Integer depth;
	private Integer sn;
	private String tenantId;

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

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getDepth() {
		return depth;
	}

	public void setDepth(Integer depth) {
		this.depth = depth;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
