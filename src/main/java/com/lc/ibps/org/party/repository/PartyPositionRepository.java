/*
 * Position repository whose reads add the level and org names through shared join SQL. One read
 * also sets, per position, whether an employee holds it as main post and is its principal. A
 * delete check blocks positions with child positions or employees.
 */
package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.org.party.domain.PartyPosition;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

@Repository
public class PartyPositionRepository extends AbstractRepository<PartyPositionPo, PartyPosition> {

	/** Positions with their level's and org's names. */
	private static final String WITH_ORG = "SELECT P.*, L.NAME_ AS LEVEL_NAME_, O.NAME_ AS ORG_NAME_";
	/**
	 * Kept apart from WITH_ORG so queryWithOrgByIds can put its computed flag columns between the
	 * column list and the FROM.
	 */
	private static final String JOINS = " FROM IBPS_PARTY_POSITION P LEFT JOIN IBPS_PARTY_LEVEL L ON L.ID_ = P.LEVEL_ID_"
			+ " LEFT JOIN IBPS_PARTY_ORG O ON O.ID_ = P.ORG_ID_";

	public PartyPositionRepository() {
		super("IBPS_PARTY_POSITION", PartyPositionPo.class, PartyPosition::new);
	}

	public PartyPosition load(String id) {
		// A missing id still gives a domain object, one whose data is null.
		return newInstance(get(id));
	}

	/** Positions with no org. */
	public List<PartyPositionPo> queryOrgIsNull(QueryFilter filter) {
		// Rows with a null or an empty ORG_ID_ both count as having no org.
		return query("SELECT * FROM IBPS_PARTY_POSITION WHERE ORG_ID_ IS NULL OR ORG_ID_ = ''", params(), filter);
	}

	public List<PartyPositionPo> queryWithOrg(QueryFilter filter) {
		return query(WITH_ORG + JOINS, params(), filter);
	}

	/** Positions with their level's name; the org comes as a Q^ORG_ID_^S filter. */
	public List<PartyPositionPo> queryWithLevelByOrgId(QueryFilter filter) {
		// Runs the same SQL as queryWithOrg; any org restriction must arrive in the filter.
		return queryWithOrg(filter);
	}

	public List<PartyPositionPo> queryWithOrgByIds(List<String> ids, String employeeId, PartyRelType mainPost, PartyRelType principal) {
		// No page, so every matching position comes back.
		return queryWithOrgByIds(ids, employeeId, mainPost, principal, null);
	}

	/** Those positions with their org, each marked whether the employee has it as main post and is its principal. */
	public List<PartyPositionPo> queryWithOrgByIds(List<String> ids, String employeeId, PartyRelType mainPost, PartyRelType principal, Page page) {
		// An empty id list returns at once, so no IN clause runs with no values.
		if (ids.isEmpty()) {
			return new ArrayList<>();
		}
		// Left open after BIZ_ = so the same EXISTS test can end in :mainPost) or :principal). A
		// position gets IS_MAIN_POST_ 'Y' only if a relation row links it as MAIN_ID_ to the
		// employee as SUB_ID_ with the main-post key.
		String rel = " WHEN EXISTS (SELECT 1 FROM IBPS_PARTY_REL R WHERE R.MAIN_ID_ = P.ID_ AND R.SUB_ID_ = :employeeId AND R.BIZ_ = ";
		// Both relation types go in through key(), so the SQL compares BIZ_ with their keys; each
		// flag column is always 'Y' or 'N', never null.
		return query(WITH_ORG + ", CASE" + rel + ":mainPost) THEN 'Y' ELSE 'N' END AS IS_MAIN_POST_, CASE" + rel
				+ ":principal) THEN 'Y' ELSE 'N' END AS IS_PRINCIPAL_" + JOINS + " WHERE P.ID_ IN (:ids)",
				params("ids", ids, "employeeId", employeeId, "mainPost", mainPost.key(), "principal", principal.key()), page);
	}

	/** Refuses a position that still has child positions (other than those deleted with it) or employees. */
	public boolean canDelete(String... ids) {
		List<String> names = jdbcTemplate.queryForList("SELECT NAME_ FROM IBPS_PARTY_POSITION P WHERE ID_ IN (:ids) AND ("
				+ "EXISTS (SELECT 1 FROM IBPS_PARTY_POSITION C WHERE C.PARENT_ID_ = P.ID_ AND C.ID_ NOT IN (:ids))"
				+ " OR EXISTS (SELECT 1 FROM IBPS_PARTY_EMPLOYEE E WHERE CONCAT(',', E.POSITIONS_, ',') LIKE CONCAT('%,', P.ID_, ',%')))",
				params("ids", Arrays.asList(ids)), String.class);
		if (!names.isEmpty()) {
			// Only the first blocking position is named; child positions in the same batch do not
			// block.
			throw new OrgException("岗位【" + names.get(0) + "】下还有子岗位或员工，不能删除");
		}
		return true;
	}
}
