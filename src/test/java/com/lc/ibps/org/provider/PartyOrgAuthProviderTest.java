/*
 * Tests the org-manager authorization endpoints. It builds a two-level org, grants aUser on the
 * child, and checks that a duplicate grant is refused while resaving with the grant's id is
 * accepted. It then queries and gets the grant, and checks that removing the grant, or removing
 * the org itself, leaves aUser with no grants.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;

class PartyOrgAuthProviderTest extends ApiTest {

	private JsonNode mine() throws Exception {
		// findByCurrentUserId takes the user from the X-User-Id header rather than a parameter.
		return ok(call(MockMvcRequestBuilders.get("/org/auth/findByCurrentUserId").header("X-User-Id", "aUser")));
	}

	@Test
	void saveQueryGetRemove() throws Exception {
		String top = id(post("/org/save", Map.of("name", "aOrgA", "orgAlias", "aOrgA")));
		String org = id(post("/org/save", Map.of("name", "aOrgB", "orgAlias", "aOrgB", "parentId", top)));
		String id = id(post("/org/auth/save", Map.of("managerID", "aUser", "orgID", org)));
		// The same manager and org pair a second time is refused with 6010006. The reply is
		// printed if the check fails.
		JsonNode refused = post("/org/auth/save", Map.of("managerID", "aUser", "orgID", org));
		assertEquals(6010006, refused.path("state").asInt(), refused.toString());
		// With the grant's own id the same pair is accepted as an update.
		ok(post("/org/auth/save", Map.of("id", id, "managerID", "aUser", "orgID", org)));
		// In query rows, orgName is the path from the top org, joined with "/".
		assertEquals("aOrgA/aOrgB", ok(post("/org/auth/query", request("Q^MANAGER_ID_^S", "aUser"))).path("dataResult").get(0).path("orgName").asText());
		assertEquals(List.of(id), mine().findValuesAsText("id"));
		// get gives only the org's own name, not the path.
		assertEquals("aOrgB", ok(get("/org/auth/get", "orgAuthId", id, "orgId", org)).path("orgName").asText());
		ok(post("/org/auth/remove", null, "orgAuthIds", id));
		assertEquals(0, mine().size());
		ok(post("/org/auth/save", Map.of("managerID", "aUser", "orgID", org)));
		// Removing the org also drops the grant just made, so aUser again has none.
		ok(post("/org/remove", null, "orgIds", org));
		assertEquals(0, mine().size());
	}
}
