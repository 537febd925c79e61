/*
 * Checks the attribute HTTP API end to end. It covers saving, querying and loading attributes with
 * their options, and setting attribute values on entities. It also checks that entities can be
 * found by those values and that a value still in use blocks removing its attribute.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

class PartyAttrProviderTest extends ApiTest {

	/** Saves an attribute; the result. */
	JsonNode save(String key, String partyType, String options) throws Exception {
		// options is placed into the JSON as written, so passing "null" sends a JSON null rather
		// than a string.
		return post("/attr/save", "{\"name\":\"" + key + "\",\"key\":\"" + key + "\",\"partyType\":\"" + partyType + "\",\"type\":\"extend\","
				+ "\"dataType\":\"string\",\"options\":" + options + "}");
	}

	@Test
	void saveAndRead() throws Exception {
		String id = id(save("AttrKey", "attrA", "[{\"name\":\"Yes\",\"value\":\"y\",\"sn\":1},{\"name\":\"No\",\"value\":\"n\",\"sn\":2}]"));
		// A second save with the same key and party type is refused.
		assertNotEquals(200, save("AttrKey", "attrA", "null").path("state").asInt());
		JsonNode page = ok(post("/attr/query", request("Q^KEY_^S", "AttrKey")));
		assertEquals(id, page.path("dataResult").get(0).path("id").asText());
		assertEquals("AttrKey", ok(get("/attr/get", "attrId", id)).path("key").asText());
		assertEquals("No", ok(get("/attr/load", "attrId", id)).path("options").get(1).path("name").asText());
		assertEquals(2, ok(get("/attr/opt/findByAttrId", "attrId", id)).size());
		// An update that sends one option replaces the two saved ones, so the option count falls
		// from 2 to 1.
		ok(post("/attr/save", Map.of("id", id, "name", "AttrKey", "key", "AttrKey", "partyType", "attrA", "options", List.of(Map.of("name", "One")))));
		assertEquals(1, ok(get("/attr/opt/findByAttrId", "attrId", id)).size());
		assertEquals(1, ok(get("/attr/findByTypeAndPartyType", "partyType", "attrA")).size());
		// The attribute was saved with type "extend", so filtering on "basic" returns nothing.
		assertEquals(0, ok(get("/attr/findByTypeAndPartyType", "type", "basic", "partyType", "attrA")).size());
	}

	@Test
	void values() throws Exception {
		// Two attributes of one party type, with no options.
		String a = id(save("VKeyA", "attrV", "null")), b = id(save("VKeyB", "attrV", "null"));
		String e = id(post("/entity/save", "{\"name\":\"AttrEmp\",\"partyType\":\"employee\"}"));
		String o = id(post("/entity/save", "{\"name\":\"AttrOrg\",\"partyType\":\"org\"}"));
		ok(post("/entity/addAttr", Map.of("entityId", o, "attrValueVoList", List.of(Map.of("attrId", b, "value", "v2")))));
		// Only the org holds VKeyB=v2. The extra VKeyA pair with an empty value still leaves just
		// that org in the tree.
		assertEquals(List.of(o), ok(post("/org/findTreeData", request("QA^VKeyB", "v2", "QA^VKeyA", ""))).findValuesAsText("id"));
		// No entity holds v9, so the tree comes back empty.
		assertEquals(List.of(), ok(post("/org/findTreeData", request("QA^VKeyB", "v9"))).findValuesAsText("id"));
		ok(post("/entity/addAttr", "{\"entityId\":\"" + e + "\",\"attrValueVoList\":[{\"attrId\":\"" + a + "\",\"value\":\"v1\"}]}"));
		// The edit view lists both attributes of the party type. The get view below lists only the
		// one value set on the employee.
		assertEquals(2, ok(get("/attr/findByPartyTypeUserId4Edit", "partyType", "attrV", "userId", e)).size());
		JsonNode attrs = ok(get("/attr/findByPartyTypeUserId4Get", "partyType", "attrV", "userId", e));
		assertEquals("[\"v1\"]", attrs.findValues("value").toString());
		assertEquals("[\"" + e + "\"]", ok(post("/entity/findByAttrKeyValue", request("QA^VKeyA", "v1"))).toString());
		// Attribute a still has a value on the employee, so its removal is refused.
		assertNotEquals(200, post("/attr/remove", null, "attrIds", a).path("state").asInt());
		// An empty value list clears the employee's values, which lets the removal below succeed.
		ok(post("/entity/addAttr", Map.of("entityId", e, "attrValueVoList", List.of())));
		ok(post("/attr/remove", null, "attrIds", a));
	}
}
