/*
 * Tests the user-group endpoints end to end. The save helper builds the saveCascade JSON by hand,
 * including the member list. The create helper checks that reply and takes the new id from
 * variables.id. The tests then query groups, load one with its members, look up groups by member,
 * replace the members and remove the group.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

class PartyGroupProviderTest extends ApiTest {

	/** Saves a group (id null for a new one) with member user ids; the result. */
	private JsonNode save(String id, String key, String... userIds) throws Exception {
		// Builds the members as comma-separated objects, adding a comma only once something is
		// already written. For example, gU1 and gU2 give {"userId":"gU1"},{"userId":"gU2"}, and no
		// user ids give an empty userGroupPoList.
		StringBuilder members = new StringBuilder();
		for (String u : userIds) {
			members.append(members.length() == 0 ? "" : ",").append("{\"userId\":\"").append(u).append("\"}");
		}
		// The name is "Grp " plus the key, so name queries can match several test groups by that
		// shared prefix.
		return post("/group/saveCascade", "{" + (id == null ? "" : "\"id\":\"" + id + "\",") + "\"name\":\"Grp " + key
				+ "\",\"key\":\"" + key + "\",\"userGroupPoList\":[" + members + "]}");
	}

	private String create(String key, String... userIds) throws Exception {
		JsonNode result = save(null, key, userIds);
		ok(result);
		// The new group's id is read from variables.id of the reply, not from the payload that ok
		// checks.
		return result.path("variables").path("id").asText();
	}

	@Test
	void saveRefusesTakenKey() throws Exception {
		create("grpDup", "gU1");
		// The second save uses the taken key and no members. The test only requires a state other
		// than 200, not a particular error code.
		assertNotEquals(200, save(null, "grpDup").path("state").asInt());
	}

	@Test
	void queryPage() throws Exception {
		create("grpQa");
		create("grpQb");
		// "Grp grpQ" matches both groups. Sorting KEY_ in DESC order puts grpQb first on a one-row
		// page, while totalCount still counts both rows.
		JsonNode data = ok(post("/group/query", "{\"parameters\":[{\"key\":\"Q^NAME_^SL\",\"value\":\"Grp grpQ\"}],"
				+ "\"requestPage\":{\"pageNo\":1,\"limit\":1},\"sorts\":[{\"field\":\"KEY_\",\"order\":\"DESC\"}]}"));
		assertEquals("grpQb", data.path("dataResult").get(0).path("key").asText());
		assertEquals(2, data.path("pageResult").path("totalCount").asInt());
	}

	@Test
	void loadCascadeAndFindByUserId() throws Exception {
		String id = create("grpLoad", "gU2", "gU3");
		JsonNode group = ok(get("/group/loadCascade", "groupId", id));
		assertEquals("actived", group.path("status").asText());
		assertEquals(2, group.path("userGroupPoList").size());
		// A findByUserId row joins the group's name and groupId to the member's userId.
		JsonNode ug = ok(get("/group/findByUserId", "userId", "gU3")).get(0);
		assertEquals("Grp grpLoad", ug.path("name").asText());
		assertEquals(id, ug.path("groupId").asText());
		assertEquals("gU3", ug.path("userId").asText());
		assertEquals(0, ok(get("/group/findByUserId", "userId", "gNone")).size());
	}

	@Test
	void saveAgainReplacesMembersAndRemoveDropsLinks() throws Exception {
		String id = create("grpEdit", "gU4", "gU5");
		// Saving again with the existing id and only gU6 replaces the member list rather than
		// adding to it, so gU4 no longer finds the group.
		ok(save(id, "grpEdit", "gU6"));
		JsonNode members = ok(get("/group/loadCascade", "groupId", id)).path("userGroupPoList");
		assertEquals(1, members.size());
		assertEquals("gU6", members.get(0).path("userId").asText());
		assertEquals(0, ok(get("/group/findByUserId", "userId", "gU4")).size());
		// The ids go as a groupIds request parameter with a null body. Afterwards both the group
		// and its member links are gone.
		ok(post("/group/remove", null, "groupIds", id));
		assertTrue(ok(get("/group/loadCascade", "groupId", id)).isNull());
		assertEquals(0, ok(get("/group/findByUserId", "userId", "gU6")).size());
	}
}
