package com.lc.ibps.org.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.OrgApplication;

/** The shared context of the HTTP tests (in-memory database) and calls that read the APIResult JSON. */
@SpringBootTest(classes = OrgApplication.class, properties = "ibps.db.url=jdbc:h2:mem:org;MODE=MySQL;DATABASE_TO_UPPER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1;DB_CLOSE_ON_EXIT=FALSE")
@AutoConfigureMockMvc
public abstract class ApiTest {

	protected static final ObjectMapper JSON = new ObjectMapper();

	@Autowired
	protected MockMvc mvc;

	/** GET with name/value request parameters; the APIResult. */
	protected JsonNode get(String url, String... params) throws Exception {
		return call(with(MockMvcRequestBuilders.get(url), params));
	}

	/** POST of a JSON body (a string, or an object to write; null for none) with name/value request parameters; the APIResult. */
	protected JsonNode post(String url, Object body, String... params) throws Exception {
		MockHttpServletRequestBuilder request = with(MockMvcRequestBuilders.post(url), params);
		if (body != null) {
			request.contentType(MediaType.APPLICATION_JSON)
					.content(body instanceof String ? (String) body : JSON.writeValueAsString(body));
		}
		return call(request);
	}

	protected JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
		String body = mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		return JSON.readTree(body);
	}

	/** The data of a successful result. */
	protected static JsonNode ok(JsonNode result) {
		assertEquals(200, result.path("state").asInt(), result.toString());
		return result.path("data");
	}

	/** The id that a save puts in the result's variables. */
	protected static String id(JsonNode result) {
		ok(result);
		return result.path("variables").path("id").asText();
	}

	/** A refused call: its error state, with a cause that names what blocks. */
	protected static void refused(JsonNode result, int state, String cause) {
		assertEquals(state, result.path("state").asInt(), result.toString());
		assertTrue(result.path("cause").asText().contains(cause), result.toString());
	}

	/** An APIRequest body with the key/value parameters. */
	protected static String request(String... keyValues) throws Exception {
		StringBuilder parameters = new StringBuilder();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			parameters.append(parameters.length() == 0 ? "" : ",").append("{\"key\":").append(JSON.writeValueAsString(keyValues[i]))
					.append(",\"value\":").append(JSON.writeValueAsString(keyValues[i + 1])).append("}");
		}
		return "{\"parameters\":[" + parameters + "]}";
	}

	private static MockHttpServletRequestBuilder with(MockHttpServletRequestBuilder request, String... params) {
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return request;
	}
}
