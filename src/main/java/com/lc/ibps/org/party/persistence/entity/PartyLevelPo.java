/*
 * Names a level for one party type. level is a boxed Integer, so an unset level reads as null.
 * PartyOrgPo and PartyPositionPo point at a level by levelID and carry its name as levelName.
 */
package com.lc.ibps.org.party.persistence.entity;

public class PartyLevelPo {
	private String id;
	private String name;
	private String partyType;
	private Integer level;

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

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}
}
