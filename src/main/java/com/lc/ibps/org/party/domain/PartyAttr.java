/*
 * Attribute domain that keeps the IBPS_PARTY_ATTR_OPT rows of an attribute in step with the
 * attribute itself.
 */
package com.lc.ibps.org.party.domain;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.Arrays;

import com.lc.ibps.org.party.persistence.entity.PartyAttrOptPo;
import com.lc.ibps.org.party.persistence.entity.PartyAttrPo;

public class PartyAttr extends AbstractDomain<PartyAttrPo> {

	public PartyAttr() {
		super("IBPS_PARTY_ATTR");
	}

	/** Saves the attribute; options, when given, replace its options. */
	@Override
	public void save() {
		super.save();
		// A null options list leaves existing options untouched, while an empty list deletes all
		// of them.
		if (data.getOptions() != null) {
			execute("DELETE FROM IBPS_PARTY_ATTR_OPT WHERE ATTR_ID_ = :id", params("id", data.getId()));
			for (PartyAttrOptPo opt : data.getOptions()) {
				// Options get new ids on every save, so option ids do not survive an update.
				opt.setId(newId());
				opt.setAttrId(data.getId());
				insert("IBPS_PARTY_ATTR_OPT", opt);
			}
		}
	}

	/** Removes the attributes with their options. */
	@Override
	public void deleteByIds(String... ids) {
		// Options are deleted first, so no option row is left pointing at a removed attribute.
		execute("DELETE FROM IBPS_PARTY_ATTR_OPT WHERE ATTR_ID_ IN (:ids)", params("ids", Arrays.asList(ids)));
		super.deleteByIds(ids);
	}
}
