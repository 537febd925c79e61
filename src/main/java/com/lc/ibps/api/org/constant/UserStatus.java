/*
 * Five user states, from actived through deleted, each a lower-case code with a Chinese label;
 * beyond GroupStatus it adds inactive, locked and deleted.
 */
package com.lc.ibps.api.org.constant;

/**
 * 用户状态
 */
public enum UserStatus {
	ACTIVED("actived", "激活"),
	INACTIVE("inactive", "未激活"),
	LOCKED("locked", "锁定"),
	DISABLED("disabled", "禁用"),
	DELETED("deleted", "删除");

	private final String value;
	private final String label;

	UserStatus(String value, String label) {
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}
}
