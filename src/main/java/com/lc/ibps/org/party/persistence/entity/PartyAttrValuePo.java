/*
 * Links one entity and one attribute to a value: entityId names the party entity row, and attrId
 * names the PartyAttrPo the value belongs to. The value is kept as a string whatever the
 * attribute's dataType.
 */
package com.lc.ibps.org.party.persistence.entity;

/** A stored attribute value of an entity. */
public class PartyAttrValuePo {
	private String id;
	private String entityId;
	private String attrId;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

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
