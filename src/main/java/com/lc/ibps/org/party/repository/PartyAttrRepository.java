package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.domain.PartyAttr;
import com.lc.ibps.org.party.persistence.entity.PartyAttrPo;

@Repository
public class PartyAttrRepository extends AbstractRepository<PartyAttrPo, PartyAttr> {

	public PartyAttrRepository() {
		super("IBPS_PARTY_ATTR", PartyAttrPo.class, PartyAttr::new);
	}

	/** The attributes of the party type, of that type when one is given. */
	public List<PartyAttrPo> findByTypeAndPartyType(String type, String partyType) {
		return list("SELECT * FROM IBPS_PARTY_ATTR WHERE PARTY_TYPE_ = :partyType AND (:type IS NULL OR TYPE_ = :type)",
				params("partyType", partyType, "type", StringUtil.isEmpty(type) ? null : type));
	}

	/** Every attribute of the party type, with the party's value where it has one. */
	public List<PartyAttrPo> findByPartyTypeUserId4Edit(String partyType, String userId) {
		return withValues("LEFT JOIN", partyType, userId);
	}

	/** The attributes of the party type that the party has a value for, with it. */
	public List<PartyAttrPo> findByPartyTypeUserId4Get(String partyType, String userId) {
		return withValues("JOIN", partyType, userId);
	}

	private List<PartyAttrPo> withValues(String join, String partyType, String userId) {
		return list("SELECT A.*, V.VALUE_ FROM IBPS_PARTY_ATTR A " + join + " IBPS_PARTY_ATTR_VALUE V ON V.ATTR_ID_ = A.ID_"
				+ " AND V.ENTITY_ID_ = :userId WHERE A.PARTY_TYPE_ = :partyType", params("partyType", partyType, "userId", userId));
	}

	/** Refuses a key that another attribute holds. */
	public void verify(String id, String key) {
		PartyAttrPo po = one("SELECT * FROM IBPS_PARTY_ATTR WHERE KEY_ = :key", params("key", key));
		if (po != null && !po.getId().equals(id)) {
			throw new OrgException("属性标识【" + key + "】已存在");
		}
	}

	/** Refuses attributes that still hold values. */
	public void canDelete(String[] ids) {
		PartyAttrPo used = one("SELECT * FROM IBPS_PARTY_ATTR WHERE ID_ IN (:ids) AND ID_ IN (SELECT ATTR_ID_ FROM IBPS_PARTY_ATTR_VALUE)",
				params("ids", Arrays.asList(ids)));
		if (used != null) {
			throw new OrgException("属性【" + used.getName() + "】已有取值，不能删除");
		}
	}
}
