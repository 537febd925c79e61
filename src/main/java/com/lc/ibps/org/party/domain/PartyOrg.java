package com.lc.ibps.org.party.domain;

import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

public class PartyOrg extends AbstractDomain<PartyOrgPo> {

	public PartyOrg() {
		super("IBPS_PARTY_ORG");
	}
}
