/*
 * Binds PartyOrgAuthPo data to table IBPS_PARTY_ORG_AUTH and adds nothing beyond what
 * AbstractDomain provides.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;

public class PartyOrgAuth extends AbstractDomain<PartyOrgAuthPo> {

	public PartyOrgAuth() {
		super("IBPS_PARTY_ORG_AUTH");
	}
}
