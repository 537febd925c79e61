// Stand-in for the platform framework: the comparison of a query filter and its SQL operator.
package com.lc.ibps.api.base.query;

public enum QueryOP {
	EQUAL("S", "="),
	LIKE("SL", "LIKE"),
	NOT_EQUAL("NE", "<>"),
	IN("IN", "IN"),
	NOTIN("NI", "NOT IN");

	private final String key;
	private final String op;

	QueryOP(String key, String op) {
		this.key = key;
		this.op = op;
	}

	public String op() {
		return op;
	}

	/** The op of a {@code Q^COLUMN^KEY} parameter, null for an unknown key. */
	public static QueryOP get(String key) {
		for (QueryOP value : values()) {
			if (value.key.equals(key)) {
				return value;
			}
		}
		return null;
	}
}
