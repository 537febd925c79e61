/*
 * Holds one option of a party attribute: attrId points at the PartyAttrPo it belongs to, and
 * PartyAttrPo carries a list of these in options. sn is an Integer, so an unset order stays null
 * instead of becoming zero.
 */
package com.lc.ibps.org.party.persistence.entity;

public class PartyAttrOptPo {
	private String id;
	private String attrId;
	private String name;
	private String value;
	private Integer sn;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAttrId() {
		return attrId;
	}

	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}
}
