/*
 * Reads level rows by party type and refuses to delete levels still in use.
 */
package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.org.party.domain.PartyLevel;
import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;

@Repository
public class PartyLevelRepository extends AbstractRepository<PartyLevelPo, PartyLevel> {

	public PartyLevelRepository() {
		super("IBPS_PARTY_LEVEL", PartyLevelPo.class, PartyLevel::new);
	}

	public List<PartyLevelPo> findByType(String type) {
		// Ascending LEVEL_ order, so callers get the levels of a type from lowest number up.
		return list("SELECT * FROM IBPS_PARTY_LEVEL WHERE PARTY_TYPE_ = :type ORDER BY LEVEL_", params("type", type));
	}

	/** Refuses levels that an org or a position uses. */
	public void canDelete(String[] ids) {
		// One level in the ids that any org or position references is enough to block the whole
		// batch; the error names the first such row read, and nothing is deleted here.
		PartyLevelPo used = one("SELECT * FROM IBPS_PARTY_LEVEL WHERE ID_ IN (:ids) AND (ID_ IN (SELECT LEVEL_ID_ FROM IBPS_PARTY_ORG)"
				+ " OR ID_ IN (SELECT LEVEL_ID_ FROM IBPS_PARTY_POSITION))", params("ids", Arrays.asList(ids)));
		if (used != null) {
			throw new OrgException("等级【" + used.getName() + "】已被组织或岗位使用，不能删除");
		}
	}
}
