package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

class PartyAttrProviderTest extends ApiTest {

	/** Saves an attribute; the result. */
	JsonNode save(String key, String partyType, String options) throws Exception {
		return post("/attr/save", "{\"name\":\"" + key + "\",\"key\":\"" + key + "\",\"partyType\":\"" + partyType + "\",\"type\":\"extend\","
				+ "\"dataType\":\"string\",\"options\":" + options + "}");
	}

	@Test
	void saveAndRead() throws Exception {
		String id = id(save("AttrKey", "attrA", "[{\"name\":\"Yes\",\"value\":\"y\",\"sn\":1},{\"name\":\"No\",\"value\":\"n\",\"sn\":2}]"));
		assertNotEquals(200, save("AttrKey", "attrA", "null").path("state").asInt());
		JsonNode page = ok(post("/attr/query", request("Q^KEY_^S", "AttrKey")));
		assertEquals(id, page.path("dataResult").get(0).path("id").asText());
		assertEquals("AttrKey", ok(get("/attr/get", "attrId", id)).path("key").asText());
		assertEquals("No", ok(get("/attr/load", "attrId", id)).path("options").get(1).path("name").asText());
		assertEquals(2, ok(get("/attr/opt/findByAttrId", "attrId", id)).size());
		assertEquals(1, ok(get("/attr/findByTypeAndPartyType", "type", "extend", "partyType", "attrA")).size());
	}

	@Test
	void values() throws Exception {
		String a = id(save("VKeyA", "attrV", "null")), b = id(save("VKeyB", "attrV", "null"));
		String e = id(post("/entity/save", "{\"name\":\"AttrEmp\",\"partyType\":\"employee\"}"));
		ok(post("/entity/addAttr", "{\"entityId\":\"" + e + "\",\"attrValueVoList\":[{\"attrId\":\"" + a + "\",\"value\":\"v1\"}]}"));
		assertEquals(2, ok(get("/attr/findByPartyTypeUserId4Edit", "partyType", "attrV", "userId", e)).size());
		JsonNode attrs = ok(get("/attr/findByPartyTypeUserId4Get", "partyType", "attrV", "userId", e));
		assertEquals("[\"v1\"]", attrs.findValues("value").toString());
		assertEquals("[\"" + e + "\"]", ok(post("/entity/findByAttrKeyValue", request("QA^VKeyA", "v1"))).toString());
		assertNotEquals(200, post("/attr/remove", null, "attrIds", a).path("state").asInt());
		ok(post("/attr/remove", null, "attrIds", b));
	}
}
