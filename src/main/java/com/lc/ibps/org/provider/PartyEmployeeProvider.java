/*
 * Provides employee management as a Spring service: paged and single-record employee queries, a
 * combined load for editing one employee, cascading create, update and delete, and changes to an
 * employee's links with organizations, positions, managers and subordinates. Query methods turn
 * the request into a QueryFilter, may add a relation type or parsed request parameters through
 * handleParams, pass it to PartyEmployeeRepository, then add organization path names or position
 * flags to the rows before wrapping them with getAPIPageList. Write methods get a PartyEmployee
 * domain object from the repository's newInstance and pass the change to it. Exceptions raised
 * inside the try blocks become the ERROR_EMPLOYEE state with the exception message as cause, and
 * are logged under an /employee/ label. Between calls the provider holds only its injected
 * repositories and services.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyEmployeeMgrService;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;
import com.lc.ibps.org.auth.repository.UserSecurityRepository;
import com.lc.ibps.org.party.builder.PartyEntityBuilder;
import com.lc.ibps.org.party.builder.PartyRoleBuilder;
import com.lc.ibps.org.party.builder.PartyUserGroupBuilder;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyAttrPo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.persistence.helper.PartyEmlpoyeeValidator;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;
import com.lc.ibps.org.party.repository.PartyAttrRepository;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyGroupRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.org.party.repository.PartyPositionRepository;
import com.lc.ibps.org.party.repository.PartyRelRepository;
import com.lc.ibps.org.party.repository.PartyRoleRepository;
import com.lc.ibps.org.party.repository.PartyTenantRepository;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 员工管理 提供接口
 *
 */
@Api(tags = { "员工管理" }, value = "员工数据")
@Service
public class PartyEmployeeProvider extends GenericProvider implements IPartyEmployeeService, IPartyEmployeeMgrService {

	// Used only by save, to find an existing user already bound to the same wcAccount.
	@Resource
	private DefaultPartyUserRepository defaultPartyUserRepository;

	// Used only by save, for the account alias check before anything is written.
	@Resource
	private PartyEntityRepository partyEntityRepository;

	@Resource
	private PartyEmployeeRepository partyEmployeeRepository;

	// Backs isPartyRelBiz; each call there is one lookup by position id, user id and relation
	// type.
	@Resource
	private PartyRelRepository partyRelRepository;

	@Resource
	private PartyOrgRepository partyOrgRepository;

	@Resource
	private PartyPositionRepository partyPositionRepository;

	@Resource
	private PartyRoleRepository partyRoleRepository;

	@Resource
	private PartyUserRepository partyUserRepository;

	// Read only in load, which adds the default user security settings to the result.
	@Resource
	private UserSecurityRepository userSecurityRepository;

	// Used by save to take the tenant from the employee's organization.
	@Resource
	private PartyTenantRepository partyTenantRepository;

	@Resource
	private PartyAttrRepository partyAttrRepository;

	@Resource
	private PartyUserGroupRepository partyUserGroupRepository;

	@Resource
	private PartyGroupRepository partyGroupRepository;

	// Used by queryByRoleId to get the ids of a role's users as one string.
	@Resource
	private IPartyUserService defaultPartyUserService;

