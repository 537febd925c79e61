/*
 * Reads the option rows of the attribute table.
 */
package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.AbstractDomain;
import com.lc.ibps.org.party.persistence.entity.PartyAttrOptPo;

@Repository
public class PartyAttrOptRepository extends AbstractRepository<PartyAttrOptPo, AbstractDomain<PartyAttrOptPo>> {

	public PartyAttrOptRepository() {
		super("IBPS_PARTY_ATTR_OPT", PartyAttrOptPo.class, null);
	}

	/**
	 * Options come back in SN_ order; an attribute with no options gives an empty list.
	 */
	public List<PartyAttrOptPo> findByAttrId(String attrId) {
		return list("SELECT * FROM IBPS_PARTY_ATTR_OPT WHERE ATTR_ID_ = :attrId ORDER BY SN_", params("attrId", attrId));
	}
}
