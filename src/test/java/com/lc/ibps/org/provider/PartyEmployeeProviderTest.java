/*
 * Exercises the employee HTTP API against the in-memory database. Each test first calls parts with
 * its own name prefix, which creates the org, position, role, group and attribute that employees
 * are linked to. The prefix keeps names and accounts apart between tests that share one database.
 * Results are compared as sorted, joined field strings so that row order does not matter.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;

/** Employees, and the jobs of orgs, positions, org auth and roles that need employees. */
class PartyEmployeeProviderTest extends ApiTest {

	/**
	 * Endpoint that tells whether a user is the main post holder or the principal of a position,
	 * chosen by the biz parameter.
	 */
	private static final String IS = "/employee/isMainPositionOrPrincipal";

	/** An org, a position in it, a role, a group and an employee attribute of the running test. */
	private String org, pos, role, group, attr;

	/**
	 * The org is created first because the position saves its id in orgID. The attribute uses
	 * party type employee so that employees can hold values for it.
	 */
	private void parts(String tag) throws Exception {
		org = id(post("/org/save", Map.of("name", tag + "Org", "orgAlias", tag + "org")));
		pos = id(post("/position/save", Map.of("name", tag + "Pos", "posAlias", tag + "pos", "orgID", org)));
		role = id(post("/role/save", Map.of("name", tag + "Role", "roleAlias", tag + "role", "systemId", "1")));
		group = id(post("/group/saveCascade", Map.of("name", tag + "Group", "key", tag + "group", "status", "actived")));
		attr = id(post("/attr/save", Map.of("name", tag + "Attr", "key", tag + "attr", "partyType", "employee", "type", "base", "dataType", "string")));
	}

	/** Creates (or, with an id in po, updates) an employee; with parts: an attribute value, the position as main post and principal, the role and the group. */
	private JsonNode save(String url, Map<String, String> po, String account, String isSuper, boolean parts) throws Exception {
		// Every save sends all four lists, left empty when parts is false. An update with empty
		// lists therefore drops the employee's positions, roles and groups.
		return post(url, Map.of("partyEmployeePo", po, "user", Map.of("account", account, "password", "secret1", "isSuper", isSuper),
				"attrValueVoList", parts ? List.of(Map.of("attrId", attr, "value", "v-" + account)) : List.of(),
				"positionVoList", parts ? List.of(Map.of("id", pos, "isMainPost", "Y", "isPrincipal", "Y")) : List.of(),
				"roleVoList", parts ? List.of(Map.of("id", role)) : List.of(), "userGroupPoList", parts ? List.of(Map.of("groupId", group)) : List.of()));
	}

	private String create(Map<String, String> po, String account, boolean parts) throws Exception {
		// Always creates a non-super employee and returns the new id read from the result's
		// variables.
		return id(save("/employee/create", po, account, "N", parts));
	}

	private JsonNode rows(String url, String... keyValues) throws Exception {
		// The rows of a paged query result.
		return ok(post(url, request(keyValues))).path("dataResult");
	}

	private JsonNode act(String url, String... params) throws Exception {
		// POST with request parameters only and no body.
		return post(url, null, params);
	}

	/** The fields of each row joined by ":", the rows sorted and joined by " ". */
	private static String cols(JsonNode rows, String... fields) {
		List<String> list = new ArrayList<>();
		// A missing field gives an empty string, so an employee with no org reads "EmpB-Ben:"
		// beside "EmpB-Bob:EmpBOrg".
		rows.forEach(r -> list.add(Arrays.stream(fields).map(f -> r.path(f).asText("")).collect(Collectors.joining(":"))));
		// Sorting makes the joined text independent of the row order the API returns.
		Collections.sort(list);
		return String.join(" ", list);
	}

