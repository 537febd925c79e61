package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.PartyUser;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

@Repository
public class PartyUserRepository extends AbstractRepository<PartyUserPo, PartyUser> {

	public PartyUserRepository() {
		super("IBPS_PARTY_USER", PartyUserPo.class, PartyUser::new);
	}
}
