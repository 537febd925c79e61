/*
 * Describes one attribute that parties of one partyType can carry, together with the options a
 * value may take. When it is read for a particular party, it also carries that party's value.
 * PartyAttrValuePo rows refer to it by attrId, and PartyAttrOptPo rows by their own attrId.
 */
package com.lc.ibps.org.party.persistence.entity;

import java.util.List;

/** Not columns: value (the party value, by join) and options. */
public class PartyAttrPo {
	private String id;
	private String name;
	private String key;
	private String partyType;
	private String type;
	private String dataType;
	private String value;
	private List<PartyAttrOptPo> options;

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

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes made through it change this
	 * object; the list is null until set.
	 */
	public List<PartyAttrOptPo> getOptions() {
		return options;
	}

	public void setOptions(List<PartyAttrOptPo> options) {
		this.options = options;
	}
}
