// Stand-in for the platform framework: the filters, named values, sorts and page of a query.
package com.lc.ibps.api.base.query;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.api.base.page.Page;

public class QueryFilter {

	/** One condition: a column compared with a value. */
	public static class Filter {
		private final String column;
		private final Object value;
		private final QueryOP op;

		public Filter(String column, Object value, QueryOP op) {
			this.column = column;
			this.value = value;
			this.op = op;
		}

		public String getColumn() {
			return column;
		}

		public Object getValue() {
			return value;
		}

		public QueryOP getOp() {
			return op;
		}
	}

	private final List<Filter> filters = new ArrayList<>();
	private final Map<String, Object> params = new LinkedHashMap<>();
	private final Map<String, String> sorts = new LinkedHashMap<>();
	private Page page;

	public void addFilter(String column, Object value, QueryOP op) {
		filters.add(new Filter(column, value, op));
	}

	public void addParamsFilter(String name, Object value) {
		params.put(name, value);
	}

	public void addSort(String field, String order) {
		sorts.put(field, order);
	}

	public List<Filter> getFilters() {
		return filters;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public Map<String, String> getSorts() {
		return sorts;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
