/*
 * Four party kinds, each a lower-case code with a Chinese label; listWithoutRole returns the first
 * three in declaration order.
 */
package com.lc.ibps.api.org.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与者类型
 */
public enum PartyType {
	ORG("org", "组织"),
	POSITION("position", "岗位"),
	EMPLOYEE("employee", "员工"),
	ROLE("role", "角色");

	private final String value;
	private final String label;

	PartyType(String value, String label) {
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	/** Every type but ROLE. */
	public static List<PartyType> listWithoutRole() {
		// Each call builds a new mutable list, so a caller may change it without affecting other
		// callers.
		List<PartyType> list = new ArrayList<>();
		for (PartyType type : values()) {
			// Identity comparison is enough because each enum constant is a singleton, so the
			// result is ORG, POSITION, EMPLOYEE.
			if (type != ROLE) {
				list.add(type);
			}
		}
		return list;
	}
}
