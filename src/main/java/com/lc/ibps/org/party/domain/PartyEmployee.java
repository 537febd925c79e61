/*
 * Employee domain that writes the employee row and keeps its other rows in step with it: the party
 * entity row, the IBPS_PARTY_USER row with the same id, attribute values, relations and user-group
 * links. Create and update both run prepare, then save, then saveParts. Before saveParts, update
 * clears the parts it rewrites, so those parts are replaced rather than merged. Membership of
 * positions lives in the POSITIONS_ comma list, while main-post, principal, role, manager and
 * subordinate links are IBPS_PARTY_REL rows written through the AbstractDomain relation helpers.
 */
package com.lc.ibps.org.party.domain;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.base.core.encrypt.EncryptUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.party.persistence.vo.PartyPositionVo;
import com.lc.ibps.org.party.persistence.vo.PartyRoleVo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.vo.PartyAttrValueVo;

/**
 * 员工：与其用户同一 id；组织在 GROUP_ID_，岗位为逗号列表 POSITIONS_，其余关系在关系表
 */
public class PartyEmployee extends AbstractDomain<PartyEmployeePo> {

	/**
	 * Injected on the instance, so saveParts and removeCascadeByIds need an injected
	 * PartyEmployee.
	 */
	@Resource
	private PartyEntityRepository partyEntityRepository;

	public PartyEmployee() {
		super("IBPS_PARTY_EMPLOYEE");
	}

	/** Writes the employee, its entity row, its user (password hashed) and its parts. */
	public void createByCascade(PartyEmployeeVo vo) {
		// prepare must run before save, so that POSITIONS_ and the default status go into the
		// employee row.
		prepare(vo);
		// save assigns an id when the employee has none, and the user row and parts below reuse
		// data.getId().
		save();
		PartyUserPo user = vo.getUser();
		user.setId(data.getId());
		// The user object's plain password is replaced by its SHA-256 hash before the insert.
		user.setPassword(EncryptUtil.encryptSha256(user.getPassword()));
		if (StringUtil.isEmpty(user.getIsSuper())) {
			user.setIsSuper("N");
		}
		// The user's status copies the employee's, including the active default that prepare set.
		user.setStatus(data.getStatus());
		user.setCreateTime(new Date());
		// insert writes only the IBPS_PARTY_USER columns that have a matching PartyUserPo
		// property.
		insert("IBPS_PARTY_USER", user);
		saveParts(vo);
	}

	/** Updates the employee, its entity row and its user's account, status and tenant (not the password), and replaces its parts. */
	public void updateByCascade(PartyEmployeeVo vo) {
		prepare(vo);
		save();
		// One parameter map serves the four statements below; each binds only the names it uses,
		// and biz lists the relation types that saveParts writes again.
		Map<String, Object> p = params("id", data.getId(), "account", vo.getUser().getAccount(), "status", data.getStatus(),
				"tenantId", data.getTenantId(), "biz", Arrays.asList(PartyRelType.MAIN_POST.key(), PartyRelType.PRINCIPAL.key(), PartyRelType.ROLE_USER.key()));
		execute("UPDATE IBPS_PARTY_USER SET ACCOUNT_ = :account, STATUS_ = :status, TENANT_ID_ = :tenantId WHERE ID_ = :id", p);
		// Clears what saveParts rewrites; relations of other types with the employee as sub id,
		// such as ORG_MANAGER or UNDER, are kept.
		execute("DELETE FROM IBPS_PARTY_ATTR_VALUE WHERE ENTITY_ID_ = :id", p);
		execute("DELETE FROM IBPS_PARTY_REL WHERE SUB_ID_ = :id AND BIZ_ IN (:biz)", p);
		execute("DELETE FROM IBPS_PARTY_USER_GROUP WHERE USER_ID_ = :id", p);
		saveParts(vo);
	}

