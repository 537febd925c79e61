/*
 * Reads role-to-system links from IBPS_AUTH_ROLE_SYSTEM through the query helpers that
 * AbstractRepository provides.
 */
package com.lc.ibps.org.auth.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.auth.persistence.entity.RoleSystemPo;
import com.lc.ibps.org.party.domain.AbstractDomain;
import com.lc.ibps.org.party.repository.AbstractRepository;

@Repository
public class RoleSystemRepository extends AbstractRepository<RoleSystemPo, AbstractDomain<RoleSystemPo>> {

	public RoleSystemRepository() {
		super("IBPS_AUTH_ROLE_SYSTEM", RoleSystemPo.class, null);
	}

	/**
	 * roleId is bound as a named parameter and not spliced into the SQL; the row comes back
	 * through one().
	 */
	public RoleSystemPo getByRoleId(String roleId) {
		return one("SELECT * FROM IBPS_AUTH_ROLE_SYSTEM WHERE ROLE_ID_ = :roleId", params("roleId", roleId));
	}
}
