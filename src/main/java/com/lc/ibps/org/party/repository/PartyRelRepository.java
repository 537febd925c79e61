package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.AbstractDomain;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

@Repository
public class PartyRelRepository extends AbstractRepository<PartyRelPo, AbstractDomain<PartyRelPo>> {

	public PartyRelRepository() {
		super("IBPS_PARTY_REL", PartyRelPo.class, null);
	}
}
