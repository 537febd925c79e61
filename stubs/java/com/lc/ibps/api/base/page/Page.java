// Stand-in for the platform framework: the page that a query asks for.
package com.lc.ibps.api.base.page;

public class Page {
	private final int pageNo;
	private final int limit;

	public Page(int pageNo, int limit) {
		this.pageNo = pageNo < 1 ? 1 : pageNo;
		this.limit = limit;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getLimit() {
		return limit;
	}

	public int getOffset() {
		return (pageNo - 1) * limit;
	}
}
