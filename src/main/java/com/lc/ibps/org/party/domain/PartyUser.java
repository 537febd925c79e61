/*
 * Domain object for users. updatePassword writes one column of the loaded user, and deleteByIds
 * only changes status. status is static and package-visible, so other classes in this package can
 * change user and employee state in one call without a PartyUser instance.
 */
package com.lc.ibps.org.party.domain;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.Arrays;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

public class PartyUser extends AbstractDomain<PartyUserPo> {

	public PartyUser() {
		super("IBPS_PARTY_USER");
	}

	public void updatePassword() {
		// Writes data.getPassword() exactly as held, so any encoding must be done before this
		// call.
		execute("UPDATE " + table + " SET PASSWORD_ = :password WHERE ID_ = :id", params("password", data.getPassword(), "id", data.getId()));
	}

	/** 逻辑删除：用户及其员工的状态改为已删除 */
	@Override
	public void deleteByIds(String... ids) {
		status(jdbcTemplate, UserStatus.DELETED, ids);
	}

	/** The status of the users and of their employees. */
	static void status(NamedParameterJdbcTemplate jdbc, UserStatus status, String... ids) {
		// One map serves both updates, so employees are matched by the users' own ids: ids u1 and
		// u2 set STATUS_ on users u1, u2 and on employees u1, u2.
		Map<String, Object> p = params("status", status.getValue(), "ids", Arrays.asList(ids));
		jdbc.update("UPDATE IBPS_PARTY_USER SET STATUS_ = :status WHERE ID_ IN (:ids)", p);
		jdbc.update("UPDATE IBPS_PARTY_EMPLOYEE SET STATUS_ = :status WHERE ID_ IN (:ids)", p);
	}
}
