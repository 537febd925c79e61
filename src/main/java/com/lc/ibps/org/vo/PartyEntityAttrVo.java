/*
 * Request body that sets attribute values on one entity: the entity id and its attribute/value
 * pairs.
 */
package com.lc.ibps.org.vo;

import java.util.List;

public class PartyEntityAttrVo {
	private String entityId;
	private List<PartyAttrValueVo> attrValueVoList;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public List<PartyAttrValueVo> getAttrValueVoList() {
		return attrValueVoList;
	}

	public void setAttrValueVoList(List<PartyAttrValueVo> attrValueVoList) {
		this.attrValueVoList = attrValueVoList;
	}
}
