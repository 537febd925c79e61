package com.lc.ibps.org.party.domain;

import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

public class PartyUser extends AbstractDomain<PartyUserPo> {

	public PartyUser() {
		super("IBPS_PARTY_USER");
	}
}
