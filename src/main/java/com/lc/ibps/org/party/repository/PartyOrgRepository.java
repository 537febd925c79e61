package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.PartyOrg;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

@Repository
public class PartyOrgRepository extends AbstractRepository<PartyOrgPo, PartyOrg> {

	public PartyOrgRepository() {
		super("IBPS_PARTY_ORG", PartyOrgPo.class, PartyOrg::new);
	}
}
