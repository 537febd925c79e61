package com.lc.ibps.org.party.domain;

import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

public class PartyPosition extends AbstractDomain<PartyPositionPo> {

	public PartyPosition() {
		super("IBPS_PARTY_POSITION");
	}
}
