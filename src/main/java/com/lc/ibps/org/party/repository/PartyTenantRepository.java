package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.PartyTenant;
import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;

@Repository
public class PartyTenantRepository extends AbstractRepository<PartyTenantPo, PartyTenant> {

	public PartyTenantRepository() {
		super("IBPS_PARTY_TENANT", PartyTenantPo.class, PartyTenant::new);
	}
}
