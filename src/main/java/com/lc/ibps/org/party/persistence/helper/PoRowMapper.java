package com.lc.ibps.org.party.persistence.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.jdbc.core.BeanPropertyRowMapper;

/**
 * Reads any row into a Po: a column fills the property whose name equals it with case and
 * underscores ignored ({@code GROUP_ID_} fills {@code groupID}, {@code ROLE_IDS_} fills {@code roleIDs}).
 */
public class PoRowMapper<T> extends BeanPropertyRowMapper<T> {

	private static final Map<Class<?>, PoRowMapper<?>> MAPPERS = new ConcurrentHashMap<>();

	private PoRowMapper(Class<T> cls) {
		super(cls);
		setPrimitivesDefaultedForNullValue(true);
	}

	@SuppressWarnings("unchecked")
	public static <T> PoRowMapper<T> of(Class<T> cls) {
		return (PoRowMapper<T>) MAPPERS.computeIfAbsent(cls, PoRowMapper::new);
	}

	@Override
	protected String lowerCaseName(String name) {
		return super.lowerCaseName(name).replace("_", "");
	}
}
