package com.lc.ibps.api.org.constant;

/**
 * 参与者关系类型：关系表 BIZ_ 列的值
 */
public enum PartyRelType {
	MAIN_POST("mainPost", "主岗位"),
	PRINCIPAL("principal", "负责人"),
	UNDER("under", "上下级"),
	ORG_MANAGER("orgManager", "组织负责人"),
	ROLE_USER("roleUser", "角色用户");

	private final String key;
	private final String label;

	PartyRelType(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String key() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	/** The type of the key, null for an unknown key. */
	public static PartyRelType get(String key) {
		for (PartyRelType type : values()) {
			if (type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
}