	/** Removes the employees with their entity rows, users, attribute values, relations and group links. */
	public void removeCascadeByIds(String... ids) {
		// Employee rows go first, then entity rows through a fresh PartyEntity, then each related
		// table by the same id list.
		deleteByIds(ids);
		partyEntityRepository.newInstance().deleteByIds(ids);
		Map<String, Object> p = params("ids", Arrays.asList(ids));
		execute("DELETE FROM IBPS_PARTY_USER WHERE ID_ IN (:ids)", p);
		execute("DELETE FROM IBPS_PARTY_ATTR_VALUE WHERE ENTITY_ID_ IN (:ids)", p);
		// Removes relations with the employee on either side, for example UNDER links where it is
		// the superior as well as those where it is a subordinate.
		execute("DELETE FROM IBPS_PARTY_REL WHERE MAIN_ID_ IN (:ids) OR SUB_ID_ IN (:ids)", p);
		execute("DELETE FROM IBPS_PARTY_USER_GROUP WHERE USER_ID_ IN (:ids)", p);
	}

	/** Adds the position to each user's POSITIONS_ that lacks it. */
	public void addUsertoPos(String positionId, String... userIds) {
		// NULLIF turns an empty list into NULL and CONCAT_WS skips NULL, so '' becomes 'p1' and
		// 'a,b' becomes 'a,b,p1'. The LOCATE guard wraps both sides in commas so that only a
		// whole-id match counts, which leaves users who already hold the position alone.
		execute("UPDATE IBPS_PARTY_EMPLOYEE SET POSITIONS_ = CONCAT_WS(',', NULLIF(POSITIONS_, ''), :pos) WHERE ID_ IN (:ids)"
				+ " AND LOCATE(CONCAT(',', :pos, ','), CONCAT(',', COALESCE(POSITIONS_, ''), ',')) = 0",
				params("pos", positionId, "ids", Arrays.asList(userIds)));
	}

	/** Takes the position out of each user's POSITIONS_, with its main-post and principal relations. */
	public void removePositionInfo(String positionId, String... userIds) {
		// Padding with commas before REPLACE matches whole ids only: ',a,p1,b,' becomes ',a,b,'
		// and TRIM leaves 'a,b'.
		execute("UPDATE IBPS_PARTY_EMPLOYEE SET POSITIONS_ = TRIM(BOTH ',' FROM REPLACE(CONCAT(',', POSITIONS_, ','), CONCAT(',', :pos, ','), ','))"
				+ " WHERE ID_ IN (:ids)", params("pos", positionId, "ids", Arrays.asList(userIds)));
		// Main-post and principal links hang on the position, so they are removed with it.
		removeRel(positionId, PartyRelType.MAIN_POST, userIds);
		removeRel(positionId, PartyRelType.PRINCIPAL, userIds);
	}

	public void addOrgInfo(String orgId, String... userIds) {
		// Overwrites GROUP_ID_, so a user moves out of any former org rather than joining a second
		// one.
		execute("UPDATE IBPS_PARTY_EMPLOYEE SET GROUP_ID_ = :org WHERE ID_ IN (:ids)", params("org", orgId, "ids", Arrays.asList(userIds)));
	}

	public void removeOrgInfo(String orgId, String... userIds) {
		// Clears the org only where the user is still in this org, so a user already moved
		// elsewhere keeps the new one.
		execute("UPDATE IBPS_PARTY_EMPLOYEE SET GROUP_ID_ = NULL WHERE GROUP_ID_ = :org AND ID_ IN (:ids)",
				params("org", orgId, "ids", Arrays.asList(userIds)));
	}

	public void addManager(String orgId, String... userIds) {
		// Manager links run from the org to each user; addRel deletes an existing link first, so
		// none is doubled.
		addRel(orgId, PartyRelType.ORG_MANAGER, userIds);
	}

	public void removeManager(String orgId, String... userIds) {
		removeRel(orgId, PartyRelType.ORG_MANAGER, userIds);
	}

	/** Makes the position the user's one main post. */
	public void assignMainPost(String positionId, String userId) {
		// Deletes every main-post link of the user, whatever the position, so only the new one
		// remains after addRel.
		execute("DELETE FROM IBPS_PARTY_REL WHERE SUB_ID_ = :userId AND BIZ_ = :biz", params("userId", userId, "biz", PartyRelType.MAIN_POST.key()));
		addRel(positionId, PartyRelType.MAIN_POST, userId);
	}

