/*
 * Reads password policies from IBPS_AUTH_USER_SECURITY; its only query picks the policy flagged as
 * the default.
 */
package com.lc.ibps.org.auth.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;
import com.lc.ibps.org.party.domain.AbstractDomain;
import com.lc.ibps.org.party.repository.AbstractRepository;

@Repository
public class UserSecurityRepository extends AbstractRepository<UserSecurityPo, AbstractDomain<UserSecurityPo>> {

	public UserSecurityRepository() {
		super("IBPS_AUTH_USER_SECURITY", UserSecurityPo.class, null);
	}

	/** 默认密码策略 */
	public UserSecurityPo getDefaultUserSecurity() {
		// Matches the literal 'Y' of the isDefault flag, so the query takes no parameters and
		// passes an empty params().
		return one("SELECT * FROM IBPS_AUTH_USER_SECURITY WHERE IS_DEFAULT_ = 'Y'", params());
	}
}
