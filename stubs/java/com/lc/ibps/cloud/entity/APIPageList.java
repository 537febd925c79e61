// Stand-in for the platform framework: a page of rows with its page figures, as JSON.
package com.lc.ibps.cloud.entity;

import java.util.List;

import com.lc.ibps.api.base.page.PageResult;

public class APIPageList<T> {
	private List<T> dataResult;
	private PageResult pageResult;

	public APIPageList(List<T> dataResult, PageResult pageResult) {
		this.dataResult = dataResult;
		this.pageResult = pageResult;
	}

	public List<T> getDataResult() {
		return dataResult;
	}

	public PageResult getPageResult() {
		return pageResult;
	}
}
