package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.PartyAttr;
import com.lc.ibps.org.party.persistence.entity.PartyAttrPo;

@Repository
public class PartyAttrRepository extends AbstractRepository<PartyAttrPo, PartyAttr> {

	public PartyAttrRepository() {
		super("IBPS_PARTY_ATTR", PartyAttrPo.class, PartyAttr::new);
	}
}
