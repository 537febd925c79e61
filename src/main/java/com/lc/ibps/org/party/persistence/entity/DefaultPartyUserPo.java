/*
 * Plain bean. The user's key is userId here rather than id as in PartyUserPo, so a row mapper must
 * supply a matching column, such as USER_ID_ under PoRowMapper's case- and underscore-blind
 * matching.
 */
package com.lc.ibps.org.party.persistence.entity;

/** A user's id and name, read from the employee table. */
public class DefaultPartyUserPo {
	private String userId;
	private String name;
	private String wcAccount;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWcAccount() {
		return wcAccount;
	}

	public void setWcAccount(String wcAccount) {
		this.wcAccount = wcAccount;
	}
}
