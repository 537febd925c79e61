/*
 * Reads users joined with their employee record so that employee name, org and positions can
 * filter them. Each query starts from the shared user-employee join and appends a WHERE clause
 * built from optional org, position or role conditions. The caller's QueryFilter then adds its own
 * conditions and paging.
 */
package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.domain.PartyUser;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

@Repository
public class PartyUserRepository extends AbstractRepository<PartyUserPo, PartyUser> {

	/** 用户及其员工姓名 */
	private static final String SELECT = "SELECT U.*, E.NAME_ FROM IBPS_PARTY_USER U LEFT JOIN IBPS_PARTY_EMPLOYEE E ON E.ID_ = U.ID_";

	public PartyUserRepository() {
		super("IBPS_PARTY_USER", PartyUserPo.class, PartyUser::new);
	}

	@Override
	public PartyUserPo get(String id) {
		return one(SELECT + " WHERE U.ID_ = :id", params("id", id));
	}

	@Override
	public List<PartyUserPo> query(QueryFilter filter) {
		return query(SELECT, params(), filter);
	}

	/** 组织（includeChild时含下级组织）中的用户；orgId为空时不按组织过滤 */
	public List<PartyUserPo> queryDialogUserByParam2(QueryFilter filter, String orgId, boolean includeChild) {
		return query(SELECT + " WHERE " + inOrg(orgId, includeChild), params("orgId", orgId), filter);
	}

	/** 岗位中的用户（给出组织时还须在该组织中）；positionId为空时不按岗位过滤 */
	public List<PartyUserPo> queryDialogUserByParam4Post(QueryFilter filter, String orgId, String positionId, boolean includeChild) {
		// Commas are added around the stored list so only whole ids match: POSITIONS_ "p1,p2"
		// becomes ",p1,p2,", which matches "%,p2,%" but not "%,p,%".
		String inPosition = StringUtil.isEmpty(positionId) ? "1 = 1" : "CONCAT(',', E.POSITIONS_, ',') LIKE CONCAT('%,', :posId, ',%')";
		return query(SELECT + " WHERE " + inPosition + " AND " + inOrg(orgId, includeChild),
				params("orgId", orgId, "posId", positionId), filter);
	}

	/** 有该角色（直接、经组织或岗位）的用户 */
	public List<PartyUserPo> queryDialogUserByParam4Role(QueryFilter filter, String roleId, boolean includeChild) {
		// The role subquery comes from PartyRoleRepository and reads the :roleId and :biz
		// parameters bound here. The includeChild argument is not used in this query.
		return query(SELECT + " WHERE U.ID_ IN (" + PartyRoleRepository.HOLDERS + ")",
				params("roleId", roleId, "biz", PartyRelType.ROLE_USER.key()), filter);
	}

	private static String inOrg(String orgId, boolean includeChild) {
		// An empty orgId gives an always-true condition, so the caller can join it with AND. The
		// orgId parameter is still bound.
		if (StringUtil.isEmpty(orgId)) {
			return "1 = 1";
		}
		// A leading dot is added so the org's own id matches as a whole segment: PATH_ "a.b.c."
		// becomes ".a.b.c.", which matches "%.b.%". That selects b and every org below it.
		return includeChild ? "E.GROUP_ID_ IN (SELECT ID_ FROM IBPS_PARTY_ENTITY WHERE CONCAT('.', PATH_) LIKE CONCAT('%.', :orgId, '.%'))"
				: "E.GROUP_ID_ = :orgId";
	}
}
