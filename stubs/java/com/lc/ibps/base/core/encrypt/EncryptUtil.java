// Stand-in for the platform framework: password hashing, handed on to commons-codec.
package com.lc.ibps.base.core.encrypt;

import org.apache.commons.codec.digest.DigestUtils;

public class EncryptUtil {

	/** Hex SHA-256 of the text; null in gives null out. */
	public static String encryptSha256(String text) {
		return text == null ? null : DigestUtils.sha256Hex(text);
	}
}
