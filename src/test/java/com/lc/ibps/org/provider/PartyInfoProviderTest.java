/*
 * Checks the fixed lookup lists of the info endpoints by exact content or by size, so adding or
 * dropping an entry in any of them fails here.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PartyInfoProviderTest extends ApiTest {

	@Test
	void fixedLists() throws Exception {
		// These two are compared as whole JSON text, so order matters. The plural list adds
		// EMPLOYEE at the end.
		assertEquals("[\"ORG\",\"POSITION\"]", ok(get("/info/findPartyType")).toString());
		assertEquals("[\"ORG\",\"POSITION\",\"EMPLOYEE\"]", ok(get("/info/findPartyTypes")).toString());
		assertEquals(2, ok(get("/info/findPartyAttrTypes")).size());
		assertEquals(4, ok(get("/info/findPartyAttrDataTypes")).size());
		assertEquals(2, ok(get("/info/findGroupStatus")).size());
		assertEquals(5, ok(get("/info/findUserStatus")).size());
		assertEquals(2, ok(get("/info/findOrgStatus")).size());
	}
}
