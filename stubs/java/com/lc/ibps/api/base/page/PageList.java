// Stand-in for the platform framework: one page of rows with its page figures.
package com.lc.ibps.api.base.page;

import java.util.ArrayList;
import java.util.Collection;

public class PageList<E> extends ArrayList<E> {
	private static final long serialVersionUID = 1L;

	private final PageResult pageResult;

	public PageList(Collection<? extends E> rows, PageResult pageResult) {
		super(rows);
		this.pageResult = pageResult;
	}

	public PageResult getPageResult() {
		return pageResult;
	}
}
