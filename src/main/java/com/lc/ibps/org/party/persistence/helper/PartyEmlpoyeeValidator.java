package com.lc.ibps.org.party.persistence.helper;

import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * 员工校验
 */
public class PartyEmlpoyeeValidator {

	/** Refuses an employee without a name, or with a status that is not a {@link UserStatus} value (an empty status is left to the default). */
	public static void checkNullAndIllegal(PartyEmployeePo po) {
		if (StringUtil.isEmpty(po.getName())) {
			throw new OrgException("员工姓名不能为空");
		}
		if (StringUtil.isNotEmpty(po.getStatus())) {
			for (UserStatus status : UserStatus.values()) {
				if (status.getValue().equals(po.getStatus())) {
					return;
				}
			}
			throw new OrgException("员工状态【" + po.getStatus() + "】不存在");
		}
	}
}
