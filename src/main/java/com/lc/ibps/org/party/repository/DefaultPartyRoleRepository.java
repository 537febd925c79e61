/*
 * Reads the role rows a user holds, with each role's sub-system id and name, merging the three
 * sources that can grant a role.
 */
package com.lc.ibps.org.party.repository;

import static com.lc.ibps.org.party.repository.PartyRoleRepository.has;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.org.party.domain.AbstractDomain;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

@Repository
public class DefaultPartyRoleRepository extends AbstractRepository<DefaultPartyRolePo, AbstractDomain<DefaultPartyRolePo>> {

	public DefaultPartyRoleRepository() {
		super("IBPS_PARTY_ROLE", DefaultPartyRolePo.class, null);
	}

	/** Every role of the user: given directly, held by its org or by one of its positions. */
	public List<DefaultPartyRolePo> findUserRolesByUserId(String userId) {
		// A role matches through any of three OR'ed tests. Its id appears in the user's
		// role-to-user relations. Its id is in the comma list ROLE_IDS_ of the employee's org. Or
		// its id is in REL_ROLES_ of any position whose id is listed in the employee's POSITIONS_.
		// byUser supplies both :biz and :userId.
		return list(PartyRoleRepository.WITH_SYS + " WHERE R.ID_ IN (" + PartyRoleRepository.DIRECT + ")"
				+ " OR EXISTS (SELECT 1 FROM IBPS_PARTY_EMPLOYEE U JOIN IBPS_PARTY_ORG O ON O.ID_ = U.GROUP_ID_"
				+ " WHERE U.ID_ = :userId AND " + has("O.ROLE_IDS_", "R.ID_") + ")"
				+ " OR EXISTS (SELECT 1 FROM IBPS_PARTY_EMPLOYEE U JOIN IBPS_PARTY_POSITION P ON " + has("U.POSITIONS_", "P.ID_")
				+ " WHERE U.ID_ = :userId AND " + has("P.REL_ROLES_", "R.ID_") + ")", PartyRoleRepository.byUser(userId));
	}
}
