package com.lc.ibps.org.party.domain;

import com.lc.ibps.org.party.persistence.entity.PartyAttrPo;

public class PartyAttr extends AbstractDomain<PartyAttrPo> {

	public PartyAttr() {
		super("IBPS_PARTY_ATTR");
	}
}
