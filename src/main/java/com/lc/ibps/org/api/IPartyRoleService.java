/*
 * Declares the read endpoints for roles under /role. Paged searches take an APIRequest by POST,
 * though queryWithSys returns a tree list instead of a page. The GET lookups fetch one role, its
 * RoleSystemPo, the roles tied to a user, or roles by ids together with an org and a position.
 */
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.auth.persistence.entity.RoleSystemPo;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyRoleTreePo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/** Reading endpoints for roles. */
@RequestMapping("/role")
@ResponseBody
public interface IPartyRoleService {

	@RequestMapping(value = "/queryWithSysByIds", method = RequestMethod.POST)
	APIResult<APIPageList<PartyRolePo>> queryWithSysByIds(APIRequest request);

	@RequestMapping(value = "/queryByOrgId", method = RequestMethod.POST)
	APIResult<APIPageList<PartyRolePo>> queryByOrgId(APIRequest request);

	@RequestMapping(value = "/queryByPositionId", method = RequestMethod.POST)
	APIResult<APIPageList<PartyRolePo>> queryByPositionId(APIRequest request);

	@RequestMapping(value = "/queryWithSysBySysId", method = RequestMethod.POST)
	APIResult<APIPageList<PartyRolePo>> queryWithSysBySysId(APIRequest request);

	/**
	 * The only method here that declares a checked Exception, so code calling it through this
	 * interface must handle or rethrow it.
	 */
	@RequestMapping(value = "/queryWithGrade", method = RequestMethod.POST)
	APIResult<APIPageList<PartyRolePo>> queryWithGrade(APIRequest request) throws Exception;

	@RequestMapping(value = "/queryWithSys", method = RequestMethod.POST)
	APIResult<List<PartyRoleTreePo>> queryWithSys(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<PartyRolePo> get(String roleId);

	@RequestMapping(value = "/getRoleSystem", method = RequestMethod.GET)
	APIResult<RoleSystemPo> getRoleSystem(String roleId);

	/**
	 * The three user lookups return different types: findByUserId gives DefaultPartyRolePo, and
	 * the other two give PartyRolePo.
	 */
	@RequestMapping(value = "/findByUserId", method = RequestMethod.GET)
	APIResult<List<DefaultPartyRolePo>> findByUserId(String userId);

	/**
	 * The assigned and can-be-assigned lookups take the same user id, so only the path separates
	 * them.
	 */
	@RequestMapping(value = "/findAssignedByUserId", method = RequestMethod.GET)
	APIResult<List<PartyRolePo>> findAssignedByUserId(String userId);

	@RequestMapping(value = "/findCanBeAssignedByUserId", method = RequestMethod.GET)
	APIResult<List<PartyRolePo>> findCanBeAssignedByUserId(String userId);

	/**
	 * orgId and positionId come before the roleIds array, and callers must follow that order.
	 */
	@RequestMapping(value = "/findWithSysByIds", method = RequestMethod.GET)
	APIResult<List<PartyRolePo>> findWithSysByIds(String orgId, String positionId, String[] roleIds);
}
