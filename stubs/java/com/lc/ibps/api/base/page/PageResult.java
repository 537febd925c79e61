// Stand-in for the platform framework: the figures of one page of a query.
package com.lc.ibps.api.base.page;

public class PageResult {
	private int page;
	private int limit;
	private int totalCount;
	private int totalPages;

	public PageResult(int page, int limit, int totalCount) {
		this.page = page;
		this.limit = limit;
		this.totalCount = totalCount;
		this.totalPages = limit > 0 ? (totalCount + limit - 1) / limit : 1;
	}

	public int getPage() {
		return page;
	}

	public int getLimit() {
		return limit;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotalPages() {
		return totalPages;
	}
}
