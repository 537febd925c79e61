/*
 * Works out, for each employee in a list, through which routes it holds a given role, and writes
 * the labels into that employee's source field. Three routes are checked: a direct relation, the
 * employee's org and its positions. The repositories live in static fields that Spring fills
 * through the instance setter, so the static method can use them only after this component has
 * been created.
 */
package com.lc.ibps.org.party.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.org.party.repository.PartyPositionRepository;
import com.lc.ibps.org.party.repository.PartyRelRepository;

/**
 * 角色的构建：员工从何处得到角色
 */
@Component
public class PartyRoleBuilder {

	private static PartyRelRepository partyRelRepository;
	private static PartyOrgRepository partyOrgRepository;
	private static PartyPositionRepository partyPositionRepository;

	@Autowired
	public void setRepositories(PartyRelRepository rel, PartyOrgRepository org, PartyPositionRepository position) {
		partyRelRepository = rel;
		partyOrgRepository = org;
		partyPositionRepository = position;
	}

	/** Sets on each employee where it gets the role from: "自有" (directly), "组织" (its org), "岗位" (a position), joined by ",". */
	public static List<PartyEmployeePo> buildPartyEmployeeSource(List<PartyEmployeePo> list, String roleId) {
		for (PartyEmployeePo po : list) {
			List<String> source = new ArrayList<>();
			// A direct ROLE_USER relation runs from the role as main id to the employee as sub id.
			if (partyRelRepository.getByMainIdSubIdBiz(roleId, po.getId(), PartyRelType.ROLE_USER) != null) {
				source.add("自有");
			}
			// An employee with no group id skips the org lookup entirely.
			PartyOrgPo org = StringUtil.isEmpty(po.getGroupID()) ? null : partyOrgRepository.get(po.getGroupID());
			if (org != null && has(org.getRoleIDs(), roleId)) {
				source.add("组织");
			}
			// POSITIONS_ is a comma list of ids, fetched in one call; a single position whose
			// relRoles list holds the role is enough.
			if (StringUtil.isNotEmpty(po.getPositions()) && partyPositionRepository.findByIds(Arrays.asList(po.getPositions().split(",")))
					.stream().anyMatch(p -> has(p.getRelRoles(), roleId))) {
				source.add("岗位");
			}
			// An employee with no route gets an empty string; direct plus position gives "自有,岗位",
			// always in the order checked.
			po.setSource(String.join(",", source));
		}
		// Returns the same list it was given, changed in place.
		return list;
	}

	private static boolean has(String ids, String id) {
		// Compares whole ids within the comma list, so role "1" does not match "12".
		return ids != null && Arrays.asList(ids.split(",")).contains(id);
	}
}
