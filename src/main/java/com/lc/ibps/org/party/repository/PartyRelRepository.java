/*
 * Reads relation rows by their main id, sub id and relation type.
 */
package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.org.party.domain.AbstractDomain;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

@Repository
public class PartyRelRepository extends AbstractRepository<PartyRelPo, AbstractDomain<PartyRelPo>> {

	public PartyRelRepository() {
		super("IBPS_PARTY_REL", PartyRelPo.class, null);
	}

	/**
	 * The type is compared through key(). No relation gives null, and several give only the first
	 * row read.
	 */
	public PartyRelPo getByMainIdSubIdBiz(String mainId, String subId, PartyRelType biz) {
		return one("SELECT * FROM IBPS_PARTY_REL WHERE MAIN_ID_ = :mainId AND SUB_ID_ = :subId AND BIZ_ = :biz",
				params("mainId", mainId, "subId", subId, "biz", biz.key()));
	}
}
