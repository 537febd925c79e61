package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.PartyPosition;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

@Repository
public class PartyPositionRepository extends AbstractRepository<PartyPositionPo, PartyPosition> {

	public PartyPositionRepository() {
		super("IBPS_PARTY_POSITION", PartyPositionPo.class, PartyPosition::new);
	}
}
