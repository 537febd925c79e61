package com.lc.ibps.org.party.domain;

import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

public class PartyGroup extends AbstractDomain<PartyGroupPo> {

	public PartyGroup() {
		super("IBPS_PARTY_GROUP");
	}
}
