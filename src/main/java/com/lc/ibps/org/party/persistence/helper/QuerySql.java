/*
 * Runs a select wrapped as derived table T, adding conditions and sorts taken from a QueryFilter.
 * query copies the given parameters, turns each filter into a condition through condition and
 * toList, and checks every column and sort name with identifier. It then runs either one query or,
 * when a page is asked, a count followed by a limited query. params builds the parameter maps used
 * here and by the domain classes.
 */
package com.lc.ibps.org.party.persistence.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.page.PageList;
import com.lc.ibps.api.base.page.PageResult;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;

/**
 * The SQL of a QueryFilter around a select: its filters as a WHERE with named parameters, its
 * named values, its sorts and, when a page is asked, LIMIT/OFFSET and a count that fills the PageList.
 */
public class QuerySql {

	/**
	 * Letters, digits, underscore and dot only, so a name like T.NAME_ passes while one that
	 * contains a space or a quote is refused.
	 */
	private static final String IDENTIFIER = "[A-Za-z0-9_.]+";

	public static <T> List<T> query(NamedParameterJdbcTemplate jdbc, String select, Map<String, Object> params,
			QueryFilter filter, RowMapper<T> mapper) {
		// Copied so that the filter's values and the page keys never change the caller's map.
		Map<String, Object> values = new HashMap<>(params);
		StringBuilder where = new StringBuilder();
		StringBuilder order = new StringBuilder();
		Page page = null;
		if (filter != null) {
			// Filter params are added after the given params, so on a name clash the filter's
			// value wins.
			values.putAll(filter.getParams());
			int i = 0;
			for (QueryFilter.Filter f : filter.getFilters()) {
				// Parameter names are f0, f1 and so on in filter order; the counter advances even
				// when a filter yields no condition.
				String condition = condition(identifier(f.getColumn()), f.getOp(), f.getValue(), "f" + i++, values);
				if (condition != null) {
					where.append(where.length() == 0 ? " WHERE " : " AND ").append(condition);
				}
			}
			for (Map.Entry<String, String> sort : filter.getSorts().entrySet()) {
				order.append(order.length() == 0 ? " ORDER BY " : ", ").append(identifier(sort.getKey())).append(" ")
						.append("DESC".equals(sort.getValue()) ? "DESC" : "ASC");
			}
			page = filter.getPage();
		}
		String sql = "SELECT * FROM (" + select + ") T" + where;
		if (page == null) {
			return jdbc.query(sql + order, values, mapper);
		}
		// The count runs on the filtered SQL without ORDER BY; a null result is taken as 0.
		Integer count = jdbc.queryForObject("SELECT COUNT(*) FROM (" + sql + ") C", values, Integer.class);
		// Put last, so these override any entries of the same name from params or the filter.
		values.put("pageLimit", page.getLimit());
		values.put("pageOffset", page.getOffset());
		List<T> rows = jdbc.query(sql + order + " LIMIT :pageLimit OFFSET :pageOffset", values, mapper);
		// When paged, the list returned is a PageList that also carries the page number, the limit
		// and the total count.
		return new PageList<>(rows, new PageResult(page.getPageNo(), page.getLimit(), count == null ? 0 : count));
	}

	/** The condition of one filter, null where it excludes nothing (an empty NOTIN). */
	private static String condition(String column, QueryOP op, Object value, String name, Map<String, Object> values) {
		if (op == QueryOP.IN || op == QueryOP.NOTIN) {
			List<Object> list = toList(value);
			if (list.isEmpty()) {
				// An empty IN matches nothing and becomes 1 = 0; an empty NOTIN excludes nothing,
				// so returning null drops the condition.
				return op == QueryOP.IN ? "1 = 0" : null;
			}
			values.put(name, list);
		} else {
			// LIKE wraps the value in %, so ab becomes %ab% and matches ab anywhere in the column.
			values.put(name, op == QueryOP.LIKE ? "%" + value + "%" : value);
		}
		return column + " " + op.op() + (op == QueryOP.IN || op == QueryOP.NOTIN ? " (:" + name + ")" : " :" + name);
	}

	private static List<Object> toList(Object value) {
		if (value == null) {
			return new ArrayList<>();
		}
		if (value instanceof Object[]) {
			return new ArrayList<>(Arrays.asList((Object[]) value));
		}
		if (value instanceof Collection) {
			return new ArrayList<>((Collection<?>) value);
		}
		List<Object> list = new ArrayList<>();
		// A plain value is split on commas, each piece trimmed and empty pieces dropped: a, ,b
		// gives [a, b].
		for (String s : value.toString().split(",")) {
			if (!s.trim().isEmpty()) {
				list.add(s.trim());
			}
		}
		return list;
	}

	private static String identifier(String name) {
		// A null or non-matching name throws IllegalArgumentException before any SQL runs.
		if (name == null || !name.matches(IDENTIFIER)) {
			throw new IllegalArgumentException("Not a column: " + name);
		}
		return name;
	}

	/** Named parameters from name/value pairs. */
	public static Map<String, Object> params(Object... nameValues) {
		Map<String, Object> map = new HashMap<>();
		// Reads pairs two at a time: a trailing name without a value is ignored, a later duplicate
		// name replaces the earlier one, and a name that is not a String throws
		// ClassCastException.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			map.put((String) nameValues[i], nameValues[i + 1]);
		}
		return map;
	}
}
