/*
 * Reads org-manager records and refuses a second record for the same manager and org.
 */
package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.org.party.domain.PartyOrgAuth;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;

@Repository
public class PartyOrgAuthRepository extends AbstractRepository<PartyOrgAuthPo, PartyOrgAuth> {

	public PartyOrgAuthRepository() {
		super("IBPS_PARTY_ORG_AUTH", PartyOrgAuthPo.class, PartyOrgAuth::new);
	}

	/** The records whose manager is the user. */
	public List<PartyOrgAuthPo> findByUserId(String userId) {
		// All records where the user is manager, one per org they manage; an empty list when none.
		return list("SELECT * FROM IBPS_PARTY_ORG_AUTH WHERE MANAGER_ID_ = :userId", params("userId", userId));
	}

	/** Refuses a manager/org pair that another record holds. */
	public boolean isExist(String id, String managerId, String orgId) {
		PartyOrgAuthPo po = one("SELECT * FROM IBPS_PARTY_ORG_AUTH WHERE MANAGER_ID_ = :managerId AND ORG_ID_ = :orgId",
				params("managerId", managerId, "orgId", orgId));
		// The record's own id lets an update keep its pair: a saved record r1 found again by its
		// own pair passes. A new record with a null id never equals the found id, so any existing
		// pair throws.
		if (po != null && !po.getId().equals(id)) {
			throw new OrgException("该用户已是此组织的分级管理员");
		}
		// Reached only when there is no clash; a clash throws instead, so this method never
		// returns true.
		return false;
	}
}