	/**
	 * 获取员工信息列表
	 */
	@ApiOperation(value = "员工列表", notes = "根据传入参数查询，并返回员工列表")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
	@RequestBody(required = true)
			APIRequest request) {

		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
			// The return value of handleParams is ignored here, so a Q^POSITIONS_^SL parameter
			// only ends the parameter scan and adds no position flags; rows come back without
			// organization path names.
			QueryFilter queryFilter = this.getQuerFilter(request);
			this.handleParams("query", request, queryFilter);
			List<PartyEmployeePo> list = partyEmployeeRepository.query(queryFilter);
			// The repository list is wrapped as is; no names or flags are added on this path.
			APIPageList<PartyEmployeePo> apiPageData = getAPIPageList(list);

			result.setData(apiPageData);
		} catch (Exception e) {
			// On failure data stays unset, state and message come from ERROR_EMPLOYEE and cause
			// holds the exception message; the other methods repeat this pattern with their own
			// log label.
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/query", e);
		}
		return result;
	}

	/**
	 * 员工信息分页列表
	 */
	@ApiOperation(value = "员工列表(带组织名称)", notes = "根据传入参数查询，并返回员工列表(带组织名称)")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> queryWithOrg(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
	@RequestBody(required = true)
			APIRequest request) {
		// A null status selects the branch of the private queryWithOrg that applies handleParams
		// and then fills organization names or position flags; the string argument is only used as
		// the log label.
		return this.queryWithOrg(request, null, "queryWithOrg");
	}

	/**
	 * 组织人员信息分页列表
	 */
	@ApiOperation(value = "组织人员列表", notes = "根据传入参数查询，并返回组织人员列表")
	@RequestMapping(value = "/queryOrgUser", method = RequestMethod.POST)
	public APIResult<APIPageList<PartyEmployeePo>> queryOrgUser(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
	@RequestBody(required = true)
			APIRequest request) {
		// 排除已删除员工
		return this.queryWithOrg(request, UserStatus.DELETED.getValue(), "queryOrgUser");
	}

	/**
	 * 员工信息分页列表
	 */
	@ApiOperation(value = "员工列表分页(带组织名称)", notes = "根据传入参数查询，并返回员工列表(带组织名称)")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> queryWithOrg4Position(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
	@RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
			QueryFilter queryFilter = this.getQuerFilter(request);
			// "queryWithOrgForPos" is only a log label; the position id returned by handleParams
			// is discarded and fillOrgName always runs, so this method never sets the isMainPost
			// or isPrincipal flags.
			this.handleParams("queryWithOrgForPos", request, queryFilter);
			List<PartyEmployeePo> list = partyEmployeeRepository.queryWithOrgForPos(queryFilter);
			this.fillOrgName(list);
			APIPageList<PartyEmployeePo> apiPageData = getAPIPageList(list);
			result.setData(apiPageData);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/queryWithOrgForPos", e);
		}
		return result;
	}

	@ApiOperation(value = "获取组织负责人列表", notes = "获取组织负责人列表")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> queryOrgManager(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
	@RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
			QueryFilter queryFilter = this.getQuerFilter(request);
			// The ORG_MANAGER relation type is passed in the filter's parameters, so
			// queryOrgManager can pick manager links; each row then gets its organization path
			// name.
			queryFilter.addParamsFilter("partyRelType", PartyRelType.ORG_MANAGER.key());
			List<PartyEmployeePo> list = partyEmployeeRepository.queryOrgManager(queryFilter);
			this.fillOrgName(list);
			APIPageList<PartyEmployeePo> apiPageData = getAPIPageList(list);
			result.setData(apiPageData);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/queryOrgManager", e);
		}
		return result;
	}

	/**
	 * 员工列表分页
	 */
	@ApiOperation(value = "未分配组织的员工列表分页", notes = "根据传入参数查询，并返回未分配组织员工列表")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> queryWoutOrg(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
	@RequestBody(required = true)
			APIRequest request) {
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
			QueryFilter queryFilter = this.getQuerFilter(request);
			// No parameter handling and no name filling: rows go into the page exactly as the
			// repository returns them.
			List<PartyEmployeePo> list = partyEmployeeRepository.queryWoutOrg(queryFilter);
			APIPageList<PartyEmployeePo> apiPageData = getAPIPageList(list);
			result.setData(apiPageData);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/queryWoutOrg", e);
		}
		return result;
	}

	/**
	 * 员工下属列表分页
	 */
	@ApiOperation(value = "员工下属列表分页", notes = "根据传入参数查询，并返回员工下属列表")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> queryUnder(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
	@RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
			QueryFilter queryFilter = this.getQuerFilter(request);
			// Both this method and querySuperior pass the UNDER relation type; which side of the
			// link comes back depends only on the repository method called, queryUnder here.
			queryFilter.addParamsFilter("partyRelType", PartyRelType.UNDER.key());
			List<PartyEmployeePo> list = partyEmployeeRepository.queryUnder(queryFilter);
			APIPageList<PartyEmployeePo> apiPageData = getAPIPageList(list);
			result.setData(apiPageData);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/queryUnder", e);
		}
		return result;
	}

	/**
	 * 员工上级列表分页
	 */
	@ApiOperation(value = "员工上级列表分页", notes = "根据传入参数查询，并返回员工上级列表")
	@Override
	public APIResult<APIPageList<PartyEmployeePo>> querySuperior(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
	@RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
			QueryFilter queryFilter = this.getQuerFilter(request);
			// Same UNDER relation type as queryUnder; only the repository call, querySuperior,
			// differs.
			queryFilter.addParamsFilter("partyRelType", PartyRelType.UNDER.key());
			List<PartyEmployeePo> list = partyEmployeeRepository.querySuperior(queryFilter);
			APIPageList<PartyEmployeePo> apiPageData = getAPIPageList(list);
			result.setData(apiPageData);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/querySuperior", e);
		}
		return result;
	}

	/**
	 * 获取所有员工信息
	 */
	@ApiOperation(value = "获取所有员工信息", notes = "获取所有员工信息")
	@Override
	public APIResult<List<PartyEmployeePo>> findAll() {
		APIResult<List<PartyEmployeePo>> result = new APIResult<List<PartyEmployeePo>>();
		try {
			// Not paged: the full list goes straight into data without getAPIPageList.
			List<PartyEmployeePo> list = partyEmployeeRepository.findAll();
			result.setData(list);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/findAll", e);
		}
		return result;
	}

	/**
	 * 获取员工信息
	 */
	@ApiOperation(value = "获取员工信息", notes = "获取员工信息")
	@Override
	public APIResult<PartyEmployeePo> get(@ApiParam(name = "employeeId", value = "查询id", required = true)
	@RequestParam(name = "employeeId", required = true)
			String employeeId) {
		APIResult<PartyEmployeePo> result = new APIResult<PartyEmployeePo>();
		try {
			// The raw employee record is returned; no check is made here for a missing id, so the
			// result carries whatever the repository returns.
			PartyEmployeePo partyEmployeePo = partyEmployeeRepository.get(employeeId);
			result.setData(partyEmployeePo);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/get", e);
		}
		return result;
	}

	/**
	 * 加载员工信息
	 */
	@ApiOperation(value = "加载员工信息", notes = "加载员工信息")
	@Override
	public APIResult<PartyEmployeePo> load(@ApiParam(name = "employeeId", value = "查询id", required = true)
	@RequestParam(name = "employeeId", required = true)
			String employeeId) {
		APIResult<PartyEmployeePo> result = new APIResult<PartyEmployeePo>();
		try {
			// partyOrg stays null unless the employee exists and has a group id, so the partyOrg
			// variable in the result can be null.
			PartyOrgPo partyOrg = null;

			PartyEmployeePo partyEmployeePo = partyEmployeeRepository.get(employeeId);
			// The employee id doubles as the user id: the user record is read with the same key.
			PartyUserPo partyUser = partyUserRepository.get(employeeId);
			if(BeanUtils.isNotEmpty(partyEmployeePo) && StringUtil.isNotBlank(partyEmployeePo.getGroupID())){
				partyOrg = partyOrgRepository.get(partyEmployeePo.getGroupID());

				if(BeanUtils.isNotEmpty(partyOrg)){
					// The path name is built from the organization id and stored on the object, so
					// the returned organization carries its full path name.
					partyOrg.setPathName(PartyEntityBuilder.buildPathName(partyOrg.getId()));
				}
			}

			UserSecurityPo userSecurity = userSecurityRepository.getDefaultUserSecurity();

			// Attributes are loaded for the EMPLOYEE party type whether or not the employee record
			// was found.
			List<PartyAttrPo> partyAttrs = partyAttrRepository.findByPartyTypeUserId4Edit(PartyType.EMPLOYEE.getValue(), employeeId);

			List<PartyPositionPo> partyPositions = null;
			if(BeanUtils.isNotEmpty(partyEmployeePo) && StringUtil.isNotBlank(partyEmployeePo.getPositions())){
				// positions holds position ids separated by commas; e.g. "p1,p2" becomes
				// ["p1","p2"]. Parts are not trimmed, so "p1, p2" would give " p2" with a leading
				// space.
				List<String> ids = Arrays.asList(partyEmployeePo.getPositions().split(","));

				// The employee id and the MAIN_POST and PRINCIPAL relation types are passed along
				// with the ids so the repository can relate each position to this employee under
				// those two types; partyPositions stays null when the employee has no positions.
				partyPositions = partyPositionRepository.queryWithOrgByIds(ids, employeeId, PartyRelType.MAIN_POST, PartyRelType.PRINCIPAL);
			}

			List<PartyRolePo> partyRoles = partyRoleRepository.findRoleByUID(employeeId);

			List<PartyGroupPo> partyGroups = null;
			// Group membership is resolved in two steps: first the link rows for this user, then
			// the group records by their ids.
			List<PartyUserGroupPo> ugList = partyUserGroupRepository.findByUserId(employeeId);
			if(BeanUtils.isNotEmpty(ugList)){
				List<String> ids = new ArrayList<String>();
				for (PartyUserGroupPo ug : ugList) {
					ids.add(ug.getGroupId());
				}
				// partyGroups is only an intermediate value; the result variable named partyGroups
				// carries ugList, not this list.
				partyGroups = partyGroupRepository.findByIds(ids);

				// ugList is rebuilt from the group records by writing them to JSON and parsing
				// that as PartyUserGroupPo, so fields with matching names carry over and the
				// original link rows are dropped.
				ugList = PartyUserGroupPo.fromJsonArrayString(JacksonUtil.toJsonString(partyGroups));

				// The builder's return value is not kept, so any effect it has must be on the
				// items of ugList.
				PartyUserGroupBuilder.build(ugList, employeeId);
			}

			// The employee is the main data; everything else travels as named variables, and a
			// missing employee yields null data with success state.
			result.setData(partyEmployeePo);
			result.addVariable("partyUser", partyUser);
			result.addVariable("userSecurity", userSecurity);
			result.addVariable("partyAttrs", partyAttrs);
			result.addVariable("partyOrg", partyOrg);
			result.addVariable("partyPositions", partyPositions);
			result.addVariable("partyRoles", partyRoles);
			// When the user has no group links, this holds the list returned by findByUserId
			// unchanged.
			result.addVariable("partyGroups", ugList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/load", e);
		}
		return result;
	}

	/**
	 * 获取员工信息附带组织名称
	 */
	@ApiOperation(value = "获取员工信息附带组织名称", notes = "获取员工信息附带组织名称")
	@Override
	public APIResult<PartyEmployeePo> getWithOrg(@ApiParam(name = "employeeId", value = "查询id", required = true)
	@RequestParam(name = "employeeId", required = true)
			String employeeId) {
		APIResult<PartyEmployeePo> result = new APIResult<PartyEmployeePo>();
		try {
			// Organization details come from the repository's getWithOrg query itself; no path
			// name is built here, unlike in load.
			PartyEmployeePo partyEmployeePo = partyEmployeeRepository.getWithOrg(employeeId);
			result.setData(partyEmployeePo);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/getWithOrg", e);
		}
		return result;
	}

	/**
	 * 获取员工id集合
	 */
	@ApiOperation(value = "获取员工id集合", notes = "根据组织id获取员工id集合")
	@Override
	public APIResult<List<String>> findByOrgId(@ApiParam(name = "orgId", value = "组织id", required = true)
	@RequestParam(name = "orgId", required = true)
			String orgId) {
		APIResult<List<String>> result = new APIResult<List<String>>();
		try {
			// A null list from the repository would raise in the loop below and end in the error
			// result rather than an empty list.
			List<PartyEmployeePo> es = partyEmployeeRepository.findByOrgId(orgId);
			// Only ids are returned; e.g. employees e1 and e2 in the organization give
			// ["e1","e2"].
			List<String> userIds = new ArrayList<String>();
            for (PartyEmployeePo e : es) {
				userIds.add(e.getId());
			}
			result.setData(userIds);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/findByOrgId", e);
		}
		return result;
	}

	/**
	 * 获取角色人员数据
	 */
	@ApiOperation(value = "获取角色人员数据", notes = "获取角色人员数据")
	public APIResult<APIPageList<PartyEmployeePo>> queryByRoleId(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
	@RequestBody(required = true)
			APIRequest request) throws Exception {
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
			String roleId = null;

			// Keys are trimmed and compared without case, and if several match, the last value
			// wins; a null parameter list or null key raises and ends in the error result.
			List<APIRequestParameter> parameters = request.getParameters();
			for (APIRequestParameter apiRequestParameter : parameters) {

				if ("roleId".equalsIgnoreCase(apiRequestParameter.getKey().trim())) {
					roleId = apiRequestParameter.getValue();
				}
			}
			logger.debug("com.lc.ibps.platform.org.controller.PartyRoleController.queryUsersByRoleId()--->roleId=" + roleId);
			QueryFilter queryFilter = this.getQuerFilter(request);

			// All of the role's user ids come back as one string.
			String ids = defaultPartyUserService.findUserByRoleId(roleId);
			//只有当前角色下存在人员时才进行查询，否则不返回数据
			if(StringUtil.isNotBlank(ids)){
				// The id string is added to the IN filter as a single value, unlike handleParams,
				// which first splits employeeIds into an array.
				queryFilter.addFilter("ID_", ids, QueryOP.IN);
				
				List<PartyEmployeePo> list = partyEmployeeRepository.query(queryFilter);
				
				// The paged list is the builder's output for this role, not the raw query result.
				list = PartyRoleBuilder.buildPartyEmployeeSource(list, roleId);
				
				APIPageList<PartyEmployeePo> employeeList = getAPIPageList(list);
				result.setData(employeeList);
			}
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/queryByRoleId", e);
		}
		return result;
	}

	/**
	 * 删除用户信息
	 */
	@ApiOperation(value = "删除用户信息", notes = "批量删除用户信息")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "employeeIds", value = "员工ID数组", required = true)
	@RequestParam(name = "employeeIds", required = true)
			String[] employeeIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {

			PartyEmployee employee = partyEmployeeRepository.newInstance();
			// canDelete runs before anything is removed; if it throws, removeCascadeByIds never
			// runs and the exception message goes into cause.
			partyEmployeeRepository.canDelete(employeeIds);
			// A single call removes all the given ids together with their related data through the
			// domain object.
			employee.removeCascadeByIds(employeeIds);

			result.setMessage("删除用户信息成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/remove", e);
		}
		return result;
	}

	/**
	 * 添加岗位人员
	 */
	@ApiOperation(value = "添加岗位人员", notes = "添加岗位人员")
	@Override
	public APIResult<Void> addPositionUser(@ApiParam(name = "positionId", value = "岗位ID", required = true)
	@RequestParam(name = "positionId", required = true)
			String positionId, @ApiParam(name = "userIds", value = "员工ID数组", required = true)
	@RequestParam(name = "userIds", required = true)
			String[] userIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance();
			// The position id and user ids are passed as received; checks on unknown or duplicate
			// ids are left to the domain object.
			partyEmployee.addUsertoPos(positionId, userIds);
			result.setMessage("添加岗位人员成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			// The log label names the domain call, addUsertoPos, not this method.
			logger.error("/employee/addUsertoPos", e);
		}
		return result;
	}

	/**
	 * 移除岗位人员
	 */
	@ApiOperation(value = "移除岗位人员", notes = "移除岗位人员")
	@Override
	public APIResult<Void> removePositionUser(@ApiParam(name = "positionId", value = "岗位ID", required = true)
	@RequestParam(name = "positionId", required = true)
			String positionId, @ApiParam(name = "userIds", value = "员工ID数组", required = true)
	@RequestParam(name = "userIds", required = true)
			String[] userIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance();
			// Only the listed users' links to this position are passed for removal; the log label
			// is removePositionInfo.
			partyEmployee.removePositionInfo(positionId, userIds);
			result.setMessage("移除岗位人员成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/removePositionInfo", e);
		}
		return result;
	}

	/**
	 * 添加组织人员
	 */
	@ApiOperation(value = "添加组织人员", notes = "添加组织人员")
	@Override
	public APIResult<Void> addOrgUser(@ApiParam(name = "orgId", value = "组织id", required = true)
	@RequestParam(name = "orgId", required = true)
			String orgId, @ApiParam(name = "userIds", value = "员工ID数组", required = true)
	@RequestParam(name = "userIds", required = true)
			String[] userIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance();
			// The organization id and user ids are passed as received; the log label names the
			// domain call addOrgInfo.
			partyEmployee.addOrgInfo(orgId, userIds);
			result.setMessage("添加组织人员成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/addOrgInfo", e);
		}
		return result;
	}

	/**
	 * 移除组织人员
	 */
	@ApiOperation(value = "移除组织人员", notes = "移除组织人员")
	@Override
	public APIResult<Void> removeOrgUser(@ApiParam(name = "orgId", value = "组织id", required = true)
	@RequestParam(name = "orgId", required = true)
			String orgId, @ApiParam(name = "userIds", value = "员工ID数组", required = true)
	@RequestParam(name = "userIds", required = true)
			String[] userIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance();
			// Removes only the listed users from this organization; the log label is
			// removeOrgInfo.
			partyEmployee.removeOrgInfo(orgId, userIds);
			result.setMessage("移除组织人员成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/removeOrgInfo", e);
		}
		return result;
	}

	/**
	 * 设置组织负责人
	 */
	@ApiOperation(value = "设置组织负责人", notes = "设置组织负责人")
	@Override
	public APIResult<Void> addOrgManager(@ApiParam(name = "orgId", value = "组织id", required = true)
	@RequestParam(name = "orgId", required = true)
			String orgId, @ApiParam(name = "userIds", value = "员工ID数组", required = true)
	@RequestParam(name = "userIds", required = true)
			String[] userIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance();
			// Several users can be set as managers of one organization in one call.
			partyEmployee.addManager(orgId, userIds);
			result.setMessage("设置组织负责人成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/addManager", e);
		}
		return result;
	}

	/**
	 * 移除组织负责人
	 */
	@ApiOperation(value = "移除组织负责人", notes = "移除组织负责人")
	@Override
	public APIResult<Void> removeOrgManager(@ApiParam(name = "orgId", value = "组织id", required = true)
	@RequestParam(name = "orgId", required = true)
			String orgId, @ApiParam(name = "userIds", value = "员工ID数组", required = true)
	@RequestParam(name = "userIds", required = true)
			String[] userIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance();
			// Only the listed managers are passed for removal; others of the same organization are
			// not part of the call.
			partyEmployee.removeManager(orgId, userIds);
			result.setMessage("移除组织负责人成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/removeManager", e);
		}
		return result;
	}

	/**
	 * 设置主岗位
	 */
	@ApiOperation(value = "设置主岗位", notes = "为用户设置主岗位")
	@Override
	public APIResult<Void> assignMainPosition(@ApiParam(name = "positionId", value = "岗位ID", required = true)
	@RequestParam(name = "positionId", required = true)
			String positionId, @ApiParam(name = "userId", value = "用户ID", required = true)
	@RequestParam(name = "userId", required = true)
			String userId) {

		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance();
			// Takes a single user id, unlike the batch position methods above.
			partyEmployee.assignMainPost(positionId, userId);
			result.setMessage("设置用户主岗位成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/assignMainPost", e);
		}
		return result;
	}

	/**
	 * 撤销主岗位
	 */
	@ApiOperation(value = "撤销用户主岗位", notes = "撤销用户主岗位")
	@Override
	public APIResult<Void> removeMainPosition(@ApiParam(name = "positionId", value = "岗位ID", required = true)
	@RequestParam(name = "positionId", required = true)
			String positionId, @ApiParam(name = "userId", value = "用户ID", required = true)
	@RequestParam(name = "userId", required = true)
			String userId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance();
			// Same single position and user pair as assignMainPosition, reversed by the domain
			// object's removeMainPost.
			partyEmployee.removeMainPost(positionId, userId);
			result.setMessage("撤销用户主岗位成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/removeMainPost", e);
		}
		return result;
	}

	/**
	 * 设置用户为岗位负责人
	 */
	@ApiOperation(value = "设置用户为岗位负责人", notes = "设置用户为岗位负责人")
	@Override
	public APIResult<Void> assignPrincipal(@ApiParam(name = "positionId", value = "岗位ID", required = true)
	@RequestParam(name = "positionId", required = true)
			String positionId, @ApiParam(name = "userId", value = "用户ID", required = true)
	@RequestParam(name = "userId", required = true)
			String userId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance();
			partyEmployee.assignPrincipal(positionId, userId);
			// The success message is the operation name itself, without the success wording used
			// by the other write methods.
			result.setMessage("设置用户为岗位负责人");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/assignPrincipal", e);
		}
		return result;
	}

	/**
	 * 撤销用户为岗位负责人
	 */
	@ApiOperation(value = "撤销用户为岗位负责人", notes = "撤销用户为岗位负责人")
	@Override
	public APIResult<Void> removePrincipal(@ApiParam(name = "positionId", value = "岗位ID", required = true)
	@RequestParam(name = "positionId", required = true)
			String positionId, @ApiParam(name = "userId", value = "用户ID", required = true)
	@RequestParam(name = "userId", required = true)
			String userId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance();
			partyEmployee.removePrincipal(positionId, userId);
			// Same single pair as assignPrincipal, passed to removePrincipal.
			result.setMessage("撤销用户为岗位负责人");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/removePrincipal", e);
		}
		return result;
	}

	/**
	 * 添加员工下属
	 */
	@ApiOperation(value = "添加员工下属", notes = "添加员工下属")
	@Override
	public APIResult<Void> addUnder(@ApiParam(name = "employeeId", value = "查询id", required = true)
	@RequestParam(name = "employeeId", required = true)
			String employeeId, @ApiParam(name = "underIds", value = "下属id数组", required = true)
	@RequestParam(name = "underIds", required = true)
			String[] underIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance();
			// employeeId is the employee receiving subordinates and underIds lists the
			// subordinates, several per call.
			partyEmployee.addUnder(employeeId, underIds);
			result.setMessage("添加员工下属成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/addUnder", e);
		}
		return result;
	}

	/**
	 * 移除员工下属
	 */
	@ApiOperation(value = "移除员工下属", notes = "移除员工下属")
	@Override
	public APIResult<Void> removeUnder(@ApiParam(name = "employeeId", value = "查询id", required = true)
	@RequestParam(name = "employeeId", required = true)
			String employeeId, @ApiParam(name = "underIds", value = "下属id数组", required = true)
	@RequestParam(name = "underIds", required = true)
			String[] underIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance();
			// Only the listed subordinate links of this employee are passed for removal.
			partyEmployee.removeUnder(employeeId, underIds);
			result.setMessage("移除员工下属成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/removeUnder", e);
		}
		return result;
	}

	/**
	 * 用户激活
	 */
	@ApiOperation(value = "用户激活", notes = "用户激活")
	@Override
	public APIResult<Void> active(@ApiParam(name = "employeeId", value = "查询id", required = true)
	@RequestParam(name = "employeeId", required = true)
			String employeeId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee employee = partyEmployeeRepository.newInstance();
			// Activation is done by the domain object's unlock.
			employee.unlock(employeeId);
			result.setMessage("用户激活成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/active", e);
		}
		return result;
	}

	/**
	 * 用户禁用
	 */
	@ApiOperation(value = "用户禁用", notes = "用户禁用")
	@Override
	public APIResult<Void> disable(@ApiParam(name = "employeeId", value = "查询id", required = true)
	@RequestParam(name = "employeeId", required = true)
			String employeeId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance();
			// Disabling is a separate domain call from remove, which is the way to delete the
			// record.
			partyEmployee.disable(employeeId);
			result.setMessage("用户禁用成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/disable", e);
		}
		return result;
	}

	/**
	 * 添加员工
	 */
	@ApiOperation(value = "添加员工", notes = "添加员工")
	public APIResult<Void> create(@ApiParam(name = "partyEmployeeVo", value = "员工领域参数vo", required = true)
	@RequestBody(required = true)
			PartyEmployeeVo partyEmployeeVo, BindingResult validatorResult) {

		// create and update both end in save, which chooses between creating and updating from
		// whether the employee id is empty, not from the method called; an update request without
		// an id therefore creates an employee.
		return this.save(partyEmployeeVo);
	}

	/**
	 * 更新员工
	 */
	@ApiOperation(value = "更新员工", notes = "更新员工")
	public APIResult<Void> update(@ApiParam(name = "partyEmployeeVo", value = "员工领域参数vo", required = true)
	@RequestBody(required = true)
			PartyEmployeeVo partyEmployeeVo, BindingResult validatorResult) {

		// Same save path as create; the id in the request decides the branch.
		return this.save(partyEmployeeVo);
	}

	// Steps run in a fixed order: alias check, parent id default, tenant from organization, domain
	// instance, then validation and wcAccount check before the cascade write; an early return
	// leaves nothing written.
	private APIResult<Void> save(PartyEmployeeVo partyEmployeeVo) {
		APIResult<Void> result = new APIResult<Void>();
		// Read before the try block, so a null partyEmployeeVo throws to the caller instead of
		// becoming an error result.
		PartyEmployeePo partyEmployeePo = partyEmployeeVo.getPartyEmployeePo();
		try {
			// toString is called on all six parts, so each must be non-null; a null one ends in
			// the catch block before any check or write.
			logger.info("com.lc.ibps.org.provider.PartyEmployeeProvider.save()--->partyEmployeePo :{} ,partyUserPo :{} ,attrValueVoList :{} ,positionVoList :{} ,roleVoList :{} ,userGroupPoList :{} ,",
					partyEmployeeVo.getPartyEmployeePo().toString(), partyEmployeeVo.getUser().toString(), partyEmployeeVo.getAttrValueVoList().toString(),
					partyEmployeeVo.getPositionVoList().toString(), partyEmployeeVo.getRoleVoList().toString(), partyEmployeeVo.getUserGroupPoList().toString());

			String id = partyEmployeePo.getId();
			// The return value is not used; only an exception from this check can stop the save.
			// The employee's own id is passed with the account and the EMPLOYEE type.
			partyEntityRepository.isAliasExist(id, partyEmployeeVo.getUser().getAccount(), PartyType.EMPLOYEE.getValue());

			// An empty parent id is stored as "0"; e.g. null or "" becomes "0", while "p9" is
			// kept.
			if(StringUtil.isEmpty(partyEmployeePo.getParentId())){
				partyEmployeePo.setParentId("0");
			}

			String orgId = partyEmployeePo.getGroupID();
			if(StringUtil.isNotBlank(orgId))
			{
				// The tenant follows the organization: both the employee record and its user get
				// the organization's tenant; if none is found, the tenant sent in the request is
				// kept.
				String tenantId = partyTenantRepository.getTenantIdByOrgId(orgId);
				if(StringUtil.isNotBlank(tenantId))
				{
					partyEmployeePo.setTenantId(tenantId);
					partyEmployeeVo.getUser().setTenantId(tenantId);
				}
			}

			// The domain object is built from the adjusted record, so the parent id default and
			// tenant above are part of what is written.
			PartyEmployee partyEmployee = partyEmployeeRepository.newInstance(partyEmployeePo);

			// An empty id means a new employee; any other id means an update of that employee.
			if (StringUtil.isEmpty(id)) {

				// Validation is the same in both branches and runs only after the alias and tenant
				// steps.
				PartyEmlpoyeeValidator.checkNullAndIllegal(partyEmployeePo);
				if(StringUtil.isNotEmpty(partyEmployeePo.getWcAccount())){
					// On create, any existing user with this wcAccount blocks the save; the early
					// return sets the error state with no cause and writes nothing.
					DefaultPartyUserPo po = defaultPartyUserRepository.getByWcAccount(partyEmployeePo.getWcAccount());
					if(BeanUtils.isNotEmpty(po)){
						result.setMessage("微信账号已存在");
						result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
						return result;
					}
				}

				// The whole vo goes to the cascade, so its user, attribute, position, role and
				// group parts are passed with the employee record.
				partyEmployee.createByCascade(partyEmployeeVo);

				result.setMessage("添加员工信息成功");
				// The id is read after createByCascade, so an id set on this object during
				// creation is what the caller receives.
				result.addVariable("id", partyEmployeePo.getId());

			} else {

				PartyEmlpoyeeValidator.checkNullAndIllegal(partyEmployeePo);
				if(StringUtil.isNotEmpty(partyEmployeePo.getWcAccount())){
					DefaultPartyUserPo po = defaultPartyUserRepository.getByWcAccount(partyEmployeePo.getWcAccount());
					if(BeanUtils.isNotEmpty(po)){
						// On update the same wcAccount is allowed when it already belongs to this
						// employee; e.g. employee "u1" saving again with its own account finds
						// po.getUserId() "u1" and continues, while an account held by "u2" is
						// rejected.
						if(!id.equals(po.getUserId())){
							result.setMessage("微信账号已存在");
							result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
							return result;
						}
					}
				}

				// The update also receives the whole vo, so all of its parts are passed together.
				partyEmployee.updateByCascade(partyEmployeeVo);

				result.setMessage("更新员工信息成功");
				// The id returned is the one sent in the request.
				result.addVariable("id", partyEmployeePo.getId());

			}

		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/save", e);
		}
		return result;
	}

	/**
	 * 判断用户与岗位之间是否存在指定关系（主岗位或主负责人）
	 */
	@Override
	@ApiOperation(value = "是否主岗位或主负责人", notes = "是否主岗位或主负责人")
	public APIResult<Boolean> isMainPositionOrPrincipal(@ApiParam(name = "positionId", value = "岗位ID", required = true)
		@RequestParam(name = "positionId", required = true) String positionId,
		@ApiParam(name = "userId", value = "用户ID", required = true)
		@RequestParam(name = "userId", required = true) String userId,
		@ApiParam(name = "biz", value = "关系value", required = true)
		@RequestParam(name = "biz", required = true) String biz) {
		APIResult<Boolean> result = new APIResult<Boolean>();
		try {
			// Any value that PartyRelType.get resolves is accepted, not only main post and
			// principal; an unknown value raises OrgException, which the catch turns into the
			// error result with that message as cause.
			PartyRelType relType = PartyRelType.get(biz);
			if(relType== null){
				throw new OrgException("不存在关系类型biz="+biz);
			}

			// Data is true when a relation row of that type exists for this position and user,
			// false otherwise.
			result.setData(isPartyRelBiz(positionId, userId, relType));
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/isMainPositionOrPrincipal", e);
		}
		return result;
	}

	// userStatus selects the branch; method is used for log labels here and in handleParams.
	private APIResult<APIPageList<PartyEmployeePo>> queryWithOrg(APIRequest request, String userStatus, String method) {
		APIResult<APIPageList<PartyEmployeePo>> result = new APIResult<APIPageList<PartyEmployeePo>>();
		try {
			QueryFilter queryFilter = this.getQuerFilter(request);
			List<PartyEmployeePo> list;
			// With no status, request parameters are applied, and the position id returned by
			// handleParams decides whether rows get organization names or position flags, never
			// both.
			if(StringUtil.isEmpty(userStatus)){
				String positionId = this.handleParams(method, request, queryFilter);
				list = partyEmployeeRepository.queryWithOrg(queryFilter);
				// E.g. a request with Q^POSITIONS_^SL=pos1 returns "pos1", so each row gets
				// isMainPost and isPrincipal for pos1 and no orgName.
				if(StringUtil.isEmpty(positionId)){
					fillOrgName(list);
				}else{
					fillPositionInfo(positionId, list);
				}
			}else{
				// 查询状态不等于指定状态的员工
				queryFilter.addFilter("STATUS_", userStatus, QueryOP.NOT_EQUAL);
				// This branch skips handleParams and fillOrgName, so employeeIds and positionId
				// parameters are not applied and rows carry no organization path names.
				list = partyEmployeeRepository.queryWithOrg(queryFilter);
			}
			APIPageList<PartyEmployeePo> apiPageData = getAPIPageList(list);
			result.setData(apiPageData);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/employee/{}", method, e);
		}
		return result;
	}

	/**
	 * 处理查询参数：<br/>
	 * employeeIds:用,进行分割的字符串，按ID_过滤<br/>
	 * positionId:模糊匹配岗位<br/>
	 * Q^POSITIONS_^SL:直接返回其值
	 *
	 * @param method
	 * @param request
	 * @param queryFilter
	 */
	private String handleParams(String method, APIRequest request, QueryFilter queryFilter) {
		// Parameters are scanned in list order, with keys compared without case.
		List<APIRequestParameter> parameters = request.getParameters();
		if (BeanUtils.isNotEmpty(parameters)) {
			logger.info("com.lc.ibps.org.provider.PartyEmployeeProvider." + method + "()--->params={}", parameters.toString());
			for (APIRequestParameter apiRequestParameter : parameters) {
				String key = apiRequestParameter.getKey();
				String value = apiRequestParameter.getValue();
				if ("employeeIds".equalsIgnoreCase(key)) {
					// E.g. "e1,e2" gives an IN filter on ID_ with ["e1","e2"]; parts are not
					// trimmed, and a null value raises in split.
					String[] employeeIds = value.split(",");
					queryFilter.addFilter("ID_", employeeIds, QueryOP.IN);
				} else if ("positionId".equalsIgnoreCase(key)) {
					// The value is wrapped in % on both sides for a fuzzy match, so "p1" also
					// matches values containing "p10".
					queryFilter.addParamsFilter("posId", "%" + value + "%");
				} else if ("Q^POSITIONS_^SL".equalsIgnoreCase(key)) {
					// Returning here ends the scan, so an employeeIds or positionId parameter
					// placed after this key is not applied.
					return value;
				}
			}
		}
		// Null when there are no parameters or none has the Q^POSITIONS_^SL key.
		return null;
	}

	/**
	 * 将组织ID转换为组织路径名称.
	 */
	private void fillOrgName(List<PartyEmployeePo> list) {
		// Null or empty lists pass through untouched; rows with an empty group id keep their
		// current orgName.
		if (BeanUtils.isNotEmpty(list)) {
			for (PartyEmployeePo po : list) {
				String groupId = po.getGroupID();
				if (StringUtil.isNotEmpty(groupId)) {
					// One path-name build per row, so the cost grows with the page size.
					po.setOrgName(PartyEntityBuilder.buildPathName(groupId));
				}
			}
		}
	}

	/**
	 * 判断是否主岗位、是否负责人。
	 */
	private void fillPositionInfo(String posId, List<PartyEmployeePo> list) {
		if (BeanUtils.isEmpty(list)) {
			return;
		}
		for (PartyEmployeePo po : list) {
			String userId = po.getId();
			// Two relation lookups per row, so a page of 20 employees costs 40 lookups; flags are
			// set as the strings "Y" and "N".
			if (this.isPartyRelBiz(posId, userId, PartyRelType.MAIN_POST)) {
				po.setIsMainPost("Y");
			} else {
				po.setIsMainPost("N");
			}
			if (this.isPartyRelBiz(posId, userId, PartyRelType.PRINCIPAL)) {
				po.setIsPrincipal("Y");
			} else {
				po.setIsPrincipal("N");
			}
		}
	}

	// The position id is the main side and the user id the sub side of the lookup, so the argument
	// order matters.
	private boolean isPartyRelBiz(String posId, String userId, PartyRelType biz) {
		// Any existing relation row counts as true.
		PartyRelPo rel = partyRelRepository.getByMainIdSubIdBiz(posId, userId, biz);
		return rel != null;
	}

}
