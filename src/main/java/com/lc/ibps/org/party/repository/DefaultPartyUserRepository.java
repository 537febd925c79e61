/*
 * Reads user data straight from employee rows: by id, by WC_ACCOUNT_, and the ids of every holder
 * of a role. The first two share one SELECT and take only its first matching row.
 */
package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.org.party.domain.AbstractDomain;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

@Repository
public class DefaultPartyUserRepository extends AbstractRepository<DefaultPartyUserPo, AbstractDomain<DefaultPartyUserPo>> {

	/**
	 * Ends with WHERE, so callers append only a condition. ID_ is aliased to USER_ID_ to fill the
	 * user row's id.
	 */
	private static final String SELECT = "SELECT ID_ AS USER_ID_, NAME_, WC_ACCOUNT_ FROM IBPS_PARTY_EMPLOYEE WHERE ";

	public DefaultPartyUserRepository() {
		super("IBPS_PARTY_EMPLOYEE", DefaultPartyUserPo.class, null);
	}

	/** The user's id and name, from its employee row. */
	@Override
	public DefaultPartyUserPo get(String id) {
		return one(SELECT + "ID_ = :id", params("id", id));
	}

	public DefaultPartyUserPo getByWcAccount(String wcAccount) {
		// Nothing here makes WC_ACCOUNT_ unique; if several employees share it, only the first row
		// read comes back, and null comes back when none has it.
		return one(SELECT + "WC_ACCOUNT_ = :wcAccount", params("wcAccount", wcAccount));
	}

	/** 有该角色（直接、经组织或岗位）的用户id，逗号分隔 */
	public String findUserByRoleId(String roleId) {
		// HOLDERS unions direct grants, org grants and position grants, and UNION drops
		// duplicates, so a user holding the role two ways is listed once. Ids u1 and u2 give
		// "u1,u2"; no holders give an empty string.
		return String.join(",", jdbcTemplate.queryForList(PartyRoleRepository.HOLDERS,
				params("roleId", roleId, "biz", PartyRelType.ROLE_USER.key()), String.class));
	}
}
