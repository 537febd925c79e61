/*
 * Domain object for tenants. updateExpiredTime uses the id it is given rather than the loaded
 * data, so it can change any tenant.
 */
package com.lc.ibps.org.party.domain;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.Date;

import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;

public class PartyTenant extends AbstractDomain<PartyTenantPo> {

	public PartyTenant() {
		super("IBPS_PARTY_TENANT");
	}

	public void updateExpiredTime(String id, Date expiredTime) {
		// A null expiredTime writes NULL to the column.
		execute("UPDATE IBPS_PARTY_TENANT SET EXPIRED_TIME_ = :time WHERE ID_ = :id", params("time", expiredTime, "id", id));
	}
}
