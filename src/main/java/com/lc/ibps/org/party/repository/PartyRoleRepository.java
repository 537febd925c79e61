package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.org.party.domain.PartyRole;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;

@Repository
public class PartyRoleRepository extends AbstractRepository<PartyRolePo, PartyRole> {

	/** Roles with their sub-system's id and name (SYSTEM_ID_, SYSTEM_NAME_). */
	static final String WITH_SYS = "SELECT R.*, S.ID_ AS SYSTEM_ID_, S.NAME_ AS SYSTEM_NAME_ FROM IBPS_PARTY_ROLE R"
			+ " LEFT JOIN IBPS_AUTH_ROLE_SYSTEM RS ON RS.ROLE_ID_ = R.ID_ LEFT JOIN IBPS_AUTH_SUB_SYSTEM S ON S.ID_ = RS.SYSTEM_ID_";
	/** The ids of the roles given to :userId directly (:biz is the role → user key). */
	static final String DIRECT = "SELECT MAIN_ID_ FROM IBPS_PARTY_REL WHERE BIZ_ = :biz AND SUB_ID_ = :userId";

	/** The ids of the users that have :roleId: directly (:biz is the role → user key), through their org or through one of their positions. */
	static final String HOLDERS = "SELECT SUB_ID_ FROM IBPS_PARTY_REL WHERE BIZ_ = :biz AND MAIN_ID_ = :roleId"
			+ " UNION SELECT U.ID_ FROM IBPS_PARTY_EMPLOYEE U JOIN IBPS_PARTY_ORG O ON O.ID_ = U.GROUP_ID_ WHERE " + has("O.ROLE_IDS_", ":roleId")
			+ " UNION SELECT U.ID_ FROM IBPS_PARTY_EMPLOYEE U JOIN IBPS_PARTY_POSITION P ON " + has("U.POSITIONS_", "P.ID_")
			+ " WHERE " + has("P.REL_ROLES_", ":roleId");

	public PartyRoleRepository() {
		super("IBPS_PARTY_ROLE", PartyRolePo.class, PartyRole::new);
	}

	/** SQL that is true when the comma list holds the id; an empty or missing id is in no list. */
	static String has(String list, String id) {
		return "(" + id + " <> '' AND LOCATE(CONCAT(',', " + id + ", ','), CONCAT(',', " + list + ", ',')) > 0)";
	}

	static Map<String, Object> byUser(String userId) {
		return params("biz", PartyRelType.ROLE_USER.key(), "userId", userId);
	}

	@Override
	public PartyRolePo get(String id) {
		return one(WITH_SYS + " WHERE R.ID_ = :id", params("id", id));
	}

	public List<PartyRolePo> queryWithSys() {
		return list(WITH_SYS, params());
	}

	public List<PartyRolePo> queryWithSysBySysId(QueryFilter filter) {
		return query(WITH_SYS, params(), filter);
	}

	public List<PartyRolePo> query4Grade(QueryFilter filter) {
		return queryWithSysBySysId(filter);
	}

	public List<PartyRolePo> queryWithSysByIds(List<String> ids, Page page) {
		QueryFilter filter = new QueryFilter();
		filter.addFilter("ID_", ids, QueryOP.IN);
		filter.setPage(page);
		return query(WITH_SYS, params(), filter);
	}

	public List<PartyRolePo> findWithSysByIds(List<String> ids) {
		return queryWithSysByIds(ids, null);
	}

	public List<PartyRolePo> findRoleByUID(String userId) {
		return list(WITH_SYS + " WHERE R.ID_ IN (" + DIRECT + ")", byUser(userId));
	}

	public List<PartyRolePo> findWoutURoleByUID(String userId) {
		return list(WITH_SYS + " WHERE R.ID_ NOT IN (" + DIRECT + ")", byUser(userId));
	}

	public List<String> findRolesByOrgId(String orgId) {
		return roleIds("IBPS_PARTY_ORG", "ROLE_IDS_", orgId);
	}

	public List<String> findRolesByPosId(String positionId) {
		return roleIds("IBPS_PARTY_POSITION", "REL_ROLES_", positionId);
	}

	private List<String> roleIds(String table, String column, String id) {
		return jdbcTemplate.queryForList("SELECT R.ID_ FROM IBPS_PARTY_ROLE R JOIN " + table + " H ON " + has("H." + column, "R.ID_")
				+ " WHERE H.ID_ = :id", params("id", id), String.class);
	}

	/** The roles of the org and of the orgs above it (along its entity path). */
	public List<PartyRolePo> queryPartyRolesByOrgId(String orgId, Page page) {
		return query(WITH_SYS + " WHERE EXISTS (SELECT 1 FROM IBPS_PARTY_ENTITY E JOIN IBPS_PARTY_ORG O"
				+ " ON LOCATE(CONCAT('.', O.ID_, '.'), CONCAT('.', E.PATH_)) > 0 WHERE E.ID_ = :id AND " + has("O.ROLE_IDS_", "R.ID_") + ")",
				params("id", orgId), page);
	}

	/** The roles of the position and of its org. */
	public List<PartyRolePo> queryPartyRolesByPosId(String positionId, Page page) {
		return query(WITH_SYS + " WHERE EXISTS (SELECT 1 FROM IBPS_PARTY_POSITION P LEFT JOIN IBPS_PARTY_ORG O ON O.ID_ = P.ORG_ID_"
				+ " WHERE P.ID_ = :id AND (" + has("P.REL_ROLES_", "R.ID_") + " OR " + has("O.ROLE_IDS_", "R.ID_") + "))",
				params("id", positionId), page);
	}

	/** Refuses a role that a user, an org or a position still holds. */
	public void canDelete(String[] roleIds) {
		List<Map<String, Object>> held = jdbcTemplate.queryForList("SELECT * FROM (SELECT R.NAME_, CASE"
				+ " WHEN EXISTS (SELECT 1 FROM IBPS_PARTY_REL WHERE BIZ_ = :biz AND MAIN_ID_ = R.ID_) THEN '用户'"
				+ " WHEN EXISTS (SELECT 1 FROM IBPS_PARTY_ORG O WHERE " + has("O.ROLE_IDS_", "R.ID_") + ") THEN '组织'"
				+ " WHEN EXISTS (SELECT 1 FROM IBPS_PARTY_POSITION P WHERE " + has("P.REL_ROLES_", "R.ID_") + ") THEN '岗位' END AS BY_"
				+ " FROM IBPS_PARTY_ROLE R WHERE R.ID_ IN (:ids)) T WHERE BY_ IS NOT NULL",
				params("biz", PartyRelType.ROLE_USER.key(), "ids", List.of(roleIds)));
		if (!held.isEmpty()) {
			throw new OrgException("角色【" + held.get(0).get("NAME_") + "】已分配给" + held.get(0).get("BY_") + "，不能删除");
		}
	}
}
