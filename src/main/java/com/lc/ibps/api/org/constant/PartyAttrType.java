/*
 * Splits party attributes into a basic kind and an extended kind, each a code plus a Chinese
 * label.
 */
package com.lc.ibps.api.org.constant;

import java.util.Arrays;
import java.util.List;

/**
 * 参与者属性类型
 */
public enum PartyAttrType {
	BASIC("basic", "基础属性"),
	EXTEND("extend", "扩展属性");

	private final String value;
	private final String label;

	PartyAttrType(String value, String label) {
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * The list holds BASIC then EXTEND, and calling add or remove on it throws
	 * UnsupportedOperationException.
	 */
	public static List<PartyAttrType> list() {
		return Arrays.asList(values());
	}
}
