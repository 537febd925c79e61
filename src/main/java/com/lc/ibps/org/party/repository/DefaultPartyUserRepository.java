package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.AbstractDomain;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

@Repository
public class DefaultPartyUserRepository extends AbstractRepository<DefaultPartyUserPo, AbstractDomain<DefaultPartyUserPo>> {

	public DefaultPartyUserRepository() {
		super("IBPS_PARTY_EMPLOYEE", DefaultPartyUserPo.class, null);
	}

	/** The user's id and name, from its employee row. */
	@Override
	public DefaultPartyUserPo get(String id) {
		return one("SELECT ID_ AS USER_ID_, NAME_, WC_ACCOUNT_ FROM IBPS_PARTY_EMPLOYEE WHERE ID_ = :id", params("id", id));
	}
}
