/*
 * Tests the position endpoints. It covers saving under parents, duplicate alias refusal, queries,
 * and attaching and detaching positions to orgs. It also checks the joined org and level data that
 * several queries and loads return, role lists, moves and removal, and the position tree for an
 * org. The save helper makes a position with the alias equal to its name.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

class PartyPositionProviderTest extends ApiTest {

	private String save(String name, String parentId) throws Exception {
		return id(post("/position/save", Map.of("name", name, "posAlias", name, "parentId", parentId)));
	}

	@Test
	void saveQueryGet() throws Exception {
		String a = save("qPosA", ""), b = save("qPosB", a);
		// A duplicate alias is refused with 6010007, and the cause names the alias.
		refused(post("/position/save", Map.of("name", "x", "posAlias", "qPosA")), 6010007, "qPosA");
		assertEquals(List.of(b), ok(post("/position/query", request("Q^NAME_^SL", "qPosB"))).path("dataResult").findValuesAsText("id"));
		assertEquals(a, ok(get("/position/get", "positionId", b)).path("parentId").asText());
		assertTrue(ok(get("/position/findAll")).findValuesAsText("id").containsAll(List.of(a, b)));
	}

	@Test
	void orgs() throws Exception {
		String level = id(post("/level/save", Map.of("name", "pLevel", "partyType", "position", "level", 1)));
		String top = id(post("/org/save", Map.of("name", "pOrgA", "orgAlias", "pOrgA")));
		String org = id(post("/org/save", Map.of("name", "pOrgB", "orgAlias", "pOrgB", "parentId", top, "levelID", level)));
		String a = id(post("/position/save", Map.of("name", "oPosA", "posAlias", "oPosA", "levelID", level))), b = save("oPosB", "");
		// Both positions are attached to one org in a single call, using repeated positionIds
		// parameters.
		ok(post("/position/assignOrg", null, "orgId", org, "positionIds", a, "positionIds", b));
		// removeOrg takes only position ids and detaches b from its org.
		ok(post("/position/removeOrg", null, "positionIds", b));
		// queryOrgIsNull now finds b and not a, which keeps its org.
		List<String> noOrg = ok(post("/position/queryOrgIsNull", request("Q^NAME_^SL", "oPos"))).findValuesAsText("id");
		assertEquals(List.of(b), noOrg);
		JsonNode row = ok(post("/position/queryWithOrg", request("Q^NAME_^SL", "oPosA"))).path("dataResult").get(0);
		// queryWithOrg rows carry the org's own name and the level name.
		assertEquals("pOrgB pLevel", row.path("orgName").asText() + " " + row.path("levelName").asText());
		assertEquals(List.of(a), ok(post("/position/queryWithLevelByOrgId", request("Q^ORG_ID_^S", org))).findValuesAsText("id"));
		// findByIds gives orgName as the full path from the top org, unlike queryWithOrg above.
		assertEquals("pOrgA/pOrgB", ok(get("/position/findByIds", "positionIds", a)).get(0).path("orgName").asText());
		// load puts the position in the payload and its org and level under variables.partyOrg and
		// variables.level.
		JsonNode load = get("/position/load", "positionId", a);
		assertEquals(a, ok(load).path("id").asText());
		assertEquals("pOrgB", load.path("variables").path("partyOrg").path("name").asText());
		assertEquals("pLevel", load.path("variables").path("level").path("name").asText());
		// For an employee who does not hold the position, isMainPost comes back as N.
		row = ok(get("/position/findWithOrgByIds", "positionIds", a, "employeeId", "nobody")).get(0);
		assertEquals("pOrgB", row.path("orgName").asText());
		assertEquals("N", row.path("isMainPost").asText());
		// An empty positionIds value gives an empty list.
		assertEquals(0, ok(get("/position/findWithOrgByIds", "positionIds", "", "employeeId", "nobody")).size());
		// An org that still has a position attached cannot be removed.
		refused(post("/org/remove", null, "orgIds", org), 6010005, "pOrgB");
		// queryWithOrgByIds reads the ids as one comma-separated value. With a limit of 1 it shows
		// one row of the two counted.
		JsonNode page = ok(post("/position/queryWithOrgByIds", "{\"parameters\":[{\"key\":\"positionIds\",\"value\":\"" + a + "," + b
				+ "\"},{\"key\":\"employeeId\",\"value\":\"nobody\"}],\"requestPage\":{\"pageNo\":1,\"limit\":1}}"));
		assertEquals(1, page.path("dataResult").size());
		assertEquals(2, page.path("pageResult").path("totalCount").asInt());
	}

	@Test
	void roles() throws Exception {
		String a = save("rPosA", "");
		ok(post("/position/assignRole", null, "positionId", a, "roleIds", "r1,r2"));
		// As with orgs, assignRole merges into relRoles without repeating r2.
		ok(post("/position/assignRole", null, "positionId", a, "roleIds", "r2,r3"));
		assertEquals("r1,r2,r3", ok(get("/position/get", "positionId", a)).path("relRoles").asText());
		ok(post("/position/removeRole", null, "positionId", a, "roleIds", "r1,r3"));
		assertEquals("r2", ok(get("/position/get", "positionId", a)).path("relRoles").asText());
	}

	@Test
	void moveAndRemove() throws Exception {
		String a = save("mPosA", ""), b = save("mPosB", a), c = save("mPosC", b);
		// A position with a child cannot be removed, and the code is 6010007.
		refused(post("/position/remove", null, "positionIds", a), 6010007, "mPosA");
		// destinationId "0" moves b to the top, leaving a childless.
		ok(post("/position/saveMove", null, "positionId", b, "destinationId", "0"));
		assertEquals("0", ok(get("/position/get", "positionId", b)).path("parentId").asText());
		// Removing the three in one call succeeds, and a no longer appears in findAll.
		ok(post("/position/remove", null, "positionIds", a, "positionIds", b, "positionIds", c));
		assertFalse(ok(get("/position/findAll")).findValuesAsText("id").contains(a));
		// The freed name and alias can be used again.
		save("mPosA", "");
	}

	@Test
	void tree() throws Exception {
		String org = id(post("/org/save", Map.of("name", "tOrgP", "orgAlias", "tOrgP")));
		String a = save("tPosA", ""), b = save("tPosB", a);
		ok(post("/position/assignOrg", null, "orgId", org, "positionIds", b));
		// Without orgId, the tree gives every listed entity in the order asked.
		assertEquals(List.of(a, b), ok(get("/entity/findPositionTreeByOid", "entityIds", a, "entityIds", b)).findValuesAsText("id"));
		// With orgId, only positions attached to that org are kept, so a is dropped.
		assertEquals(List.of(b), ok(get("/entity/findPositionTreeByOid", "orgId", org, "entityIds", a, "entityIds", b)).findValuesAsText("id"));
	}
}
