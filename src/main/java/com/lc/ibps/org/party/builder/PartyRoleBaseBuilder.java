/*
 * Flattens a list of roles into flat tree nodes in which parent ids link each role to its system
 * and each system to the root.
 */
package com.lc.ibps.org.party.builder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyRoleTreePo;

/**
 * 角色树：每个有角色的子系统一个节点（父节点 "0"），角色挂在其子系统节点下
 */
public class PartyRoleBaseBuilder {

	public static List<PartyRoleTreePo> buildTree(List<PartyRolePo> roles) {
		Map<String, PartyRoleTreePo> systems = new LinkedHashMap<>();
		List<PartyRoleTreePo> nodes = new ArrayList<>();
		for (PartyRolePo role : roles) {
			// computeIfAbsent keys system nodes by system id, so all roles of one system share a
			// single node named after the first such role.
			systems.computeIfAbsent(role.getSystemId(), id -> node(id, role.getSystemName(), null, "0"));
			nodes.add(node(role.getId(), role.getName(), role.getRoleAlias(), role.getSystemId()));
		}
		// Puts the system nodes first, in order of first appearance; roles r1(s1), r2(s2), r3(s1)
		// give s1, s2, r1, r2, r3.
		nodes.addAll(0, systems.values());
		return nodes;
	}

	private static PartyRoleTreePo node(String id, String name, String alias, String parentId) {
		PartyRoleTreePo node = new PartyRoleTreePo();
		node.setId(id);
		node.setName(name);
		node.setAlias(alias);
		node.setParentId(parentId);
		return node;
	}
}