	@Test
	void createUpdateLoadAndReads() throws Exception {
		parts("EmpA");
		// Created with every part, so the load below can check each relation.
		String id = create(Map.of("name", "EmpA-Al", "groupID", org, "wcAccount", "wcEmpA"), "empA.al", true);
		// Reusing the account is refused with state 6010002, and the cause names the account.
		refused(save("/employee/create", Map.of("name", "EmpA-X"), "empA.al", "N", false), 6010002, "empA.al");
		// Only a duplicate wcAccount differs here. The empty cause text matches any cause, so only
		// the state is checked.
		refused(save("/employee/create", Map.of("name", "EmpA-X", "wcAccount", "wcEmpA"), "empA.x", "N", false), 6010002, "");
		// An empty name is refused, and the cause names the field.
		refused(save("/employee/create", Map.of("name", ""), "empA.y", "N", false), 6010002, "姓名");
		// An unknown status is refused, and the cause quotes the value.
		refused(save("/employee/create", Map.of("name", "EmpA-Y", "status", "gone"), "empA.y", "N", false), 6010002, "gone");

		// The employee is the result's data, and the related user, security, attributes, org,
		// positions, roles and groups come in its variables.
		JsonNode load = get("/employee/load", "employeeId", id);
		JsonNode v = load.path("variables");
		assertEquals("EmpA-Al", ok(load).path("name").asText());
		assertEquals("empA.al", v.path("partyUser").path("account").asText());
		assertEquals("Y", v.path("userSecurity").path("isDefault").asText());
		assertTrue(v.path("partyAttrs").toString().contains("v-empA.al"), v.toString());
		assertEquals("EmpAOrg", v.path("partyOrg").path("pathName").asText());
		assertEquals("EmpAPos:Y:Y", cols(v.path("partyPositions"), "name", "isMainPost", "isPrincipal"));
		assertEquals("EmpARole", cols(v.path("partyRoles"), "name"));
		assertEquals("EmpAGroup", cols(v.path("partyGroups"), "name"));

		// An update with parts false renames the account and clears positions, roles and groups,
		// which the next load shows as three empty strings.
		ok(save("/employee/update", Map.of("id", id, "name", "EmpA-Alia", "groupID", org, "wcAccount", "wcEmpA"), "empA.alia", "N", false));
		v = get("/employee/load", "employeeId", id).path("variables");
		assertEquals("empA.alia", v.path("partyUser").path("account").asText());
		assertEquals("", cols(v.path("partyRoles"), "name") + cols(v.path("partyPositions"), "name") + cols(v.path("partyGroups"), "name"));

		assertEquals("EmpA-Alia", ok(get("/employee/get", "employeeId", id)).path("name").asText());
		assertEquals("EmpAOrg", ok(get("/employee/getWithOrg", "employeeId", id)).path("orgName").asText());
		assertTrue(ok(get("/employee/findAll")).toString().contains(id));
		assertEquals("EmpA-Alia", cols(rows("/employee/query", "Q^NAME_^SL", "EmpA-"), "name"));
		// The org's employees come back as a plain array of ids.
		assertEquals("[\"" + id + "\"]", ok(get("/employee/findByOrgId", "orgId", org)).toString());
	}

	@Test
	void queriesWithOrgAndPosition() throws Exception {
		parts("EmpB");
		String bob = create(Map.of("name", "EmpB-Bob", "groupID", org), "empB.bob", true);
		// Ben has no org and gets the position only through addPositionUser below.
		String ben = create(Map.of("name", "EmpB-Ben"), "empB.ben", false);
		ok(act("/employee/addPositionUser", "positionId", pos, "userIds", ben));

		assertEquals("EmpB-Ben: EmpB-Bob:EmpBOrg", cols(rows("/employee/queryWithOrg", "employeeIds", bob + "," + ben), "name", "orgName"));
		assertEquals("EmpB-Ben: EmpB-Bob:EmpBOrg", cols(rows("/employee/queryWithOrg", "positionId", pos), "name", "orgName"));
		// Bob holds the position as main post and principal from create. Ben was only added to it,
		// so he reads N:N.
		assertEquals("EmpB-Ben:N:N EmpB-Bob:Y:Y", cols(rows("/employee/queryWithOrg", "Q^POSITIONS_^SL", pos), "name", "isMainPost", "isPrincipal"));
		assertEquals("EmpB-Ben: EmpB-Bob:EmpBOrg", cols(rows("/employee/queryWithOrg4Position", "positionId", pos), "name", "orgName"));
		// Only Ben has no org among this test's employees.
		assertEquals("EmpB-Ben", cols(rows("/employee/queryWoutOrg", "Q^NAME_^SL", "EmpB-"), "name"));

		ok(act("/user/remove", "userIds", ben));
		// After Ben's user is removed, only Bob is listed among this test's employees.
		assertEquals("EmpB-Bob", cols(rows("/employee/queryOrgUser", "Q^NAME_^SL", "EmpB-"), "name"));
	}

