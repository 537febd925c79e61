package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.domain.PartyEntity;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

@Repository
public class PartyEntityRepository extends AbstractRepository<PartyEntityPo, PartyEntity> {

	public PartyEntityRepository() {
		super("IBPS_PARTY_ENTITY", PartyEntityPo.class, PartyEntity::new);
	}

	/** The entity of that id, of that type when a type is given. */
	public PartyEntityPo getByIdPartyType(String id, String partyType) {
		return one("SELECT * FROM IBPS_PARTY_ENTITY WHERE ID_ = :id AND (:type IS NULL OR PARTY_TYPE_ = :type)",
				params("id", id, "type", StringUtil.isEmpty(partyType) ? null : partyType));
	}

	/** Refuses an alias that another entity of the type holds. */
	public boolean isAliasExist(String id, String alias, String partyType) {
		PartyEntityPo po = one("SELECT * FROM IBPS_PARTY_ENTITY WHERE ALIAS_ = :alias AND PARTY_TYPE_ = :type",
				params("alias", alias, "type", partyType));
		if (po != null && !po.getId().equals(id)) {
			throw new OrgException("别名【" + alias + "】已存在");
		}
		return false;
	}
}
