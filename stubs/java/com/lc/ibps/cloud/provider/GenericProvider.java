// Stand-in for the platform framework: the base of every provider (logger, query filter,
// page list and the date binding of request parameters).
package com.lc.ibps.cloud.provider;

import java.beans.PropertyEditorSupport;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.page.PageList;
import com.lc.ibps.api.base.page.PageResult;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIRequestSorts;

public abstract class GenericProvider {

	private static final String IDENTIFIER = "[A-Za-z0-9_.]+";
	private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss").withResolverStyle(ResolverStyle.STRICT);

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	@InitBinder
	public void initBinder(WebDataBinder binder) {
		binder.registerCustomEditor(Date.class, new PropertyEditorSupport() {
			@Override
			public void setAsText(String text) throws IllegalArgumentException {
				if (BeanUtils.isEmpty(text)) {
					setValue(null);
					return;
				}
				// "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", read in UTC as JSON dates are
				String date = text.trim();
				try {
					setValue(Date.from(LocalDateTime.parse(date.length() == 10 ? date + " 00:00:00" : date, DATE_TIME).toInstant(ZoneOffset.UTC)));
				} catch (Exception e) {
					throw new IllegalArgumentException(e.getMessage(), e);
				}
			}
		});
	}

	/** Turns each {@code Q^COLUMN^OP} parameter with a value, the sorts and the page into a QueryFilter. */
	protected QueryFilter getQuerFilter(APIRequest request) {
		QueryFilter queryFilter = new QueryFilter();
		if (request.getParameters() != null) {
			for (APIRequestParameter parameter : request.getParameters()) {
				String[] parts = parameter.getKey() == null ? new String[0] : parameter.getKey().split("\\^");
				if (parts.length == 3 && "Q".equals(parts[0]) && BeanUtils.isNotEmpty(parameter.getValue())) {
					QueryOP op = QueryOP.get(parts[2]);
					if (op == null || !parts[1].matches(IDENTIFIER)) {
						throw new IllegalArgumentException("Unknown query parameter: " + parameter.getKey());
					}
					queryFilter.addFilter(parts[1], parameter.getValue(), op);
				}
			}
		}
		if (request.getSorts() != null) {
			for (APIRequestSorts sort : request.getSorts()) {
				if (sort.getField() == null || !sort.getField().matches(IDENTIFIER)) {
					throw new IllegalArgumentException("Unknown sort field: " + sort.getField());
				}
				queryFilter.addSort(sort.getField(), "DESC".equalsIgnoreCase(sort.getOrder()) ? "DESC" : "ASC");
			}
		}
		if (request.getRequestPage() != null) {
			queryFilter.setPage(new Page(request.getRequestPage().getPageNo(), request.getRequestPage().getLimit()));
		}
		return queryFilter;
	}

	/** The page figures come from the PageList of a paged query, else from the list itself. */
	protected <T> APIPageList<T> getAPIPageList(List<T> list) {
		if (list == null) {
			return new APIPageList<>(new ArrayList<>(), new PageResult(1, 0, 0));
		}
		if (list instanceof PageList) {
			return new APIPageList<>(list, ((PageList<T>) list).getPageResult());
		}
		return new APIPageList<>(list, new PageResult(1, list.size(), list.size()));
	}
}
