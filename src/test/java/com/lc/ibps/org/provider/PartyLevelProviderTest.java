package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

class PartyLevelProviderTest extends ApiTest {

	@Test
	void saveQueryRemove() throws Exception {
		JsonNode result = post("/level/save", "{\"name\":\"LvlOne\",\"partyType\":\"lvltype\",\"level\":1}");
		ok(result);
		String id = result.path("variables").path("id").asText();
		ok(post("/level/save", "{\"name\":\"LvlTwo\",\"partyType\":\"lvltype\",\"level\":2}"));
		JsonNode page = ok(post("/level/query", "{\"parameters\":[{\"key\":\"Q^NAME_^SL\",\"value\":\"Lvl\"}],"
				+ "\"requestPage\":{\"pageNo\":2,\"limit\":1},\"sorts\":[{\"field\":\"LEVEL_\"}]}"));
		assertEquals("LvlTwo", page.path("dataResult").get(0).path("name").asText());
		assertEquals(2, page.path("pageResult").path("totalCount").asInt());
		assertEquals("LvlOne", ok(get("/level/get", "levelId", id)).path("name").asText());
		assertEquals(2, ok(get("/level/findByType", "type", "lvltype")).size());
		ok(post("/level/remove", null, "levelIds", id));
		assertTrue(ok(get("/level/get", "levelId", id)).isNull());
	}
}
