package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.PartyOrgAuth;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;

@Repository
public class PartyOrgAuthRepository extends AbstractRepository<PartyOrgAuthPo, PartyOrgAuth> {

	public PartyOrgAuthRepository() {
		super("IBPS_PARTY_ORG_AUTH", PartyOrgAuthPo.class, PartyOrgAuth::new);
	}

	/** The records whose manager is the user. */
	public List<PartyOrgAuthPo> findByUserId(String userId) {
		return list("SELECT * FROM IBPS_PARTY_ORG_AUTH WHERE MANAGER_ID_ = :userId", params("userId", userId));
	}
}
