/*
 * Pairs a manager with an org through managerID and orgID; it is the data type of the PartyOrgAuth
 * domain, stored in IBPS_PARTY_ORG_AUTH. Equality is by reference, because equals is not
 * overridden.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;

import java.util.List;

/** Not columns: managerName and orgName (set by the provider). */
public class PartyOrgAuthPo {
	private String id;
	private String managerID;
	private String orgID;
	private String managerName;
	private String orgName;

	public static List<PartyOrgAuthPo> fromJsonArrayString(String json) {
		// Parses a JSON array of objects into a list of these through JacksonUtil.getDTOList;
		// managerName and orgName are filled only if the JSON carries them.
		return JacksonUtil.getDTOList(json, PartyOrgAuthPo.class);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getManagerID() {
		return managerID;
	}

	public void setManagerID(String managerID) {
		this.managerID = managerID;
	}

	public String getOrgID() {
		return orgID;
	}

	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
