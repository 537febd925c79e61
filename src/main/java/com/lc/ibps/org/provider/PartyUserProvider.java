/*
 * Exposes user records as service operations: paged queries, selector-dialog queries filtered by
 * organisation, position or role, lookup by id, user ids by role, password change or reset, and
 * batch removal. The three dialog queries share one flow. Each builds a QueryFilter from the
 * request, pulls the recognised keys out of the parameters with getParams, which may also add an
 * ID_ IN filter, then calls the matching repository query and wraps the list as a page. Every
 * method catches any exception and returns an APIResult with the ERROR_EMPLOYEE code and text and
 * the exception message as cause, logging under a route-like label.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.encrypt.EncryptUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.builder.PartyParamsValidator;
import com.lc.ibps.org.party.domain.PartyUser;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：用户 API接口实现
 * </pre>
 */
@Api(tags = "用户管理", value = "用户数据")
@Service
public class PartyUserProvider extends GenericProvider implements IPartyUserService {

	/**
	 * Used only by findUserByRoleId; every other method goes through partyUserRepository.
	 */
	@Resource
	private DefaultPartyUserRepository defaultPartyUserRepository;
	@Resource
	private PartyUserRepository partyUserRepository;

	@ApiOperation(value = "用户列表(分页条件查询)数据", notes = "用户列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<PartyUserPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
		try {
			// Logs the raw parameter list before the filter is built, or an empty string when
			// there are no parameters.
			logger.info("com.lc.ibps.org.provider.PartyUserProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
			QueryFilter queryFilter = getQuerFilter(request);

			List<PartyUserPo> list = partyUserRepository.query(queryFilter);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list); // 原分页结果集
			result.setData(pageList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/user/query", e);
		}
		return result;
	}

	@ApiOperation(value = "用户选择框查询,加上组织过滤", notes = "用户选择框查询,加上组织过滤")
	@Override
	public APIResult<APIPageList<PartyUserPo>> query4Org(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
		try {
			List<APIRequestParameter> parameters = request.getParameters();
			logger.info("com.lc.ibps.org.provider.PartyUserProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
			QueryFilter queryFilter = getQuerFilter(request);
			// getParams must run after getQuerFilter because it adds to that same filter: a
			// userIds parameter becomes an ID_ IN condition on it.
			Map<String, String> params = getParams(parameters,queryFilter);
			String orgId = params.get("orgId");
			// Only the exact string "true" enables child organisations; a missing value, "TRUE" or
			// "1" all give false.
			boolean inclueChild = "true".equals(params.get("inclueChild"));
			
			List<PartyUserPo> list = partyUserRepository.queryDialogUserByParam2(queryFilter, orgId, inclueChild);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list); // 原分页结果集
			result.setData(pageList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/user/queryUserByParam4Org", e);
		}
		return result;
	}
	
	
	@ApiOperation(value = "用户选择框查询,加上组织和岗位过滤", notes = "用户选择框查询,加上组织和岗位过滤")
	@Override
	public APIResult<APIPageList<PartyUserPo>> query4Position(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
		try {
			List<APIRequestParameter> parameters = request.getParameters();
			logger.info("com.lc.ibps.org.provider.PartyUserProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
			QueryFilter queryFilter = getQuerFilter(request);
			Map<String, String> params = getParams(parameters,queryFilter);
			String orgId = params.get("orgId");
			boolean inclueChild = "true".equals(params.get("inclueChild"));
			// orgId and positionId are null when the request does not carry them, and the
			// repository receives them as they are.
			String positionId = params.get("positionId");
			
			List<PartyUserPo> list = partyUserRepository.queryDialogUserByParam4Post(queryFilter, orgId, positionId,inclueChild);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list); // 原分页结果集
			result.setData(pageList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/user/queryUserByParam4Position", e);
		}
		return result;
	}
	
	
	@ApiOperation(value = "用户选择框查询,角色过滤", notes = "用户选择框查询,角色过滤")
	@Override
	public APIResult<APIPageList<PartyUserPo>> query4Role(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyUserPo>> result = new APIResult<APIPageList<PartyUserPo>>();
		try {
			List<APIRequestParameter> parameters = request.getParameters();
			logger.info("com.lc.ibps.org.provider.PartyUserProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
			QueryFilter queryFilter = getQuerFilter(request);
			Map<String, String> params = getParams(parameters,queryFilter);
			// Any orgId in the request is collected by getParams but is not passed to the role
			// query.
			boolean inclueChild = "true".equals(params.get("inclueChild"));
			String  roleId = params.get("roleId");
			
			List<PartyUserPo> list = partyUserRepository.queryDialogUserByParam4Role(queryFilter,roleId,inclueChild);
			APIPageList<PartyUserPo> pageList = getAPIPageList(list); // 原分页结果集
			result.setData(pageList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/user/queryUserByParam4Role", e);
		}
		return result;
	}

	@ApiOperation(value = "查询", notes = "根据id查询")
	@Override
	public APIResult<PartyUserPo> get(@ApiParam(name = "userId", value = "用户ID", required = true) @RequestParam(name = "userId", required = true) String userId) {
		APIResult<PartyUserPo> result = new APIResult<PartyUserPo>();
		try {
			PartyUserPo partyUserPo = partyUserRepository.get(userId);
			result.setData(partyUserPo);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/user/get", e);
		}
		return result;
	}

	@ApiOperation(value = "按角色id查询用户", notes = "按角色id查询用户,返回id的字符串，如1,2,3,4,5")
	@Override
	public APIResult<String> findUserByRoleId(@ApiParam(name = "roleId", value = "角色id", required = true) @RequestParam(name = "roleId", required = true) String roleId) {
		APIResult<String> result = new APIResult<String>();
		try {
			// Per the operation notes, the result is a comma-joined string of user ids such as
			// 1,2,3 rather than a list.
			String userIds = defaultPartyUserRepository.findUserByRoleId(roleId);
			result.setData(userIds);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/user/findUserByRoleId", e);
		}
		return result;
	}

	@ApiOperation(value = "修改密码", notes = "修改密码")
	@Override
	public APIResult<PartyUserPo> changePassword(@ApiParam(name = "newPassword", value = "新密码", required = true) @RequestParam(name = "newPassword", required = true) String newPassword, @ApiParam(name = "userIds", value = "用户ID数组", required = true) @RequestParam(name = "userIds", required = true) String[] userIds, @ApiParam(name = "primitivePassword", value = "原始密码，自行修改密码时必填", required = false) @RequestParam(name = "primitivePassword", required = false) String primitivePassword, @ApiParam(name = "isReset", value = "是否重置，0-非重置、非0-重置", required = false) @RequestParam(required = false, defaultValue = "0") int isReset) {
		APIResult<PartyUserPo> result = new APIResult<PartyUserPo>();
		try {
			// The original password is hashed once, before the loop. With several user ids in
			// self-change mode, each user's stored hash is compared with this same value.
			String enPassword = EncryptUtil.encryptSha256(primitivePassword);
			PartyParamsValidator.paramValidateObject(userIds, "用户ID为空");
			// Users are updated one at a time. If a later user fails a check, earlier users in the
			// array keep their new password and the remaining ones are skipped.
			for (String userId : userIds) {
				PartyUserPo po = partyUserRepository.get(userId);
				PartyUser user = partyUserRepository.newInstance();
				// isReset 0 is the self-change path and requires the original password. Any other
				// value resets each user to newPassword without checking anything. Example:
				// isReset=0 with primitive "abc" matching the stored hash and new "abc" passes the
				// first two checks, then is rejected as unchanged.
				if (isReset == 0) {
					if (StringUtil.isEmpty(newPassword) || StringUtil.isEmpty(primitivePassword)) {
						throw new OrgException("输入的密码不能为空");
					}
					if (!enPassword.equals(po.getPassword())) {
						throw new OrgException("您输入的原始密码不正确");
					}
					if (primitivePassword.equals(newPassword)) {
						throw new OrgException("您修改的密码和原始密码相同");
					}
					// Only the SHA-256 hash is stored on the record, and updatePassword persists
					// the po set on the domain object just before it.
					po.setPassword(EncryptUtil.encryptSha256(newPassword));
					user.setData(po);
					user.updatePassword();
				} else {
					po.setPassword(EncryptUtil.encryptSha256(newPassword));
					user.setData(po);
					user.updatePassword();
				}
			}
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/user/changePassword", e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "批量删除系统用户记录(逻辑删除)")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "userIds", value = "用户Id数组", required = true) @RequestParam(name = "userIds", required = true) String[] userIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyUser partyUser = partyUserRepository.newInstance();
			// The whole array goes to one deleteByIds call; the operation notes describe this
			// removal as logical.
			partyUser.deleteByIds(userIds);
			result.setMessage("删除系统用户记录成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/user/remove", e);
		}
		return result;
	}
	
	
	/**
	 * 获取参数，userIds 作为 ID_ 过滤条件加入 queryFilter
	 */
	private Map<String, String> getParams(List<APIRequestParameter> parameters,QueryFilter queryFilter) {
		// Only orgId, inclueChild, positionId and roleId are copied into the map, only userIds is
		// applied to the filter, and any other key is ignored here. If a key repeats, the map
		// keeps its last value, while each repeated userIds adds another IN filter. With no
		// parameters the map stays empty, so every lookup on it returns null.
		Map<String,String> paramMap = new HashMap<String, String>();
		if (BeanUtils.isNotEmpty(parameters)) {
			for (APIRequestParameter apiRequestParameter : parameters) {
				String key = apiRequestParameter.getKey();
				String value = apiRequestParameter.getValue();
				if("orgId".equals(key)){
					paramMap.put("orgId", value);
				}else if("inclueChild".equals(key)){
					paramMap.put("inclueChild", value);
				}else if("positionId".equals(key)){
					paramMap.put("positionId", value);
				}else if("roleId".equals(key)){
					paramMap.put("roleId", value);
				}else if("userIds".equals(key)){
					// The raw string value goes to the IN operator unchanged, so its format must
					// be whatever the filter expects for a list of ids.
					queryFilter.addFilter("ID_", value, QueryOP.IN);
				}
			}
		}
		return paramMap;
	}
}
