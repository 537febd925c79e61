/*
 * Domain object for positions that mirrors changes into the party entity tree and also writes some
 * columns directly. save, move and deleteByIds each act on IBPS_PARTY_POSITION first and then on
 * the entity repository. addOrgInfo and removeOrgInfo set ORG_ID_ for many ids at once, without
 * loading those positions.
 */
package com.lc.ibps.org.party.domain;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.Arrays;

import javax.annotation.Resource;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

/**
 * 岗位：保存、移动、删除时同步其参与者实体
 */
public class PartyPosition extends AbstractDomain<PartyPositionPo> {

	@Resource
	private PartyEntityRepository partyEntityRepository;

	public PartyPosition() {
		super("IBPS_PARTY_POSITION");
	}

	@Override
	public void save() {
		super.save();
		PartyOrg.saveEntity(partyEntityRepository, data.getId(), data.getName(), data.getPosAlias(), PartyType.POSITION, data.getParentId());
	}

	/** Sets those positions' org. */
	public void addOrgInfo(String orgId, String[] positionIds) {
		// The id array is passed as a list so that the named template expands :ids into one
		// placeholder per id.
		execute("UPDATE IBPS_PARTY_POSITION SET ORG_ID_ = :orgId WHERE ID_ IN (:ids)", params("orgId", orgId, "ids", Arrays.asList(positionIds)));
	}

	/** Clears those positions' org. */
	public void removeOrgInfo(String[] positionIds) {
		// Passing null makes the same update set ORG_ID_ to NULL.
		addOrgInfo(null, positionIds);
	}

	public void addRoleIds() {
		// The true flag is the only difference from modifyRoleIds; both work on REL_ROLES_ of the
		// loaded position.
		PartyOrg.changeIds(jdbcTemplate, table, "REL_ROLES_", data.getId(), data.getRelRoles(), true);
	}

	/** Takes the given role ids out. */
	public void modifyRoleIds() {
		PartyOrg.changeIds(jdbcTemplate, table, "REL_ROLES_", data.getId(), data.getRelRoles(), false);
	}

	/** The position and everything below it move under the destination. */
	public void move(String destinationId) {
		// Only this row's PARENT_ID_ is written here, and the entity move receives the same id and
		// destination; data.getParentId() is not updated.
		execute("UPDATE IBPS_PARTY_POSITION SET PARENT_ID_ = :pid WHERE ID_ = :id", params("pid", destinationId, "id", data.getId()));
		partyEntityRepository.newInstance().move(data.getId(), destinationId);
	}

	@Override
	public void deleteByIds(String... ids) {
		super.deleteByIds(ids);
		// The entity rows are deleted with the same ids, because save gives each position's entity
		// the position's id.
		partyEntityRepository.newInstance().deleteByIds(ids);
	}
}
