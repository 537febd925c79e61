package com.lc.ibps.org.party.domain;

import com.lc.ibps.org.party.persistence.entity.PartyRolePo;

public class PartyRole extends AbstractDomain<PartyRolePo> {

	public PartyRole() {
		super("IBPS_PARTY_ROLE");
	}
}
