/*
 * Plain bean for a row that links two ids, mainId and subId, with a biz string kept alongside
 * them. Equality is by reference, because equals is not overridden.
 */
package com.lc.ibps.org.party.persistence.entity;

public class PartyRelPo {
	private String id;
	private String mainId;
	private String subId;
	private String biz;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMainId() {
		return mainId;
	}

	public void setMainId(String mainId) {
		this.mainId = mainId;
	}

	public String getSubId() {
		return subId;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public String getBiz() {
		return biz;
	}

	public void setBiz(String biz) {
		this.biz = biz;
	}
}
