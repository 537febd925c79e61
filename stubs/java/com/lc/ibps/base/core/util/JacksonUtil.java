// Stand-in for the platform framework: JSON conversion, handed on to Jackson.
package com.lc.ibps.base.core.util;

import java.util.List;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static String toJsonString(Object o) {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static boolean isJsonArray(String json) {
		if (BeanUtils.isEmpty(json)) {
			return false;
		}
		try {
			JsonNode node = MAPPER.readTree(json);
			return node != null && node.isArray();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isNotJsonArray(String json) {
		return !isJsonArray(json);
	}

	public static <T> List<T> getDTOList(String json, Class<T> cls) {
		try {
			return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, cls));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static <T> T getDTO(String json, Class<T> cls) {
		if (BeanUtils.isEmpty(json)) {
			return null;
		}
		try {
			return MAPPER.readValue(json, cls);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
