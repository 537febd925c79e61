/*
 * Org repository with loads into the domain object, lookups joined to employees and levels, and a
 * delete check that lets a parent and its children go together.
 */
package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.org.party.domain.PartyOrg;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

@Repository
public class PartyOrgRepository extends AbstractRepository<PartyOrgPo, PartyOrg> {

	public PartyOrgRepository() {
		super("IBPS_PARTY_ORG", PartyOrgPo.class, PartyOrg::new);
	}

	public PartyOrg load(String id) {
		// A missing id still gives a domain object, one whose data is null.
		return newInstance(get(id));
	}

	/** The org the employee belongs to (GROUP_ID_). */
	public List<PartyOrgPo> findByUserId(String userId) {
		// Joins on the employee's GROUP_ID_, so this lists the employee's own org and no orgs
		// above it; it is empty when the employee has no org.
		return list("SELECT O.* FROM IBPS_PARTY_ORG O JOIN IBPS_PARTY_EMPLOYEE E ON E.GROUP_ID_ = O.ID_ WHERE E.ID_ = :userId",
				params("userId", userId));
	}

	/** Orgs with their level's name. */
	public List<PartyOrgPo> queryWithLevel(QueryFilter filter) {
		// LEFT JOIN keeps orgs with no level or an unknown level; their LEVEL_NAME_ is null.
		return query("SELECT O.*, L.NAME_ AS LEVEL_NAME_ FROM IBPS_PARTY_ORG O LEFT JOIN IBPS_PARTY_LEVEL L ON L.ID_ = O.LEVEL_ID_",
				params(), filter);
	}

	/** Refuses an org that still has child orgs (other than those deleted with it), positions or employees. */
	public boolean canDelete(String... ids) {
		List<String> names = jdbcTemplate.queryForList("SELECT NAME_ FROM IBPS_PARTY_ORG O WHERE ID_ IN (:ids) AND ("
				+ "EXISTS (SELECT 1 FROM IBPS_PARTY_ORG C WHERE C.PARENT_ID_ = O.ID_ AND C.ID_ NOT IN (:ids))"
				+ " OR EXISTS (SELECT 1 FROM IBPS_PARTY_POSITION P WHERE P.ORG_ID_ = O.ID_)"
				+ " OR EXISTS (SELECT 1 FROM IBPS_PARTY_EMPLOYEE E WHERE E.GROUP_ID_ = O.ID_))",
				params("ids", Arrays.asList(ids)), String.class);
		if (!names.isEmpty()) {
			// Only the first blocking org is named; returning true means no id in the batch is
			// blocked.
			throw new OrgException("组织【" + names.get(0) + "】下还有子组织、岗位或员工，不能删除");
		}
		return true;
	}
}
