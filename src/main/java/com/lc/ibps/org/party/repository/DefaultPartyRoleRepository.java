package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.AbstractDomain;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

@Repository
public class DefaultPartyRoleRepository extends AbstractRepository<DefaultPartyRolePo, AbstractDomain<DefaultPartyRolePo>> {

	public DefaultPartyRoleRepository() {
		super("IBPS_PARTY_ROLE", DefaultPartyRolePo.class, null);
	}
}