	@Test
	void relations() throws Exception {
		parts("EmpC");
		String boss = create(Map.of("name", "EmpC-Boss", "groupID", org), "empC.boss", false);
		String w = create(Map.of("name", "EmpC-W"), "empC.w", false);
		ok(act("/employee/addPositionUser", "positionId", pos, "userIds", w));
		ok(act("/employee/assignMainPosition", "positionId", pos, "userId", w));
		ok(act("/employee/assignPrincipal", "positionId", pos, "userId", w));
		// positions holds the employee's position ids as one comma-joined string.
		assertEquals(pos, ok(get("/employee/get", "employeeId", w)).path("positions").asText());
		assertEquals("true", ok(get(IS, "positionId", pos, "userId", w, "biz", "mainPost")).asText());
		assertEquals("true", ok(get(IS, "positionId", pos, "userId", w, "biz", "principal")).asText());
		// An unknown biz value is refused, and the cause names it.
		refused(get(IS, "positionId", pos, "userId", w, "biz", "boss"), 6010002, "biz=boss");
		ok(act("/employee/removeMainPosition", "positionId", pos, "userId", w));
		ok(act("/employee/removePrincipal", "positionId", pos, "userId", w));
		// Both flags read false again after their removal.
		assertEquals("false", ok(get(IS, "positionId", pos, "userId", w, "biz", "mainPost")).asText());
		assertEquals("false", ok(get(IS, "positionId", pos, "userId", w, "biz", "principal")).asText());
		ok(act("/employee/assignPrincipal", "positionId", pos, "userId", w));
		String pos2 = id(post("/position/save", Map.of("name", "EmpCPos2", "posAlias", "EmpCpos2", "orgID", org)));
		ok(act("/employee/addPositionUser", "positionId", pos2, "userIds", w));
		// Adding the same position twice leaves one entry, as the next check shows.
		ok(act("/employee/addPositionUser", "positionId", pos2, "userIds", w));
		assertEquals(pos + "," + pos2, ok(get("/employee/get", "employeeId", w)).path("positions").asText());
		ok(act("/employee/removePositionUser", "positionId", pos, "userIds", w));
		// Leaving the position also drops the principal flag assigned just before.
		assertEquals("false", ok(get(IS, "positionId", pos, "userId", w, "biz", "principal")).asText());
		assertEquals(pos2, ok(get("/employee/get", "employeeId", w)).path("positions").asText());

		ok(act("/employee/addOrgUser", "orgId", org, "userIds", w));
		// The boss from create plus w added here.
		assertEquals(2, ok(get("/employee/findByOrgId", "orgId", org)).size());
		ok(act("/employee/removeOrgUser", "orgId", org, "userIds", w));
		assertEquals("[\"" + boss + "\"]", ok(get("/employee/findByOrgId", "orgId", org)).toString());

		ok(act("/employee/addOrgManager", "orgId", org, "userIds", boss));
		// Managers are queried by the org id in MAIN_ID_.
		assertEquals("EmpC-Boss:EmpCOrg", cols(rows("/employee/queryOrgManager", "Q^MAIN_ID_^S", org), "name", "orgName"));
		ok(act("/employee/removeOrgManager", "orgId", org, "userIds", boss));
		assertEquals(0, rows("/employee/queryOrgManager", "Q^MAIN_ID_^S", org).size());

		ok(act("/employee/addUnder", "employeeId", boss, "underIds", w));
		// Subordinates are found by the superior in MAIN_ID_, and superiors by the subordinate in
		// SUB_ID_.
		assertEquals("EmpC-W", cols(rows("/employee/queryUnder", "Q^MAIN_ID_^S", boss), "name"));
		assertEquals("EmpC-Boss", cols(rows("/employee/querySuperior", "Q^SUB_ID_^S", w), "name"));
		ok(act("/employee/removeUnder", "employeeId", boss, "underIds", w));
		assertEquals(0, rows("/employee/queryUnder", "Q^MAIN_ID_^S", boss).size());
	}

