/*
 * Tests the tenant endpoints on a chain of orgs. It covers unique keys and one tenant per org,
 * that a tenant's tenantId points to the tenant of the nearest ancestor org, querying with the org
 * name, updating the expiry, and removal.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

class PartyTenantProviderTest extends ApiTest {

	JsonNode save(String key, String orgId) throws Exception {
		// Returns the raw reply without checking it, so a test can inspect refusals.
		return post("/tenant/save", "{\"name\":\"" + key + "\",\"key\":\"" + key + "\",\"orgId\":\"" + orgId + "\"}");
	}

	@Test
	void saveQueryRemove() throws Exception {
		String org = id(post("/entity/save", "{\"name\":\"TenOrg\",\"partyType\":\"org\"}"));
		String sub = id(post("/entity/save", "{\"name\":\"TenSub\",\"partyType\":\"org\",\"parentId\":\"" + org + "\"}"));
		String id = id(save("tenKeyA", org)), subId = id(save("tenKeyB", sub));
		// Reusing the key tenKeyA is refused even on another org.
		assertNotEquals(200, save("tenKeyA", sub).path("state").asInt());
		// The sub-org's tenant gets tenantId set to the tenant of its parent org.
		assertEquals(id, ok(get("/tenant/get", "id", subId)).path("tenantId").asText());
		// A second tenant on an org that already has one is refused with 6010005.
		refused(save("tenKeyC", sub), 6010005, "组织");
		String deep = id(post("/entity/save", "{\"name\":\"TenDeep\",\"partyType\":\"org\",\"parentId\":\"" + sub + "\"}"));
		// The deeper org's tenant points to the nearest ancestor with a tenant, which is sub, not
		// the top org.
		assertEquals(subId, ok(get("/tenant/get", "id", id(save("tenKeyD", deep)))).path("tenantId").asText());
		JsonNode page = ok(post("/tenant/query", request("Q^KEY_^S", "tenKeyA")));
		assertEquals("TenOrg", page.path("dataResult").get(0).path("orgName").asText());
		assertTrue(ok(get("/tenant/findAll")).toString().contains(subId));
		ok(post("/tenant/updateExpiredTime", null, "id", id, "expiredTime", "2027-01-31"));
		// A date-only expiredTime comes back with a 00:00:00 time added.
		assertEquals("2027-01-31 00:00:00", ok(get("/tenant/get", "id", id)).path("expiredTime").asText());
		ok(post("/tenant/remove", null, "ids", id, "ids", subId));
		assertTrue(ok(get("/tenant/get", "id", id)).isNull());
	}
}
