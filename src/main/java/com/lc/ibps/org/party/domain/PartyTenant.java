package com.lc.ibps.org.party.domain;

import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;

public class PartyTenant extends AbstractDomain<PartyTenantPo> {

	public PartyTenant() {
		super("IBPS_PARTY_TENANT");
	}
}
