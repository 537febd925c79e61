/*
 * Holds a tenant. PartyTenantBuilder.build fills orgName by looking up orgId among the party
 * entities and leaves it null when no entity is found. PartyTenant.updateExpiredTime can also
 * write expiredTime on its own; this changes the column without touching any object already
 * loaded.
 */
package com.lc.ibps.org.party.persistence.entity;

import java.util.Date;

/** Not a column: orgName (set by PartyTenantBuilder). */
public class PartyTenantPo {
	private String id;
	private String name;
	private String key;
	/**
	 * Read by PartyTenantBuilder as a party entity id, so it must name an existing entity row for
	 * orgName to be set.
	 */
	private String orgId;
	private String orgPath;
	private String tenantId;
	/**
	 * Stored as java.util.Date; a null value stands for no expiry time written.
	 */
	private Date expiredTime;
	private String orgName;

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

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgPath() {
		return orgPath;
	}

	public void setOrgPath(String orgPath) {
		this.orgPath = orgPath;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public Date getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(Date expiredTime) {
		this.expiredTime = expiredTime;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
