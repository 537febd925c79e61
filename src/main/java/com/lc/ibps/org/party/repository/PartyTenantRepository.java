package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.org.party.domain.PartyTenant;
import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;

@Repository
public class PartyTenantRepository extends AbstractRepository<PartyTenantPo, PartyTenant> {

	public PartyTenantRepository() {
		super("IBPS_PARTY_TENANT", PartyTenantPo.class, PartyTenant::new);
	}

	/** Refuses a key that another tenant holds. */
	public void isExistByTenantKey(String key, String id) {
		refuse("KEY_", key, id, "租户标识【" + key + "】已存在");
	}

	/** Refuses an org that another tenant holds. */
	public void isExistByOrgId(String orgId, String id) {
		refuse("ORG_ID_", orgId, id, "该组织已设置租户");
	}

	private void refuse(String column, String value, String id, String message) {
		PartyTenantPo po = one("SELECT * FROM IBPS_PARTY_TENANT WHERE " + column + " = :value", params("value", value));
		if (po != null && !po.getId().equals(id)) {
			throw new OrgException(message);
		}
	}

	/** The tenant whose org is the org or the nearest one above it; null if none. */
	public String getTenantIdByOrgId(String orgId) {
		PartyTenantPo po = one("SELECT T.* FROM IBPS_PARTY_TENANT T JOIN IBPS_PARTY_ENTITY E ON E.PATH_ LIKE CONCAT(T.ORG_PATH_, '%')"
				+ " WHERE E.ID_ = :orgId ORDER BY LENGTH(T.ORG_PATH_) DESC", params("orgId", orgId));
		return po == null ? null : po.getId();
	}
}
