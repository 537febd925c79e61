package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.PartyRole;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;

@Repository
public class PartyRoleRepository extends AbstractRepository<PartyRolePo, PartyRole> {

	public PartyRoleRepository() {
		super("IBPS_PARTY_ROLE", PartyRolePo.class, PartyRole::new);
	}
}
