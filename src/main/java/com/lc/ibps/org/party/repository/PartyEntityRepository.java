package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.domain.PartyEntity;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;
import com.lc.ibps.org.party.persistence.helper.PoRowMapper;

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

	public List<PartyEntityPo> findByPartyType(String partyType) {
		return list("SELECT * FROM IBPS_PARTY_ENTITY WHERE PARTY_TYPE_ = :type ORDER BY DEPTH_, SN_", params("type", partyType));
	}

	/** The entities of the type whose attribute of that key holds the value. */
	public List<PartyEntityPo> findByAttrKeyValue(String key, String value, String partyType) {
		return list("SELECT E.* FROM IBPS_PARTY_ENTITY E JOIN IBPS_PARTY_ATTR_VALUE V ON V.ENTITY_ID_ = E.ID_"
				+ " JOIN IBPS_PARTY_ATTR A ON A.ID_ = V.ATTR_ID_ WHERE A.KEY_ = :key AND V.VALUE_ = :value AND E.PARTY_TYPE_ = :type",
				params("key", key, "value", value, "type", partyType));
	}

	/** Every node of the type. */
	public List<PartyEntityTreePo> getTreeByType(String partyType) {
		return tree("", params("type", partyType));
	}

	/** The nodes of the type among the ids. */
	public List<PartyEntityTreePo> getTreeByType(String partyType, List<String> ids) {
		return BeanUtils.isEmpty(ids) ? new ArrayList<>() : tree(" AND E.ID_ IN (:ids)", params("type", partyType, "ids", ids));
	}

	/** The positions of the org among the ids. */
	public List<PartyEntityTreePo> getTreeByTypeAndOid(String partyType, String orgId, List<String> ids) {
		return BeanUtils.isEmpty(ids) ? new ArrayList<>() : tree(" AND E.ID_ IN (:ids) AND E.ID_ IN"
				+ " (SELECT ID_ FROM IBPS_PARTY_POSITION WHERE ORG_ID_ = :orgId)", params("type", partyType, "ids", ids, "orgId", orgId));
	}

	/** Node pid and the nodes of the type below it; with isRoot, pid comes back without parent as the root. */
	public List<PartyEntityTreePo> getTreeByTypeAndPid(String partyType, String pid, boolean isRoot) {
		List<PartyEntityTreePo> list = tree(" AND E.PATH_ LIKE (SELECT CONCAT(PATH_, '%') FROM IBPS_PARTY_ENTITY WHERE ID_ = :pid)",
				params("type", partyType, "pid", pid));
		for (PartyEntityTreePo po : list) {
			if (isRoot && po.getId().equals(pid)) {
				po.setParentId(null);
			}
		}
		return list;
	}

	private List<PartyEntityTreePo> tree(String where, Map<String, Object> params) {
		return jdbcTemplate.query("SELECT * FROM IBPS_PARTY_ENTITY E WHERE E.PARTY_TYPE_ = :type" + where + " ORDER BY E.DEPTH_, E.SN_",
				params, PoRowMapper.of(PartyEntityTreePo.class));
	}
}
