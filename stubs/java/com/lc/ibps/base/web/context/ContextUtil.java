// Stand-in for the platform's sign-in context: the current user comes from request headers
// X-User-Id and X-User-Super (no sign-in service is part of this service).
package com.lc.ibps.base.web.context;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class ContextUtil {

	private static String header(String name) {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		if (attributes == null) {
			return null;
		}
		HttpServletRequest request = attributes.getRequest();
		return request.getHeader(name);
	}

	public static String getCurrentUserId() {
		return header("X-User-Id");
	}

	public static boolean isSuper() {
		return "true".equals(header("X-User-Super"));
	}
}
