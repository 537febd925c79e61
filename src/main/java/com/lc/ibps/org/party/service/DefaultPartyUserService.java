/*
 * Lists the users of a role by passing the repository's string result straight through, with no
 * conversion here.
 */
package com.lc.ibps.org.party.service;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;

@Service
public class DefaultPartyUserService implements IPartyUserService {

	@Resource
	private DefaultPartyUserRepository defaultPartyUserRepository;

	@Override
	public String findUserByRoleId(String roleId) {
		return defaultPartyUserRepository.findUserByRoleId(roleId);
	}
}
