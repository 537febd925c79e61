package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.PartyLevel;
import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;

@Repository
public class PartyLevelRepository extends AbstractRepository<PartyLevelPo, PartyLevel> {

	public PartyLevelRepository() {
		super("IBPS_PARTY_LEVEL", PartyLevelPo.class, PartyLevel::new);
	}
}
