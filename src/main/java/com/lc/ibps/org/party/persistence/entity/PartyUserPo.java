/*
 * Holds a user account: account, password, isSuper, status, tenantId and createTime, plus a name
 * joined from the employee. PartyUser.updatePassword writes the password field to PASSWORD_ as it
 * is held, and PartyUser.deleteByIds changes status instead of removing the row.
 */
package com.lc.ibps.org.party.persistence.entity;

import java.util.Date;

/** Not a column: name (by join with the employee); isSuper is "Y"/"N". */
public class PartyUserPo {
	private String id;
	private String account;
	private String password;
	private String isSuper;
	/**
	 * Holds a UserStatus value; PartyUser.status writes the same value to this column and to the
	 * employee row that has the same id.
	 */
	private String status;
	private String tenantId;
	/**
	 * A java.util.Date that stays null until it is set or read from the row.
	 */
	private Date createTime;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIsSuper() {
		return isSuper;
	}

	public void setIsSuper(String isSuper) {
		this.isSuper = isSuper;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
