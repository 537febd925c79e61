/*
 * Plain bean of five strings with no logic of its own. PartyRolePo extends it, and PartyRole reads
 * roleAlias and systemId from that subclass when saving, replacing a null systemId with a fixed
 * default.
 */
package com.lc.ibps.org.party.persistence.entity;

/** A role that a user has, with its sub-system. */
public class DefaultPartyRolePo {
	private String id;
	private String name;
	private String roleAlias;
	private String systemId;
	private String systemName;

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

	public String getRoleAlias() {
		return roleAlias;
	}

	public void setRoleAlias(String roleAlias) {
		this.roleAlias = roleAlias;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
}
