/*
 * Tests the party-level endpoints: saving, a paged name query, get, findByType, and removal that
 * is refused while an org uses the level. It also checks how the query rejects or reads odd filter
 * keys, IN and NI values, and sort fields.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

class PartyLevelProviderTest extends ApiTest {

	@Test
	void saveQueryRemove() throws Exception {
		JsonNode result = post("/level/save", "{\"name\":\"LvlOne\",\"partyType\":\"lvltype\",\"level\":1}");
		ok(result);
		String id = result.path("variables").path("id").asText();
		String two = id(post("/level/save", "{\"name\":\"LvlTwo\",\"partyType\":\"lvltype\",\"level\":2}"));
		// Both levels match "Lvl". Sorting LEVEL_ ascending with page 2 and a limit of 1 leaves
		// only LvlTwo, the level-2 row.
		JsonNode page = ok(post("/level/query", "{\"parameters\":[{\"key\":\"Q^NAME_^SL\",\"value\":\"Lvl\"}],"
				+ "\"requestPage\":{\"pageNo\":2,\"limit\":1},\"sorts\":[{\"field\":\"LEVEL_\"}]}"));
		assertEquals("LvlTwo", page.path("dataResult").get(0).path("name").asText());
		// totalPages comes from 2 rows at 1 per page, giving 2. The JSON text is compared whole,
		// so field order matters too.
		assertEquals("{\"page\":2,\"limit\":1,\"totalCount\":2,\"totalPages\":2}", page.path("pageResult").toString());
		assertEquals("LvlOne", ok(get("/level/get", "levelId", id)).path("name").asText());
		assertEquals(2, ok(get("/level/findByType", "type", "lvltype")).size());
		// Ties an org to level two, so that level is in use when removal is tried next.
		ok(post("/org/save", Map.of("name", "LvlOrg", "orgAlias", "LvlOrg", "levelID", two)));
		// Removing both levels is refused with 6010004, and the cause names LvlTwo, the level
		// still in use.
		refused(post("/level/remove", null, "levelIds", id, "levelIds", two), 6010004, "LvlTwo");
		ok(post("/level/remove", null, "levelIds", id));
		assertTrue(ok(get("/level/get", "levelId", id)).isNull());
	}

	/** The names that /level/query gives for the parameters. */
	List<String> names(String... keyValues) throws Exception {
		return ok(post("/level/query", request(keyValues))).findValuesAsText("name");
	}

	@Test
	void queryRules() throws Exception {
		ok(post("/level/save", "{\"name\":\"QryRule\",\"partyType\":\"qryrule\"}"));
		// An IN value of only "," gives no items and so matches nothing.
		assertEquals(List.of(), names("Q^PARTY_TYPE_^S", "qryrule", "Q^NAME_^IN", ","));
		// An NI of "," excludes nothing, and the empty Q^ID_^S value does not filter the row out.
		assertEquals(List.of("QryRule"), names("Q^PARTY_TYPE_^S", "qryrule", "Q^NAME_^NI", ",", "Q^ID_^S", ""));
		// The space after the comma does not stop "QryRule" from matching, so the items are
		// compared without it.
		assertEquals(List.of("QryRule"), names("Q^NAME_^IN", "x, QryRule"));
		// A key carrying text after the column name is refused with 6010004, and the cause quotes
		// the column part.
		refused(post("/level/query", request("Q^NAME_ OR 1=1^S", "x")), 6010004, "Q^NAME_");
		// A sort field that lists two columns is refused with the same code and quotes the field.
		refused(post("/level/query", "{\"sorts\":[{\"field\":\"NAME_,ID_\"}]}"), 6010004, "NAME_,ID_");
	}
}
