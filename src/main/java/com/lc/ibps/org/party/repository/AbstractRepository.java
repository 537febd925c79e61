/*
 * Base for table repositories: a subclass passes its table name, row class and domain factory, and
 * inherits reads by id, id list, all rows and filter. All reads run through the named-parameter
 * JDBC template and one row mapper built from the row class. Filtered and paged reads go to
 * QuerySql. newInstance wraps a row in a domain object whose fields Spring has injected.
 */
package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Resource;

import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.org.party.domain.AbstractDomain;
import com.lc.ibps.org.party.persistence.helper.PoRowMapper;
import com.lc.ibps.org.party.persistence.helper.QuerySql;

/**
 * The reads that every repository shares over its table, and the domain objects it makes.
 */
public abstract class AbstractRepository<P, D extends AbstractDomain<P>> {

	/**
	 * Bound by bean name, so this repository uses the template registered under exactly that name.
	 */
	@Resource(name = "namedParameterJdbcTemplate")
	protected NamedParameterJdbcTemplate jdbcTemplate;
	@Resource
	private AutowireCapableBeanFactory beanFactory;

	/**
	 * Concatenated into every shared SELECT, so it must be a table name and never input from
	 * outside.
	 */
	protected final String table;
	/**
	 * Built once in the constructor and reused by every read that returns row objects.
	 */
	protected final RowMapper<P> mapper;
	private final Supplier<D> domainFactory;

	protected AbstractRepository(String table, Class<P> poClass, Supplier<D> domainFactory) {
		this.table = table;
		this.mapper = PoRowMapper.of(poClass);
		this.domainFactory = domainFactory;
	}

	public D newInstance() {
		return newInstance(null);
	}

	/**
	 * The factory builds the domain object outside the Spring container, so autowireBean injects
	 * its dependencies before setData hands it the row; a null row gives a domain with no data.
	 */
	public D newInstance(P po) {
		D domain = domainFactory.get();
		beanFactory.autowireBean(domain);
		domain.setData(po);
		return domain;
	}

	public P get(String id) {
		// With no matching id, one returns null rather than throwing.
		return one("SELECT * FROM " + table + " WHERE ID_ = :id", params("id", id));
	}

	public List<P> findAll() {
		return list("SELECT * FROM " + table, params());
	}

	public List<P> findByIds(List<String> ids) {
		// An empty or missing id list returns a new empty list and skips the query, so no IN
		// clause runs with no values.
		return BeanUtils.isEmpty(ids) ? new ArrayList<>() : list("SELECT * FROM " + table + " WHERE ID_ IN (:ids)", params("ids", ids));
	}

	public List<P> query(QueryFilter filter) {
		return query("SELECT * FROM " + table, params(), filter);
	}

	protected List<P> list(String sql, Map<String, Object> params) {
		return jdbcTemplate.query(sql, params, mapper);
	}

	protected P one(String sql, Map<String, Object> params) {
		// Reads every matching row and keeps the first; with several matches, which one comes
		// first depends on the database's row order.
		List<P> list = list(sql, params);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The rows of the select that match the filter, sorted and paged as it asks. */
	protected List<P> query(String select, Map<String, Object> params, QueryFilter filter) {
		return QuerySql.query(jdbcTemplate, select, params, filter, mapper);
	}

	/** The rows of the select, one page of them when a page is given. */
	protected List<P> query(String select, Map<String, Object> params, Page page) {
		// A fresh filter carrying only the page, so the select is neither filtered nor sorted
		// beyond what its own SQL says.
		QueryFilter filter = new QueryFilter();
		filter.setPage(page);
		return query(select, params, filter);
	}
}