	@Test
	void statusAndRemove() throws Exception {
		// Created through save with isSuper "Y", which create cannot do.
		String su = id(save("/employee/create", Map.of("name", "EmpD-Su"), "empD.su", "Y", false));
		String e = create(Map.of("name", "EmpD-E"), "empD.e", false);
		ok(act("/employee/disable", "employeeId", e));
		assertEquals("disabled", ok(get("/employee/get", "employeeId", e)).path("status").asText());
		ok(act("/employee/active", "employeeId", e));
		assertEquals("actived", ok(get("/employee/get", "employeeId", e)).path("status").asText());
		// A super administrator cannot be removed, and the cause says so.
		refused(act("/employee/remove", "employeeIds", su), 6010002, "超级管理员");
		ok(act("/employee/remove", "employeeIds", e));
		// A removed employee reads back as null data.
		assertTrue(ok(get("/employee/get", "employeeId", e)).isNull());
	}

	@Test
	void roleSources() throws Exception {
		parts("EmpE");
		// The role is granted to the org and the position before any employee exists.
		ok(act("/org/assignRole", "orgId", org, "roleIds", role));
		ok(act("/position/assignRole", "positionId", pos, "roleIds", role));
		// This employee is in the org, holds the position through parts and has the role directly,
		// so all three sources show.
		create(Map.of("name", "EmpE-All", "groupID", org), "empE.all", true);
		String byOrg = create(Map.of("name", "EmpE-Org", "groupID", org), "empE.org", false);
		String byPos = create(Map.of("name", "EmpE-Pos"), "empE.pos", false);
		ok(act("/employee/addPositionUser", "positionId", pos, "userIds", byPos));

		String sources = cols(rows("/employee/queryByRoleId", "roleId", role), "name", "source");
		// contains is used so each employee's source text is checked on its own, whatever else the
		// query returns.
		for (String source : new String[] { "EmpE-All:自有,组织,岗位", "EmpE-Org:组织", "EmpE-Pos:岗位" }) {
			assertTrue(sources.contains(source), sources);
		}
		// Roles reached only through the org or only through the position still show up for the
		// user.
		assertEquals("EmpERole", cols(ok(get("/role/findByUserId", "userId", byOrg)), "name"));
		assertEquals("EmpERole", cols(ok(get("/role/findByUserId", "userId", byPos)), "name"));
	}

	@Test
	void orgPositionAndAuthJobsOfEmployees() throws Exception {
		parts("EmpF");
		// A child org of the test org, which the tree queries below must include.
		id(post("/org/save", Map.of("name", "EmpFSub", "orgAlias", "EmpFsub", "parentId", org)));
		String e = create(Map.of("name", "EmpF-E", "groupID", org), "empF.e", true);

		assertEquals("EmpFOrg", cols(ok(get("/org/findByUserIds", "userIds", e)), "name"));
		for (String type : new String[] { "2", "5" }) {
			// Both tree types return the user's org and its child for the user named in the
			// X-User-Id header.
			assertEquals("EmpFOrg EmpFSub", cols(ok(call(MockMvcRequestBuilders.post("/org/findTreeData").header("X-User-Id", e)
					.contentType(MediaType.APPLICATION_JSON).content(request("type", type)))), "name"));
		}
		// Makes the employee a manager of the org. The get below reads the manager's name back.
		String auth = id(post("/org/auth/save", Map.of("managerID", e, "orgID", org)));
		assertEquals("EmpF-E", ok(get("/org/auth/get", "orgAuthId", auth, "orgId", org)).path("managerName").asText());
		// The position is read together with the employee's main-post and principal flags from
		// create.
		assertEquals("EmpFPos:Y:Y", cols(rows("/position/queryWithOrgByIds", "positionIds", pos, "employeeId", e), "name", "isMainPost", "isPrincipal"));
	}
}
