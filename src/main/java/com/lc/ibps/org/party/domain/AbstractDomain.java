/*
 * Base for domain objects that write one table through a NamedParameterJdbcTemplate injected by
 * name. A subclass passes its table name and works on the Po held in data. save chooses insert or
 * update by the id, and both build their SQL from a column-to-property map. That map is read once
 * per table from result-set metadata and cached in a static map that every instance shares. The
 * relation helpers keep IBPS_PARTY_REL rows unique by deleting before inserting.
 */
package com.lc.ibps.org.party.domain;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.util.ObjectUtils;

import com.lc.ibps.api.org.constant.PartyRelType;

/**
 * A domain object: holds its Po and does the writes of its table. Writes name the table's columns
 * that have a Po property of the same name (case and underscores ignored) and take the values as
 * named parameters.
 */
public abstract class AbstractDomain<P> {

	/**
	 * Keyed by table name across all domain objects and filled once per table, so a column added
	 * later is not seen while this map holds the old list.
	 */
	private static final Map<String, List<String>> COLUMNS = new ConcurrentHashMap<>();

	/**
	 * Field injection, so an instance must be injected by Spring before any write.
	 */
	@Resource(name = "namedParameterJdbcTemplate")
	protected NamedParameterJdbcTemplate jdbcTemplate;

	protected final String table;
	/**
	 * The Po that every write works on; it must be set before save, create or update.
	 */
	protected P data;

	protected AbstractDomain(String table) {
		this.table = table;
	}

	public P getData() {
		return data;
	}

	public void setData(P data) {
		this.data = data;
	}

	/** Inserts when the Po has no id, setting a new one on it; updates otherwise. */
	public void save() {
		BeanWrapper po = new BeanWrapperImpl(data);
		// ObjectUtils.isEmpty treats both null and an empty string as no id; the new id is set on
		// the Po before create, so the INSERT binds it.
		if (ObjectUtils.isEmpty(po.getPropertyValue("id"))) {
			po.setPropertyValue("id", newId());
			create();
		} else {
			update();
		}
	}

	protected void create() {
		insert(table, data);
	}

	protected void update() {
		update(table, data);
	}

	public void deleteByIds(String... ids) {
		// Named-parameter expansion turns the list into one placeholder per id inside IN.
		execute("DELETE FROM " + table + " WHERE ID_ IN (:ids)", params("ids", Arrays.asList(ids)));
	}

	protected void insert(String table, Object po) {
		Map<String, String> columns = columns(table, po);
		// Column names come from the table and placeholders from the matching property names, so
		// column ROLE_ID_ with property roleId gives (ROLE_ID_) VALUES (:roleId);
		// BeanPropertySqlParameterSource reads each value through the Po's getter.
		jdbcTemplate.update("INSERT INTO " + table + " (" + String.join(", ", columns.keySet()) + ") VALUES (:"
				+ String.join(", :", columns.values()) + ")", new BeanPropertySqlParameterSource(po));
	}

	protected void update(String table, Object po) {
		List<String> sets = new ArrayList<>();
		columns(table, po).forEach((column, property) -> {
			// ID_ is kept out of SET and used only in WHERE through :id, so the Po needs an id
			// property.
			if (!"ID_".equals(column)) {
				sets.add(column + " = :" + property);
			}
		});
		jdbcTemplate.update("UPDATE " + table + " SET " + String.join(", ", sets) + " WHERE ID_ = :id",
				new BeanPropertySqlParameterSource(po));
	}

	/** Relations mainId → each subId of the type, each once. */
	protected void addRel(String mainId, PartyRelType type, String... subIds) {
		// Deleting the same relations first leaves one row per main id, sub id and type, even when
		// addRel is called again.
		removeRel(mainId, type, subIds);
		for (String subId : subIds) {
			// Each relation row gets a fresh id, and BIZ_ stores type.key().
			execute("INSERT INTO IBPS_PARTY_REL (ID_, MAIN_ID_, SUB_ID_, BIZ_) VALUES (:id, :mainId, :subId, :biz)",
					params("id", newId(), "mainId", mainId, "subId", subId, "biz", type.key()));
		}
	}

	protected void removeRel(String mainId, PartyRelType type, String... subIds) {
		execute("DELETE FROM IBPS_PARTY_REL WHERE MAIN_ID_ = :mainId AND SUB_ID_ IN (:subIds) AND BIZ_ = :biz",
				params("mainId", mainId, "subIds", Arrays.asList(subIds), "biz", type.key()));
	}

	protected int execute(String sql, Map<String, Object> params) {
		return jdbcTemplate.update(sql, params);
	}

	/** The table's columns that the Po has a property for, each with that property's name. */
	private Map<String, String> columns(String table, Object po) {
		// WHERE 1 = 0 returns no rows but still carries the column metadata.
		List<String> tableColumns = COLUMNS.computeIfAbsent(table, t -> jdbcTemplate.getJdbcTemplate()
				.query("SELECT * FROM " + t + " WHERE 1 = 0", rs -> {
					ResultSetMetaData meta = rs.getMetaData();
					List<String> names = new ArrayList<>();
					for (int i = 1; i <= meta.getColumnCount(); i++) {
						names.add(meta.getColumnName(i).toUpperCase());
					}
					return names;
				}));
		Map<String, String> properties = new HashMap<>();
		// Only readable properties count; the keys are lower-cased, so the lookup ignores case.
		Arrays.stream(BeanUtils.getPropertyDescriptors(po.getClass())).filter(pd -> pd.getReadMethod() != null)
				.forEach(pd -> properties.put(pd.getName().toLowerCase(), pd.getName()));
		Map<String, String> columns = new LinkedHashMap<>();
		for (String column : tableColumns) {
			// Underscores are dropped and the case folded, so ROLE_ID_ becomes roleid and matches
			// roleId; a column with no such property is not written.
			String property = properties.get(column.replace("_", "").toLowerCase());
			if (property != null) {
				columns.put(column, property);
			}
		}
		return columns;
	}

	public static String newId() {
		// A random UUID without its hyphens, 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
