/*
 * Plain holder of a position's id and name plus two flag strings, each stored and returned exactly
 * as given.
 */
package com.lc.ibps.org.party.persistence.vo;

/** A position of an employee; isMainPost and isPrincipal are "Y"/"N". */
public class PartyPositionVo {
	private String id;
	private String name;
	/**
	 * No setter checks the flag values, so any string, or null, is kept as is.
	 */
	private String isMainPost;
	private String isPrincipal;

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

	public String getIsMainPost() {
		return isMainPost;
	}

	public void setIsMainPost(String isMainPost) {
		this.isMainPost = isMainPost;
	}

	public String getIsPrincipal() {
		return isPrincipal;
	}

	public void setIsPrincipal(String isPrincipal) {
		this.isPrincipal = isPrincipal;
	}
}
