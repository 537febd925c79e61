/*
 * Extends DefaultPartyRolePo with what PartyRole needs when saving: parentId goes to the party
 * entity row, and the inherited systemId goes to IBPS_AUTH_ROLE_SYSTEM.
 */
package com.lc.ibps.org.party.persistence.entity;

/** Not columns: parentId (entity row), systemId (role-system row), systemName, source, canDelete. */
public class PartyRolePo extends DefaultPartyRolePo {
	private String parentId;
	private String source;
	/**
	 * A boxed Boolean, so null is a third state besides true and false.
	 */
	private Boolean canDelete;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public Boolean getCanDelete() {
		return canDelete;
	}

	public void setCanDelete(Boolean canDelete) {
		this.canDelete = canDelete;
	}
}
