/*
 * Fills the derived fields of tenants: build walks the list and asks the entity repository for
 * each orgId. The repository is kept in a static field that Spring sets through the instance
 * setter, so build works only after this component has been created.
 */
package com.lc.ibps.org.party.persistence.helper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

/**
 * 租户的构建：组织名称
 */
@Component
public class PartyTenantBuilder {

	/**
	 * Static so that build can be static; it stays null until Spring calls the setter.
	 */
	private static PartyEntityRepository partyEntityRepository;

	@Resource
	public void setPartyEntityRepository(PartyEntityRepository repository) {
		partyEntityRepository = repository;
	}

	/** Sets each tenant's org name from its org's entity row. */
	public static void build(List<PartyTenantPo> list) {
		for (PartyTenantPo po : list) {
			PartyEntityPo org = partyEntityRepository.get(po.getOrgId());
			// A missing org leaves orgName null instead of failing.
			po.setOrgName(org == null ? null : org.getName());
		}
	}
}
