package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

@Repository
public class PartyEmployeeRepository extends AbstractRepository<PartyEmployeePo, PartyEmployee> {

	public PartyEmployeeRepository() {
		super("IBPS_PARTY_EMPLOYEE", PartyEmployeePo.class, PartyEmployee::new);
	}
}
