/*
 * Guards inputs with one static check that turns an empty value into an OrgException carrying the
 * caller's message.
 */
package com.lc.ibps.org.party.builder;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.BeanUtils;

public class PartyParamsValidator {

	/** 值为空（null、空串、空数组或空集合）时抛出OrgException(message) */
	public static void paramValidateObject(Object value, String message) {
		if (BeanUtils.isEmpty(value)) {
			throw new OrgException(message);
		}
	}
}
