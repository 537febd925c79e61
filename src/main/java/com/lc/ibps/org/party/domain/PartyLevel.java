/*
 * Level domain with no logic of its own; it writes IBPS_PARTY_LEVEL through AbstractDomain.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;

public class PartyLevel extends AbstractDomain<PartyLevelPo> {

	public PartyLevel() {
		super("IBPS_PARTY_LEVEL");
	}
}
