/*
 * Plain row bean for one password policy, filled from IBPS_AUTH_USER_SECURITY by
 * UserSecurityRepository.
 */
package com.lc.ibps.org.auth.persistence.entity;

/** Password policy; isDefault is "Y"/"N". */
public class UserSecurityPo {
	private String id;
	private String name;
	private String isDefault;
	/**
	 * Integer rather than int, so a policy with no minimum length reads as null and not as zero.
	 */
	private Integer minLength;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public Integer getMinLength() {
		return minLength;
	}

	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}
}
