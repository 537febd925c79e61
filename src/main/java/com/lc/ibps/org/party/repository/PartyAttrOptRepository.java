package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.AbstractDomain;
import com.lc.ibps.org.party.persistence.entity.PartyAttrOptPo;

@Repository
public class PartyAttrOptRepository extends AbstractRepository<PartyAttrOptPo, AbstractDomain<PartyAttrOptPo>> {

	public PartyAttrOptRepository() {
		super("IBPS_PARTY_ATTR_OPT", PartyAttrOptPo.class, null);
	}
}
