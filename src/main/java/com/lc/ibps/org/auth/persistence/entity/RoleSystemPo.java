/*
 * Plain row bean linking a role to a system by their ids; RoleSystemRepository maps
 * IBPS_AUTH_ROLE_SYSTEM rows onto it.
 */
package com.lc.ibps.org.auth.persistence.entity;

public class RoleSystemPo {
	private String id;
	private String roleId;
	private String systemId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}
}
