/*
 * Keeps a role in step with two other tables. On create and on update it also writes the role's
 * party entity row and its sub-system row, and on delete it removes both. Users are attached and
 * detached through the inherited addRel and removeRel with relation type ROLE_USER.
 */
package com.lc.ibps.org.party.domain;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.Arrays;

import javax.annotation.Resource;

import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

/**
 * 角色：保存时一并写实体行和角色-子系统行（未给子系统时为默认子系统 "1"）
 */
public class PartyRole extends AbstractDomain<PartyRolePo> {

	@Resource
	private PartyEntityRepository partyEntityRepository;

	public PartyRole() {
		super("IBPS_PARTY_ROLE");
	}

	@Override
	protected void create() {
		super.create();
		saveLinks();
	}

	@Override
	protected void update() {
		super.update();
		saveLinks();
	}

	/**
	 * Shared by create and update, so both paths write the same two linked rows after the role row
	 * itself.
	 */
	private void saveLinks() {
		PartyOrg.saveEntity(partyEntityRepository, data.getId(), data.getName(), data.getRoleAlias(), PartyType.ROLE, data.getParentId());
		// The MERGE is keyed on ROLE_ID_, so saving again rewrites the role's single system row
		// instead of adding a second one; a fresh id from newId is passed each time.
		execute("MERGE INTO IBPS_AUTH_ROLE_SYSTEM (ID_, ROLE_ID_, SYSTEM_ID_) KEY (ROLE_ID_) VALUES (:id, :roleId, :systemId)",
				params("id", newId(), "roleId", data.getId(), "systemId", data.getSystemId() == null ? "1" : data.getSystemId()));
	}

	@Override
	public void deleteByIds(String... ids) {
		super.deleteByIds(ids);
		partyEntityRepository.newInstance().deleteByIds(ids);
		// Runs last, so the role and entity rows are already gone when the sub-system rows for the
		// same ids are removed.
		execute("DELETE FROM IBPS_AUTH_ROLE_SYSTEM WHERE ROLE_ID_ IN (:ids)", params("ids", Arrays.asList(ids)));
	}

	/** Gives the role to the users (each once). */
	public void addUser(String[] userIds, String roleId) {
		addRel(roleId, PartyRelType.ROLE_USER, userIds);
	}

	/**
	 * Takes roleId first, the reverse of addUser's argument order.
	 */
	public void removeUser(String roleId, String[] userIds) {
		removeRel(roleId, PartyRelType.ROLE_USER, userIds);
	}
}
