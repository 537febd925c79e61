/*
 * Two org states that share the codes "actived" and "disabled" with GroupStatus but carry
 * different Chinese labels.
 */
package com.lc.ibps.api.org.constant;

/**
 * 组织状态
 */
public enum OrgStatus {
	ACTIVED("actived", "正常"),
	DISABLED("disabled", "停用");

	private final String value;
	private final String label;

	OrgStatus(String value, String label) {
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
