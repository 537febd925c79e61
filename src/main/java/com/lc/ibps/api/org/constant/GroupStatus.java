/*
 * Two user-group states, each pairing a lower-case code with a Chinese display label, both fixed
 * when the constant is built.
 */
package com.lc.ibps.api.org.constant;

/**
 * 用户组状态
 */
public enum GroupStatus {
	ACTIVED("actived", "激活"),
	DISABLED("disabled", "禁用");

	private final String value;
	private final String label;

	GroupStatus(String value, String label) {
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
