/*
 * Unchecked, so callers need no throws clause, and it carries only a message.
 */
package com.lc.ibps.api.org.exception;

/**
 * 组织服务的校验异常，消息说明被什么阻止
 */
public class OrgException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public OrgException(String message) {
		super(message);
	}
}
