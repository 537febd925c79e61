package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

@Repository
public class PartyEmployeeRepository extends AbstractRepository<PartyEmployeePo, PartyEmployee> {

	/** With the org name, and the status of the user (which a user's logical delete sets). */
	private static final String WITH_ORG = "SELECT E.ID_, E.NAME_, E.GROUP_ID_, E.POSITIONS_, E.WC_ACCOUNT_, E.TENANT_ID_, COALESCE(U.STATUS_, E.STATUS_) AS STATUS_,"
			+ " O.NAME_ AS ORG_NAME_ FROM IBPS_PARTY_EMPLOYEE E LEFT JOIN IBPS_PARTY_USER U ON U.ID_ = E.ID_ LEFT JOIN IBPS_PARTY_ORG O ON O.ID_ = E.GROUP_ID_";

	public PartyEmployeeRepository() {
		super("IBPS_PARTY_EMPLOYEE", PartyEmployeePo.class, PartyEmployee::new);
	}

	/** 超级管理员的员工不能删除 */
	public void canDelete(String[] ids) {
		PartyEmployeePo po = one("SELECT E.* FROM IBPS_PARTY_EMPLOYEE E JOIN IBPS_PARTY_USER U ON U.ID_ = E.ID_ WHERE E.ID_ IN (:ids) AND U.IS_SUPER_ = 'Y'",
				params("ids", Arrays.asList(ids)));
		if (po != null) {
			throw new OrgException("员工【" + po.getName() + "】是超级管理员，不能删除");
		}
	}

	public List<PartyEmployeePo> findByOrgId(String orgId) {
		return list("SELECT * FROM IBPS_PARTY_EMPLOYEE WHERE GROUP_ID_ = :orgId", params("orgId", orgId));
	}

	public PartyEmployeePo getWithOrg(String id) {
		return one(WITH_ORG + " WHERE E.ID_ = :id", params("id", id));
	}

	/** With the org name; a posId value (a LIKE pattern) keeps the employees whose positions match it. */
	public List<PartyEmployeePo> queryWithOrg(QueryFilter filter) {
		return query(WITH_ORG + (filter.getParams().containsKey("posId") ? " WHERE E.POSITIONS_ LIKE :posId" : ""), params(), filter);
	}

	public List<PartyEmployeePo> queryWithOrgForPos(QueryFilter filter) {
		return queryWithOrg(filter);
	}

	public List<PartyEmployeePo> queryWoutOrg(QueryFilter filter) {
		return query("SELECT * FROM IBPS_PARTY_EMPLOYEE WHERE GROUP_ID_ IS NULL OR GROUP_ID_ = ''", params(), filter);
	}

	/** Managers (SUB_ID_) of the orgs (MAIN_ID_) in the relation of type partyRelType. */
	public List<PartyEmployeePo> queryOrgManager(QueryFilter filter) {
		return rel("SUB_ID_", "MAIN_ID_", filter);
	}

	/** Subordinates of the employee filtered as MAIN_ID_. */
	public List<PartyEmployeePo> queryUnder(QueryFilter filter) {
		return rel("SUB_ID_", "MAIN_ID_", filter);
	}

	/** Superiors of the employee filtered as SUB_ID_. */
	public List<PartyEmployeePo> querySuperior(QueryFilter filter) {
		return rel("MAIN_ID_", "SUB_ID_", filter);
	}

	/** The employees on the {@code side} of the relations of type partyRelType, with the {@code other} side's id as a column to filter on. */
	private List<PartyEmployeePo> rel(String side, String other, QueryFilter filter) {
		return query("SELECT E.*, R." + other + " FROM IBPS_PARTY_EMPLOYEE E JOIN IBPS_PARTY_REL R ON R." + side
				+ " = E.ID_ AND R.BIZ_ = :partyRelType", params(), filter);
	}
}
