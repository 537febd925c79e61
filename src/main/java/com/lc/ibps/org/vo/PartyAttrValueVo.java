/*
 * A value-object pair that links an attribute id to the text value one entity holds for it.
 */
package com.lc.ibps.org.vo;

/** An attribute value: which attribute, which value. */
public class PartyAttrValueVo {
	private String attrId;
	private String value;

	public String getAttrId() {
		return attrId;
	}

	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
