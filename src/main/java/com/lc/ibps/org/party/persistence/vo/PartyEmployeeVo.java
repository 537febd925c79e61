/*
 * Plain holder that bundles an employee's row with its user row, attribute values, positions,
 * roles and user-group memberships, filled and read only through its accessors.
 */
package com.lc.ibps.org.party.persistence.vo;

import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.vo.PartyAttrValueVo;

import java.util.List;

public class PartyEmployeeVo {
	/**
	 * Each field stays null until its setter is called; the setters keep the reference they are
	 * given, so changes to a passed list show through the getter.
	 */
	private PartyEmployeePo partyEmployeePo;
	private PartyUserPo user;
	private List<PartyAttrValueVo> attrValueVoList;
	/**
	 * Position entries carry the main-post and principal flags as strings, not as booleans.
	 */
	private List<PartyPositionVo> positionVoList;
	private List<PartyRoleVo> roleVoList;
	private List<PartyUserGroupPo> userGroupPoList;

	public PartyEmployeePo getPartyEmployeePo() {
		return partyEmployeePo;
	}

	public void setPartyEmployeePo(PartyEmployeePo partyEmployeePo) {
		this.partyEmployeePo = partyEmployeePo;
	}

	public PartyUserPo getUser() {
		return user;
	}

	public void setUser(PartyUserPo user) {
		this.user = user;
	}

	public List<PartyAttrValueVo> getAttrValueVoList() {
		return attrValueVoList;
	}

	public void setAttrValueVoList(List<PartyAttrValueVo> attrValueVoList) {
		this.attrValueVoList = attrValueVoList;
	}

	public List<PartyPositionVo> getPositionVoList() {
		return positionVoList;
	}

	public void setPositionVoList(List<PartyPositionVo> positionVoList) {
		this.positionVoList = positionVoList;
	}

	public List<PartyRoleVo> getRoleVoList() {
		return roleVoList;
	}

	public void setRoleVoList(List<PartyRoleVo> roleVoList) {
		this.roleVoList = roleVoList;
	}

	public List<PartyUserGroupPo> getUserGroupPoList() {
		return userGroupPoList;
	}

	public void setUserGroupPoList(List<PartyUserGroupPo> userGroupPoList) {
		this.userGroupPoList = userGroupPoList;
	}
}
