// Stand-in for the platform framework: reads the parameters of an APIRequest.
package com.lc.ibps.cloud.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;

public class RequestUtil {

	public static String getString(APIRequest request, String key) {
		if (request.getParameters() != null) {
			for (APIRequestParameter parameter : request.getParameters()) {
				if (key.equals(parameter.getKey())) {
					return parameter.getValue();
				}
			}
		}
		return null;
	}

	public static int getInt(APIRequest request, String key, int defaultValue) {
		String value = getString(request, key);
		return BeanUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value.trim());
	}

	/** The parameters whose key starts with the prefix, keyed without it; empty values are left out. */
	public static Map<String, Object> getMapByProfix(APIRequest request, String prefix) {
		Map<String, Object> map = new LinkedHashMap<>();
		if (request.getParameters() != null) {
			for (APIRequestParameter parameter : request.getParameters()) {
				String key = parameter.getKey();
				if (key != null && key.startsWith(prefix) && BeanUtils.isNotEmpty(parameter.getValue())) {
					map.put(key.substring(prefix.length()), parameter.getValue());
				}
			}
		}
		return map;
	}
}
