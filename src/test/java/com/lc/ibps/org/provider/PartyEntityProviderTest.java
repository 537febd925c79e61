/*
 * Checks the party-entity HTTP API for org entities. It covers saving and re-parenting, path and
 * depth kept along the tree, lookups by type, selector names, org trees by parent and removal.
 * Saves go through one helper that sends an optional id and a parent id.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

class PartyEntityProviderTest extends ApiTest {

	/** Saves an org entity (a new one when id is null or empty); its id. */
	String save(String id, String name, String parentId) throws Exception {
		// writeValueAsString turns a null id into a JSON null and any other id into a quoted
		// string.
		JsonNode result = post("/entity/save", "{\"id\":" + JSON.writeValueAsString(id) + ",\"name\":\"" + name
				+ "\",\"partyType\":\"org\",\"parentId\":\"" + parentId + "\"}");
		ok(result);
		return result.path("variables").path("id").asText();
	}

	@Test
	void saveAndRead() throws Exception {
		String a = save(null, "EntA", ""), b = save(null, "EntB", a), c = save(null, "EntC", b);
		JsonNode po = ok(get("/entity/getByIdPartyType", "entityId", c, "partyType", "org"));
		// The path lists ancestor ids from the root down, each followed by a dot, and depth counts
		// them: a.b.c. has depth 3.
		assertEquals(a + "." + b + "." + c + ".", po.path("path").asText());
		assertEquals(3, po.path("depth").asInt());
		// Asking for the wrong party type gives null.
		assertTrue(ok(get("/entity/getByIdPartyType", "entityId", c, "partyType", "position")).isNull());
		// Saving b again with an empty parent moves it to the root. c's path then becomes b.c.
		// with depth 2.
		save(b, "EntB", "");
		po = ok(get("/entity/getByIdPartyType", "entityId", c));
		assertEquals(b + "." + c + ".", po.path("path").asText());
		assertEquals(2, po.path("depth").asInt());
		assertTrue(ok(get("/entity/findAll")).toString().contains(c));
		assertTrue(ok(get("/entity/findTreeByType", "partyType", "org")).toString().contains(a));
		// Two entityIds parameters are sent, and the result joins the names with a comma.
		assertEquals("EntA,EntC", ok(get("/entity/getSelectorInfo", "entityIds", a, "entityIds", c, "type", "org")).path("name").asText());
	}

	@Test
	void orgTreeByPid() throws Exception {
		String a = save(null, "EntTA", ""), b = save(null, "EntTB", a), c = save(null, "EntTC", b);
		JsonNode tree = ok(get("/entity/findOrgTreeByPid", "orgIds", a));
		// The tree under a holds a, b and c, and the first node has no parent.
		assertEquals(3, tree.size());
		assertTrue(tree.get(0).path("parentId").isNull());
		tree = ok(get("/entity/findOrgTreeByPid", "orgIds", a, "orgIds", b));
		// Adding b as a second root gives 5 nodes: the 3 under a plus b and c again.
		assertEquals(5, tree.size());
		assertEquals(a, tree.get(3).path("parentId").asText());
		tree = ok(get("/entity/findOrgTreeByPid", "orgIds", a, "orgIds", b, "entityIds", c));
		// With c also given as an entity, three nodes are returned, with the parent ids shown.
		assertEquals("[null, \"0\", \"0\"]", tree.findValues("parentId").toString());
		// An unknown org id gives an empty tree.
		assertEquals(0, ok(get("/entity/findOrgTreeByPid", "orgIds", "EntTNone")).size());
	}

	@Test
	void remove() throws Exception {
		// An empty id is treated like null, so the save creates a new entity with a fresh id.
		String a = save("", "EntRA", "");
		assertFalse(a.isEmpty());
		ok(post("/entity/remove", null, "entityIds", a));
		assertTrue(ok(get("/entity/getByIdPartyType", "entityId", a)).isNull());
	}
}
