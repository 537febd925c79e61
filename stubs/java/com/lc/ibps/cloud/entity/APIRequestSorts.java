// Stand-in for the platform framework: one sort of an APIRequest.
package com.lc.ibps.cloud.entity;

public class APIRequestSorts {
	private String field;
	private String order;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
