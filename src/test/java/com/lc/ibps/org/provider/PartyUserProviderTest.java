/*
 * Tests the user endpoints on users created through /employee/create. The org and user helpers
 * return the new ids from variables.id. The accounts helper adds an ACCOUNT_ sort to a request so
 * that list comparisons are stable. It checks queries by org, position and role, password changes
 * and resets, and that removal only marks the user.
 */
package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

class PartyUserProviderTest extends ApiTest {

	private String org(String alias, String parentId) throws Exception {
		// parentId "0" makes a top org in these tests.
		JsonNode result = post("/org/save", "{\"name\":\"Org " + alias + "\",\"orgAlias\":\"" + alias + "\",\"parentId\":\"" + parentId + "\"}");
		ok(result);
		return result.path("variables").path("id").asText();
	}

	/** Creates an employee and its user (password "pw0001") in the org, with the position and role ids; its id. */
	private String user(String account, String orgId, String posId, String roleId) throws Exception {
		// A null posId or roleId leaves that list empty. A given position is always sent as the
		// main post.
		JsonNode result = post("/employee/create", "{\"partyEmployeePo\":{\"name\":\"Usr " + account + "\",\"status\":\"actived\",\"groupID\":\""
				+ orgId + "\"},\"user\":{\"account\":\"" + account + "\",\"password\":\"pw0001\"},\"attrValueVoList\":[],\"positionVoList\":["
				+ (posId == null ? "" : "{\"id\":\"" + posId + "\",\"isMainPost\":\"Y\"}") + "],\"roleVoList\":["
				+ (roleId == null ? "" : "{\"id\":\"" + roleId + "\"}") + "],\"userGroupPoList\":[]}");
		ok(result);
		return result.path("variables").path("id").asText();
	}

	/** The accounts of a user query's rows, sorted. */
	private List<String> accounts(String url, String... keyValues) throws Exception {
		List<String> list = new ArrayList<>();
		// String.replace changes every "]}" in the request text, and here that inserts the sort
		// right after the parameter array.
		ok(post(url, request(keyValues).replace("]}", "],\"sorts\":[{\"field\":\"ACCOUNT_\",\"order\":\"ASC\"}]}")))
				.path("dataResult").forEach(u -> list.add(u.path("account").asText()));
		return list;
	}

	@Test
	void queryAndGet() throws Exception {
		// An empty groupID creates the user without an org.
		String id = user("uQuery", "", null, null);
		assertEquals(List.of("uQuery"), accounts("/user/query", "Q^NAME_^SL", "Usr uQuery"));
		JsonNode user = ok(get("/user/get", "userId", id));
		assertEquals("uQuery", user.path("account").asText());
		assertEquals("Usr uQuery", user.path("name").asText());
		assertEquals("actived", user.path("status").asText());
	}

	@Test
	void query4OrgWithAndWithoutChildren() throws Exception {
		String top = org("uOrgTop", "0");
		user("uOrgA", top, null, null);
		user("uOrgB", org("uOrgSub", top), null, null);
		// Without inclueChild, only users directly in top are listed, not those in its sub-org.
		assertEquals(List.of("uOrgA"), accounts("/user/query4Org", "orgId", top));
		// With inclueChild, users of sub-orgs are included.
		assertEquals(List.of("uOrgA", "uOrgB"), accounts("/user/query4Org", "orgId", top, "inclueChild", "true"));
	}

	@Test
	void query4Position() throws Exception {
		String org = org("uPosOrg", "0");
		user("uPosA", "", "uPos1", null);
		user("uPosB", "", "uPos10", null);
		user("uPosC", org, "uPos1", null);
		// uPos10 is not matched by uPos1, so the position id is compared exactly.
		assertEquals(List.of("uPosA", "uPosC"), accounts("/user/query4Position", "positionId", "uPos1"));
		// orgId narrows the holders to those in that org.
		assertEquals(List.of("uPosC"), accounts("/user/query4Position", "positionId", "uPos1", "orgId", org));
		// With no positionId, the filter alone decides, giving all three.
		assertEquals(List.of("uPosA", "uPosB", "uPosC"), accounts("/user/query4Position", "Q^ACCOUNT_^SL", "uPos"));
	}

	@Test
	void query4RoleAndFindUserByRoleId() throws Exception {
		String id = user("uRoleA", "", null, "uRole1");
		user("uRoleB", org("uRoleOrg", "0"), null, null);
		assertEquals(List.of("uRoleA"), accounts("/user/query4Role", "roleId", "uRole1"));
		// findUserByRoleId gives the holder ids as a single text value, here one id.
		assertEquals(id, ok(get("/user/findUserByRoleId", "roleId", "uRole1")).asText());
		// no role asked: no holders, though uRoleB's org has no roles
		assertEquals(List.of(), accounts("/user/query4Role"));
		// An empty roleId gives empty text.
		assertEquals("", ok(get("/user/findUserByRoleId", "roleId", "")).asText());
		// queryByRoleId with no role lists no employees.
		assertEquals(0, ok(post("/employee/queryByRoleId", request())).path("dataResult").size());
	}

	@Test
	void changePassword() throws Exception {
		String id = user("uPwd", "", null, null);
		// A wrong current password is refused with that cause text.
		assertEquals("您输入的原始密码不正确", post("/user/changePassword", null, "userIds", id, "primitivePassword", "wrong", "newPassword", "pw0002").path("cause").asText());
		// A new password equal to the current one is refused too.
		assertEquals("您修改的密码和原始密码相同", post("/user/changePassword", null, "userIds", id, "primitivePassword", "pw0001", "newPassword", "pw0001").path("cause").asText());
		ok(post("/user/changePassword", null, "userIds", id, "primitivePassword", "pw0001", "newPassword", "pw0002"));
		// isReset "1" sets the password without asking for the current one.
		ok(post("/user/changePassword", null, "userIds", id, "newPassword", "pw0003", "isReset", "1"));
		// The reset password is the one checked from then on.
		ok(post("/user/changePassword", null, "userIds", id, "primitivePassword", "pw0003", "newPassword", "pw0004"));
	}

	@Test
	void removeIsLogical() throws Exception {
		String id = user("uRemove", "", null, null);
		// Removal keeps the record and sets its status to deleted. The employee with the same id
		// shows the same status.
		ok(post("/user/remove", null, "userIds", id));
		assertEquals("deleted", ok(get("/user/get", "userId", id)).path("status").asText());
		assertEquals("deleted", ok(get("/employee/get", "employeeId", id)).path("status").asText());
	}
}
