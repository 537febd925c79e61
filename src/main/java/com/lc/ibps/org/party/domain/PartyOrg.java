/*
 * Org domain that keeps the org row, its party entity row and its comma list of role ids in step.
 * Saving writes the org first and its entity row second, moving updates the parent and then has
 * PartyEntity rewrite the subtree, and deleting also removes entity rows and IBPS_PARTY_ORG_AUTH
 * rows. The two static helpers take everything as arguments and hold no org state.
 */
package com.lc.ibps.org.party.domain;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

/**
 * 组织：保存、移动、删除时同步其参与者实体；删除时一并删除其分级管理记录
 */
public class PartyOrg extends AbstractDomain<PartyOrgPo> {

	/**
	 * Injected on the instance, so save, move and deleteByIds need an injected PartyOrg.
	 */
	@Resource
	private PartyEntityRepository partyEntityRepository;

	public PartyOrg() {
		super("IBPS_PARTY_ORG");
	}

	@Override
	public void save() {
		// The org row is saved first, so a new org has its id before the entity row is written
		// with it.
		super.save();
		saveEntity(partyEntityRepository, data.getId(), data.getName(), data.getOrgAlias(), PartyType.ORG, data.getParentId());
	}

	/** The org and everything below it move under the destination. */
	public void move(String destinationId) {
		// Changes the org's own parent here; the entity move then rewrites path and depth for the
		// org and every entity below it.
		execute("UPDATE IBPS_PARTY_ORG SET PARENT_ID_ = :pid WHERE ID_ = :id", params("pid", destinationId, "id", data.getId()));
		partyEntityRepository.newInstance().move(data.getId(), destinationId);
	}

	public void addRoleIds() {
		// data.getRoleIDs() holds only the ids to add, not the full list.
		changeIds(jdbcTemplate, table, "ROLE_IDS_", data.getId(), data.getRoleIDs(), true);
	}

	/** Takes the given role ids out. */
	public void modifyRoleIds() {
		// Like addRoleIds, this reads the current list from the row and writes it back.
		changeIds(jdbcTemplate, table, "ROLE_IDS_", data.getId(), data.getRoleIDs(), false);
	}

	@Override
	public void deleteByIds(String... ids) {
		super.deleteByIds(ids);
		// Entity rows and IBPS_PARTY_ORG_AUTH rows with the same ids follow the org rows.
		partyEntityRepository.newInstance().deleteByIds(ids);
		execute("DELETE FROM IBPS_PARTY_ORG_AUTH WHERE ORG_ID_ IN (:ids)", params("ids", Arrays.asList(ids)));
	}

	/** Writes the entity row of an org or position: inserted when new, its subtree moved when the parent changed. */
	static void saveEntity(PartyEntityRepository repository, String id, String name, String alias, PartyType type, String parentId) {
		PartyEntityPo po = new PartyEntityPo();
		po.setId(id);
		po.setName(name);
		po.setAlias(alias);
		po.setPartyType(type.getValue());
		po.setParentId(parentId);
		repository.newInstance(po).save();
	}

	/** Adds the comma-separated ids to the row's comma list in the column without doubling one, or takes them out. */
	static void changeIds(NamedParameterJdbcTemplate jdbc, String table, String column, String id, String ids, boolean add) {
		Map<String, Object> params = params("id", id);
		// queryForObject expects exactly one row, so an unknown id fails here and nothing is
		// written.
		String old = jdbc.queryForObject("SELECT " + column + " FROM " + table + " WHERE ID_ = :id", params, String.class);
		// A LinkedHashSet keeps the existing order and drops duplicates; 'r1,r2' plus 'r2,r3'
		// gives 'r1,r2,r3', and removing 'r2' from that gives 'r1,r3'.
		Set<String> set = new LinkedHashSet<>(Arrays.asList(old == null ? new String[0] : old.split(",")));
		List<String> given = Arrays.asList(ids.split(","));
		if (add) {
			set.addAll(given);
		} else {
			set.removeAll(given);
		}
		// Drops the empty entry that an empty old value leaves, so '' plus 'r1' gives 'r1' and not
		// ',r1'.
		set.remove("");
		// Reuses the map that already holds id, so the UPDATE binds both :ids and :id.
		params.put("ids", String.join(",", set));
		jdbc.update("UPDATE " + table + " SET " + column + " = :ids WHERE ID_ = :id", params);
	}
}
