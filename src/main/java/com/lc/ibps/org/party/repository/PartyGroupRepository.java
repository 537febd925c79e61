package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.PartyGroup;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

@Repository
public class PartyGroupRepository extends AbstractRepository<PartyGroupPo, PartyGroup> {

	public PartyGroupRepository() {
		super("IBPS_PARTY_GROUP", PartyGroupPo.class, PartyGroup::new);
	}
}
