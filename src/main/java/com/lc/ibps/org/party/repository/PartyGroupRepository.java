/*
 * Group repository adding a key-uniqueness check that throws OrgException on a clash, and a load
 * that attaches a group's membership rows.
 */
package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.org.party.domain.PartyGroup;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.helper.PoRowMapper;

@Repository
public class PartyGroupRepository extends AbstractRepository<PartyGroupPo, PartyGroup> {

	public PartyGroupRepository() {
		super("IBPS_PARTY_GROUP", PartyGroupPo.class, PartyGroup::new);
	}

	/** 另一用户组已占用该key时抛出OrgException */
	public void isAliasExist(PartyGroupPo po) {
		// COALESCE turns a null id, as on a new group, into '', so every existing row with the key
		// counts. With an id, the group's own row is excluded, so saving it with its own key
		// passes.
		Integer n = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE KEY_ = :key AND ID_ <> COALESCE(:id, '')",
				params("key", po.getKey(), "id", po.getId()), Integer.class);
		// COUNT always returns one row, so n is never null here.
		if (n > 0) {
			throw new OrgException("用户组key已存在：" + po.getKey());
		}
	}

	/** 用户组及其成员关系 */
	public PartyGroupPo loadCascade(String id) {
		PartyGroupPo po = get(id);
		// Memberships are read only when the group exists; a missing id returns null with no
		// second query.
		if (po != null) {
			po.setUserGroupPoList(jdbcTemplate.query("SELECT * FROM IBPS_PARTY_USER_GROUP WHERE GROUP_ID_ = :id",
					params("id", id), PoRowMapper.of(PartyUserGroupPo.class)));
		}
		return po;
	}
}