	public void removeMainPost(String positionId, String userId) {
		removeRel(positionId, PartyRelType.MAIN_POST, userId);
	}

	public void assignPrincipal(String positionId, String userId) {
		// Unlike assignMainPost, other principal links of the user stay, so a user can be
		// principal of several positions.
		addRel(positionId, PartyRelType.PRINCIPAL, userId);
	}

	public void removePrincipal(String positionId, String userId) {
		removeRel(positionId, PartyRelType.PRINCIPAL, userId);
	}

	public void addUnder(String employeeId, String... underIds) {
		// The superior is the main id and each subordinate a sub id.
		addRel(employeeId, PartyRelType.UNDER, underIds);
	}

	public void removeUnder(String employeeId, String... underIds) {
		removeRel(employeeId, PartyRelType.UNDER, underIds);
	}

	public void unlock(String id) {
		PartyUser.status(jdbcTemplate, UserStatus.ACTIVED, id);
	}

	public void disable(String id) {
		PartyUser.status(jdbcTemplate, UserStatus.DISABLED, id);
	}

	/** POSITIONS_ from the positions of the vo; an empty status becomes active. */
	private void prepare(PartyEmployeeVo vo) {
		// Rebuilt from the vo's positions in list order on every create or update; an empty list
		// gives an empty string, not null.
		data.setPositions(vo.getPositionVoList().stream().map(PartyPositionVo::getId).collect(Collectors.joining(",")));
		if (StringUtil.isEmpty(data.getStatus())) {
			data.setStatus(UserStatus.ACTIVED.getValue());
		}
	}

	/** The entity row (alias = the user's account), attribute values, main-post/principal and role relations, group links. */
	private void saveParts(PartyEmployeeVo vo) {
		String id = data.getId();
		PartyEntityPo entity = new PartyEntityPo();
		entity.setId(id);
		entity.setName(data.getName());
		// The entity alias is the user's account.
		entity.setAlias(vo.getUser().getAccount());
		entity.setPartyType(PartyType.EMPLOYEE.getValue());
		// PartyEntity.save derives the path and depth of the entity from this parent id.
		entity.setParentId(data.getParentId());
		entity.setTenantId(data.getTenantId());
		// The PartyEntity from newInstance inserts the row when its id has none and updates it
		// otherwise.
		partyEntityRepository.newInstance(entity).save();
		for (PartyAttrValueVo value : vo.getAttrValueVoList()) {
			execute("INSERT INTO IBPS_PARTY_ATTR_VALUE (ID_, ENTITY_ID_, ATTR_ID_, VALUE_) VALUES (:id, :entityId, :attrId, :value)",
					params("id", newId(), "entityId", id, "attrId", value.getAttrId(), "value", value.getValue()));
		}
		for (PartyPositionVo position : vo.getPositionVoList()) {
			// The flags must be the string "Y"; any other value, null included, adds no link.
			if ("Y".equals(position.getIsMainPost())) {
				addRel(position.getId(), PartyRelType.MAIN_POST, id);
			}
			if ("Y".equals(position.getIsPrincipal())) {
				addRel(position.getId(), PartyRelType.PRINCIPAL, id);
			}
		}
		for (PartyRoleVo role : vo.getRoleVoList()) {
			// Role links run from the role to the employee, the direction PartyRoleBuilder checks
			// for the direct source.
			addRel(role.getId(), PartyRelType.ROLE_USER, id);
		}
		for (PartyUserGroupPo group : vo.getUserGroupPoList()) {
			// Only each entry's group id is used, and every link row gets a new id here.
			execute("INSERT INTO IBPS_PARTY_USER_GROUP (ID_, USER_ID_, GROUP_ID_) VALUES (:id, :userId, :groupId)",
					params("id", newId(), "userId", id, "groupId", group.getGroupId()));
		}
	}
}
