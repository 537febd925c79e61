/*
 * Tests the org endpoints: saving under parents and levels, path names, paged and filtered
 * queries, moves, removal rules, role assignment, and the tree types of findTreeData. The save and
 * pathName helpers wrap /org/save and /org/get. The tree helper sends a chosen header so that the
 * current user or super-user cases can be tried.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;

class PartyOrgProviderTest extends ApiTest {

	private String save(String name, String parentId) throws Exception {
		// parentId "" makes a top-level org. The alias is set to the name, so names must differ
		// across tests.
		return id(post("/org/save", Map.of("name", name, "orgAlias", name, "parentId", parentId)));
	}

	private String pathName(String id) throws Exception {
		return ok(get("/org/get", "orgId", id)).path("pathName").asText();
	}

	/** The node ids of findTreeData, called with the header and the request parameters. */
	private List<String> tree(String header, String value, String... params) throws Exception {
		return ok(call(MockMvcRequestBuilders.post("/org/findTreeData").header(header, value).contentType(MediaType.APPLICATION_JSON)
				.content(request(params)))).findValuesAsText("id");
	}

	@Test
	void saveQueryGet() throws Exception {
		String level = id(post("/level/save", Map.of("name", "qLevel", "partyType", "org", "level", 1)));
		String a = id(post("/org/save", Map.of("name", "qOrgA", "orgAlias", "qOrgA", "levelID", level))), b = save("qOrgB", a);
		// A second org with the alias qOrgA is refused with 6010005, and the cause names the
		// alias.
		refused(post("/org/save", Map.of("name", "x", "orgAlias", "qOrgA")), 6010005, "qOrgA");
		assertEquals("qOrgA/qOrgB", pathName(b));
		assertEquals("qOrgA/qOrgB", ok(post("/org/query", request("Q^NAME_^SL", "qOrgB"))).path("dataResult").get(0).path("pathName").asText());
		JsonNode page = ok(post("/org/query", "{\"parameters\":[{\"key\":\"Q^NAME_^SL\",\"value\":\"qOrg\"}],\"requestPage\":{\"pageNo\":1,\"limit\":1}}"));
		assertEquals(1, page.path("dataResult").size());
		assertEquals(2, page.path("pageResult").path("totalCount").asInt());
		// The orgIds parameter limits the query to the listed ids.
		assertEquals(List.of(b), ok(post("/org/query", request("orgIds", b))).findValuesAsText("id"));
		// queryWithLevel joins the level, so rows carry levelName and can be filtered by
		// Q^LEVEL_NAME_.
		assertEquals(List.of("qLevel"), ok(post("/org/queryWithLevel", request("Q^LEVEL_NAME_^S", "qLevel"))).findValuesAsText("levelName"));
		assertTrue(ok(get("/org/findAll")).findValuesAsText("id").containsAll(List.of(a, b)));
	}

	@Test
	void moveAndRemove() throws Exception {
		String a = save("mOrgA", ""), b = save("mOrgB", a), c = save("mOrgC", b);
		// An org that still has a child cannot be removed.
		refused(post("/org/remove", null, "orgIds", a), 6010005, "mOrgA");
		// destinationId "0" moves b to the top, with its child c following it.
		ok(post("/org/saveMove", null, "orgId", b, "destinationId", "0"));
		// c's path now starts at mOrgB, because its parent was moved and mOrgA is gone from the
		// path.
		assertEquals("mOrgB/mOrgC", pathName(c));
		assertEquals("0", ok(get("/org/get", "orgId", b)).path("parentId").asText());
		// Once b has moved away, a has no children and can be removed.
		ok(post("/org/remove", null, "orgIds", a));
		ok(post("/org/remove", null, "orgIds", b, "orgIds", c));
		assertEquals(0, ok(post("/org/query", request("Q^NAME_^SL", "mOrg"))).path("dataResult").size());
		// Saving mOrgB again after removal shows that the removed org's alias is free again.
		save("mOrgB", "");
	}

	@Test
	void roles() throws Exception {
		String a = save("rOrgA", "");
		ok(post("/org/assignRole", null, "orgId", a, "roleIds", "r1,r2"));
		// assignRole merges with the roles already held. r2 is kept once, giving r1,r2,r3.
		ok(post("/org/assignRole", null, "orgId", a, "roleIds", "r2,r3"));
		assertEquals("r1,r2,r3", ok(get("/org/get", "orgId", a)).path("roleIDs").asText());
		// removeRole drops only the listed ids from the stored list.
		ok(post("/org/removeRole", null, "orgId", a, "roleIds", "r1,r3"));
		assertEquals("r2", ok(get("/org/get", "orgId", a)).path("roleIDs").asText());
	}

	@Test
	void tree() throws Exception {
		String a = save("tOrgA", ""), b = save("tOrgB", a), c = save("tOrgC", b);
		// Types 0 and 1 both include the whole chain.
		assertTrue(tree("X-User-Id", "", "type", "0").containsAll(List.of(a, b, c)));
		assertTrue(tree("X-User-Id", "", "type", "1").containsAll(List.of(a, b, c)));
		// Type 3 with orgId b gives b and then its descendant c, in that order.
		assertEquals(List.of(b, c), tree("X-User-Id", "", "type", "3", "orgId", b));
		ok(post("/org/auth/save", Map.of("managerID", "tUser", "orgID", c)));
		// Type 4 gives only the orgs that the header's user manages, here c.
		assertEquals(List.of(c), tree("X-User-Id", "tUser", "type", "4"));
		// Type 5 with the X-User-Super header includes every org.
		assertTrue(tree("X-User-Super", "true", "type", "5").containsAll(List.of(a, b, c)));
		String attrId = id(post("/attr/save", Map.of("name", "tAttr", "key", "tAttr", "partyType", "org", "type", "extend", "dataType", "string")));
		ok(post("/entity/addAttr", Map.of("entityId", b, "attrValueVoList", List.of(Map.of("attrId", attrId, "value", "v1")))));
		// A QA^ key filters by an extended attribute value, so only b, which holds tAttr = v1, is
		// left.
		assertEquals(List.of(b), tree("X-User-Id", "", "type", "0", "QA^tAttr", "v1"));
	}
}
