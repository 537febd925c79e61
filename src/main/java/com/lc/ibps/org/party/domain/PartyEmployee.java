package com.lc.ibps.org.party.domain;

import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

public class PartyEmployee extends AbstractDomain<PartyEmployeePo> {

	public PartyEmployee() {
		super("IBPS_PARTY_EMPLOYEE");
	}
}
