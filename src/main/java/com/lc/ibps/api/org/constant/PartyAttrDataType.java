/*
 * Four attribute data types, each a lower-case code plus a Chinese label, which list() returns in
 * declaration order.
 */
package com.lc.ibps.api.org.constant;

import java.util.Arrays;
import java.util.List;

/**
 * 参与者属性数据类型
 */
public enum PartyAttrDataType {
	STRING("string", "字符串"),
	NUMBER("number", "数字"),
	DATE("date", "日期"),
	SELECT("select", "下拉选项");

	private final String value;
	private final String label;

	PartyAttrDataType(String value, String label) {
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
	 * Wraps a fresh values() array, so the list has a fixed size: set works, but add or remove
	 * throws.
	 */
	public static List<PartyAttrDataType> list() {
		return Arrays.asList(values());
	}
}
