/*
 * Builds a readable name path for a party entity from its stored id path, using a repository that
 * Spring sets into a static field.
 */
package com.lc.ibps.org.party.builder;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

/**
 * 参与者实体的构建：路径名称
 */
@Component
public class PartyEntityBuilder {

	/**
	 * Set through the instance setter, so buildPathName works only after Spring has created this
	 * component.
	 */
	private static PartyEntityRepository partyEntityRepository;

	@Resource
	public void setPartyEntityRepository(PartyEntityRepository repository) {
		partyEntityRepository = repository;
	}

	/** The names along the entity's path joined by "/" (A/B/C); null for an unknown id. */
	public static String buildPathName(String id) {
		PartyEntityPo po = partyEntityRepository.get(id);
		if (po == null) {
			return null;
		}
		StringBuilder pathName = new StringBuilder();
		// split drops the trailing empty part of a path such as a.b.c.; ids with no row are
		// skipped, so a missing b gives the names of a and c.
		for (String pathId : po.getPath().split("\\.")) {
			PartyEntityPo node = partyEntityRepository.get(pathId);
			if (node != null) {
				pathName.append(pathName.length() == 0 ? "" : "/").append(node.getName());
			}
		}
		return pathName.toString();
	}
}
