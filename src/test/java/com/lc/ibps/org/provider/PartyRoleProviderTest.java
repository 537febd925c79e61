/*
 * Tests the role endpoints. It covers saving with a unique alias, the subsystem link, and queries
 * joined with the subsystem. It also covers users of a role, roles inherited through orgs and
 * positions, manager-graded role lists, and the refusal to remove a role still held by a user, org
 * or position. The find and ids helpers make the checks independent of row order, and jdbcTemplate
 * edits a link table directly.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;

class PartyRoleProviderTest extends ApiTest {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	private String save(String name, String alias) throws Exception {
		return id(post("/role/save", Map.of("name", name, "roleAlias", alias)));
	}

	/** The node of the array with that id, null when there is none. */
	private static JsonNode find(JsonNode array, String id) {
		for (JsonNode node : array) {
			if (id.equals(node.path("id").asText())) {
				return node;
			}
		}
		return null;
	}

	private static Set<String> ids(JsonNode array) {
		// Collecting into a set makes the comparisons ignore row order and repeats.
		Set<String> ids = new HashSet<>();
		array.forEach(node -> ids.add(node.path("id").asText()));
		return ids;
	}

	@Test
	void saveGetAndSystem() throws Exception {
		String id = save("rc甲", "rcA");
		// The duplicate alias is refused, and the cause mentions the alias.
		JsonNode refused = post("/role/save", Map.of("name", "rc乙", "roleAlias", "rcA"));
		assertNotEquals(200, refused.path("state").asInt());
		assertTrue(refused.path("cause").asText().contains("rcA"));
		ok(post("/role/save", Map.of("id", id, "name", "rc甲2", "roleAlias", "rcA", "systemId", "1")));
		JsonNode result = get("/role/get", "roleId", id);
		// The subsystem id comes back in variables.systemId, beside the role payload.
		assertEquals("1", result.path("variables").path("systemId").asText());
		JsonNode role = ok(result);
		assertEquals("rc甲2", role.path("name").asText());
		// systemName is joined from subsystem 1.
		assertEquals("默认子系统", role.path("systemName").asText());
		assertEquals("1", ok(get("/role/getRoleSystem", "roleId", id)).path("systemId").asText());
		// After the link row is deleted, get still returns the role.
		jdbcTemplate.update("DELETE FROM IBPS_AUTH_ROLE_SYSTEM WHERE ROLE_ID_ = ?", id);
		assertEquals("rc甲2", ok(get("/role/get", "roleId", id)).path("name").asText());
	}

	@Test
	void queriesWithSystem() throws Exception {
		String a = save("rc查询A", "rcQA"), b = save("rc查询B", "rcQB");
		JsonNode tree = ok(post("/role/queryWithSys", request()));
		// queryWithSys gives a flat tree in which roles sit under their subsystem node, id 1,
		// whose parent is "0".
		assertEquals("1", find(tree, a).path("parentId").asText());
		assertEquals("0", find(tree, "1").path("parentId").asText());
		// Both roles match the name, but only b comes back, so the roleIds here lists roles to
		// leave out.
		JsonNode page = ok(post("/role/queryWithSysBySysId", request("Q^SYSTEM_ID_^S", "1", "Q^NAME_^SL", "rc查询", "roleIds", a)));
		assertEquals(Set.of(b), ids(page.path("dataResult")));
		// relRoles marks the roles a holder has itself. Role a, not in relRoles, gets source "组织"
		// and cannot be deleted. Role b gets "自有,组织" and can.
		JsonNode marked = ok(post("/role/queryWithSysByIds", request("roleIds", a + "," + b, "relRoles", b))).path("dataResult");
		assertEquals("组织", find(marked, a).path("source").asText());
		assertEquals(false, find(marked, a).path("canDelete").asBoolean());
		assertEquals("自有,组织", find(marked, b).path("source").asText());
		assertEquals(true, find(marked, b).path("canDelete").asBoolean());
		JsonNode byIds = ok(get("/role/findWithSysByIds", "roleIds", a));
		assertEquals(Set.of(a), ids(byIds));
		// With no holder given, source is "其他".
		assertEquals("其他", byIds.get(0).path("source").asText());
		assertEquals("默认子系统", byIds.get(0).path("systemName").asText());
	}

	@Test
	void usersOfRole() throws Exception {
		String r = save("rc人员", "rcUsers");
		// Users are added through repeated userIds parameters.
		ok(post("/role/addUser", null, "roleId", r, "userIds", "rcU1", "userIds", "rcU2"));
		assertEquals(Set.of(r), ids(ok(get("/role/findAssignedByUserId", "userId", "rcU1"))));
		JsonNode others = ok(get("/role/findCanBeAssignedByUserId", "userId", "rcU1"));
		assertTrue(others.size() > 0);
		// findCanBeAssignedByUserId lists other roles but never the ones the user already has.
		assertNull(find(others, r));
		assertEquals(Set.of(r), ids(ok(get("/role/findByUserId", "userId", "rcU1"))));
		// Without a userId parameter, findByUserId takes the user from the X-User-Id header.
		assertEquals(Set.of(r), ids(ok(call(MockMvcRequestBuilders.get("/role/findByUserId").header("X-User-Id", "rcU2")))));
		JsonNode refused = post("/role/remove", null, "roleIds", r);
		// Removal is refused while users hold the role. The cause contains "用户".
		assertTrue(refused.path("cause").asText().contains("用户"), refused.toString());
		ok(post("/role/removeUser", null, "roleId", r, "userIds", "rcU1", "userIds", "rcU2"));
		assertEquals(0, ok(get("/role/findAssignedByUserId", "userId", "rcU1")).size());
		ok(post("/role/remove", null, "roleIds", r));
		// After removal, get gives a null payload, and the subsystem link is gone too.
		assertTrue(get("/role/get", "roleId", r).path("data").isNull());
		assertTrue(ok(get("/role/getRoleSystem", "roleId", r)).isNull());
	}

	@Test
	void rolesOfOrgsAndPositions() throws Exception {
		String top = save("rc上级角色", "rcTop"), free = save("rc分级角色", "rcFree"), own = save("rc组织角色", "rcOwn"), pos = save("rc岗位角色", "rcPos");
		String parent = id(post("/org/save", Map.of("name", "rc上级", "orgAlias", "rcParentOrg")));
		String org = id(post("/org/save", Map.of("name", "rc下级", "orgAlias", "rcChildOrg", "parentId", parent)));
		String position = id(post("/position/save", Map.of("name", "rc岗位", "posAlias", "rcPosition", "orgID", org)));
		ok(post("/org/assignRole", null, "orgId", parent, "roleIds", top + "," + free));
		ok(post("/org/assignRole", null, "orgId", org, "roleIds", own));
		ok(post("/position/assignRole", null, "positionId", position, "roleIds", pos + "," + free));
		// The org's list includes its own role and the roles of its parent org.
		assertEquals(Set.of(top, free, own), ids(ok(post("/role/queryByOrgId", request("orgId", org))).path("dataResult")));
		// The position's list includes its own roles and its org's own role, but not top, which
		// comes only from the parent org.
		assertEquals(Set.of(pos, free, own), ids(ok(post("/role/queryByPositionId", request("positionId", position))).path("dataResult")));
		// findWithSysByIds with orgId gives only that org's directly assigned roles.
		assertEquals(Set.of(top, free), ids(ok(get("/role/findWithSysByIds", "orgId", parent))));
		assertEquals(Set.of(pos, free), ids(ok(get("/role/findWithSysByIds", "positionId", position))));
		ok(post("/org/auth/save", Map.of("managerID", "rcManager", "orgID", parent)));
		// A manager of the parent org gets that org's roles as the roles it may grade.
		assertEquals(Set.of(top, free), ids(grade(request())));
		// Without the manager header, the graded list is empty.
		assertEquals(0, ok(post("/role/queryWithGrade", request())).path("dataResult").size());
		// For a position, roles it already has are left out: free drops, top remains.
		assertEquals(Set.of(top), ids(grade(request("partyType", "position", "partyId", position))));
		// Removal is refused for roles held by an org or a position, and the cause names the
		// holder type.
		assertTrue(post("/role/remove", null, "roleIds", own).path("cause").asText().contains("组织"));
		assertTrue(post("/role/remove", null, "roleIds", pos).path("cause").asText().contains("岗位"));
	}

	private JsonNode grade(String request) throws Exception {
		return ok(call(MockMvcRequestBuilders.post("/role/queryWithGrade").header("X-User-Id", "rcManager")
				.contentType(MediaType.APPLICATION_JSON).content(request))).path("dataResult");
	}
}
