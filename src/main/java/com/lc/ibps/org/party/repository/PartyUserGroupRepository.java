/*
 * Reads the user-to-group link rows of one user from IBPS_PARTY_USER_GROUP. It only lists those
 * rows, so no domain factory is passed to the base repository.
 */
package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.AbstractDomain;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

@Repository
public class PartyUserGroupRepository extends AbstractRepository<PartyUserGroupPo, AbstractDomain<PartyUserGroupPo>> {

	public PartyUserGroupRepository() {
		super("IBPS_PARTY_USER_GROUP", PartyUserGroupPo.class, null);
	}

	public List<PartyUserGroupPo> findByUserId(String userId) {
		return list("SELECT * FROM " + table + " WHERE USER_ID_ = :userId", params("userId", userId));
	}
}
