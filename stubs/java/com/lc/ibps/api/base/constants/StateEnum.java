// Stand-in for the platform framework: the result states that the service reports.
package com.lc.ibps.api.base.constants;

public enum StateEnum {
	SUCCESS(200, "成功"),
	ERROR_ATTR(6010001, "参与者属性操作失败"),
	ERROR_EMPLOYEE(6010002, "员工操作失败"),
	ERROR_GROUP(6010003, "用户组操作失败"),
	ERROR_LEVEL(6010004, "等级操作失败"),
	ERROR_ORG(6010005, "组织操作失败"),
	ERROR_ORGAUTH(6010006, "分级管理操作失败"),
	ERROR_POSITION(6010007, "岗位操作失败"),
	ERROR_ROLE(6010008, "角色操作失败");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
