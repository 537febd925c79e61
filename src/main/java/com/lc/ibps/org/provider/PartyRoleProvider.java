/*
 * Serves role data over the API and changes roles and their members, turning every repository or
 * service failure into an ERROR_ROLE state with the message and cause set, rather than throwing.
 * Query methods read key/value parameters from the APIRequest, build a QueryFilter with
 * getQuerFilter, optionally narrow it through handleParams, and wrap the rows with getAPIPageList.
 * queryWithSysByIds and queryWithGrade also merge role id lists taken from parameters or from
 * organization and position records, which the org and position services return as JSON strings.
 * setCanDelete and setSource then mark each returned role. Saves, deletes and member changes go
 * through a PartyRole domain object from partyRoleRepository.newInstance.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.service.IPartyOrgAuthQueryService;
import com.lc.ibps.api.org.service.IPartyOrgService;
import com.lc.ibps.api.org.service.IPartyPositionService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyRoleMgrService;
import com.lc.ibps.org.api.IPartyRoleService;
import com.lc.ibps.org.auth.persistence.entity.RoleSystemPo;
import com.lc.ibps.org.auth.repository.RoleSystemRepository;
import com.lc.ibps.org.party.builder.PartyRoleBaseBuilder;
import com.lc.ibps.org.party.domain.PartyRole;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyRoleTreePo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyRoleRepository;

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
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = { "角色管理" },value = "角色数据")
@Service
public class PartyRoleProvider extends GenericProvider implements IPartyRoleService, IPartyRoleMgrService {
	
	// Used only by save, to check the role alias before anything is written.
	@Resource
    private PartyEntityRepository partyEntityRepository;
	@Resource
	private PartyRoleRepository partyRoleRepository;
	@Resource
	private RoleSystemRepository roleSystemRepository;
	@Resource
	private DefaultPartyRoleRepository defaultPartyRoleRepository;
	// Returns the current user's organization authorizations as a JSON array string, which
	// queryWithGrade parses with PartyOrgAuthPo.fromJsonArrayString.
	@Resource
	private IPartyOrgAuthQueryService partyOrgAuthQueryService;
	// Returns an organization as JSON through getByIdJson. queryWithGrade and getOrgRoleIds parse
	// it with PartyOrgPo.fromJsonString and read its comma-separated role ids.
	@Resource
	private IPartyOrgService partyOrgService;
	// Looked up only by getPartyRoleIds when the party type is POSITION, to reach the position's
	// organization and its own related roles.
	@Resource
	private IPartyPositionService partyPositionService;

	@ApiOperation(value = "根据角色ID获取角色信息包含系统信息", notes = "根据角色ID获取角色信息包含系统信息")
	@Override
	public APIResult<APIPageList<PartyRolePo>> queryWithSysByIds(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyRolePo>> result = new APIResult<>();
		List<APIRequestParameter> parameters = request.getParameters();
	    try {
	    	QueryFilter queryFilter = getQuerFilter(request);
	    	List<String> cannotDelete = null;
	    	List<String> canDelete = null;
	    	// Holds the union of both id lists in request order. "roleIds" supplies ids that are
	    	// marked not deletable, and "relRoles" supplies ids that are marked deletable.
	    	List<String> ids = new ArrayList<>();
			if(BeanUtils.isNotEmpty(parameters)){
		    	logger.info("com.lc.ibps.org.provider.PartyRoleProvider.queryWithSysByIds()--->params={}",parameters.toString());
				for (APIRequestParameter apiRequestParameter : parameters) {
					String key = apiRequestParameter.getKey();
					String value = apiRequestParameter.getValue();
					if("roleIds".equalsIgnoreCase(key)){
						// Arrays.asList over the split gives a fixed-size list. It is only read
						// later, and addAll copies its elements into ids.
						cannotDelete = Arrays.asList(value.split(","));
						ids.addAll(cannotDelete);
					} else if("relRoles".equalsIgnoreCase(key)){
						canDelete = Arrays.asList(value.split(","));
						// Removing before adding keeps an id that appears in both lists to a
						// single entry. Example: roleIds "a,b" then relRoles "b,c" gives [a,b],
						// then [a], then [a,b,c].
						ids.removeAll(canDelete);
						ids.addAll(canDelete);
					}
				}
			}
			List<PartyRolePo> roles = partyRoleRepository.queryWithSysByIds(ids,queryFilter.getPage());
			// The deletable flag and source label are set only when a relRoles parameter was
			// present. Otherwise the roles come back without either being set here.
			if(canDelete != null){
				//设置数据是否允许被删除
				setCanDelete(canDelete, roles);
				//设置Source标识
				setSource(canDelete,cannotDelete,roles);
			}
			APIPageList<PartyRolePo> apiPageList = getAPIPageList(roles);
			result.setData(apiPageList);
    	} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/queryWithSysByIds", e);
        }
		return result;
	}

	@ApiOperation(value = "查询组织角色以及父级组织的角色", notes = "查询组织角色以及父级组织的角色")
	@Override
	public APIResult<APIPageList<PartyRolePo>> queryByOrgId(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyRolePo>> result = new APIResult<>();
		List<APIRequestParameter> parameters = request.getParameters();
		logger.info("com.lc.ibps.org.provider.PartyRoleProvider.queryPartyRolesByOrgId()--->params={}",BeanUtils.isNotEmpty(parameters)?parameters.toString():"");
	    try {
	    	QueryFilter queryFilter = getQuerFilter(request);
	    	// handleParams adds a NOT IN filter for any "roleIds" seen before the first orgId or
	    	// positionId key, and returns that key's value. A "roleIds" parameter that comes after
	    	// it is never read.
	    	String orgId = handleParams("queryByOrgId", request, queryFilter);
	    	List<PartyRolePo> roles = null;
	    	// If no orgId or positionId is found, roles stays null and getAPIPageList receives
	    	// null.
	    	if(StringUtil.isNotEmpty(orgId)){
	    		roles = partyRoleRepository.queryPartyRolesByOrgId(orgId,queryFilter.getPage());
			}
			APIPageList<PartyRolePo> apiPageList = getAPIPageList(roles);
			result.setData(apiPageList);
    	} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/queryByOrgId", e);
        }
	    return result;
	}

	@ApiOperation(value = "查询岗位角色以及岗位所在组织的角色", notes = "查询岗位角色以及岗位所在组织的角色")
	@Override
	public APIResult<APIPageList<PartyRolePo>> queryByPositionId(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyRolePo>> result = new APIResult<>();
		List<APIRequestParameter> parameters = request.getParameters();
		logger.info("com.lc.ibps.org.provider.PartyRoleProvider.queryPartyRolesByPosId()--->params={}",BeanUtils.isNotEmpty(parameters)?parameters.toString():"");
	    try {
	    	QueryFilter queryFilter = getQuerFilter(request);
	    	// handleParams does not tell the two keys apart. An "orgId" parameter here would be
	    	// passed on as a position id, whichever of the two keys comes first.
	    	String positionId = handleParams("queryByPositionId",request, queryFilter);
	    	List<PartyRolePo> roles = null;
	    	if(StringUtil.isNotEmpty(positionId)){
	    		roles = partyRoleRepository.queryPartyRolesByPosId(positionId,queryFilter.getPage());
			}
			APIPageList<PartyRolePo> apiPageList = getAPIPageList(roles);
			result.setData(apiPageList);
    	} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/queryByPositionId", e);
        }
	    return result;
	}

	@ApiOperation(value = "根据角色ID获取角色信息包含系统信息", notes = "根据角色ID获取角色信息包含系统信息")
	@Override
	public APIResult<APIPageList<PartyRolePo>> queryWithSysBySysId(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyRolePo>> result = new APIResult<>();
		List<APIRequestParameter> parameters = request.getParameters();
		logger.info("com.lc.ibps.org.provider.PartyRoleProvider.queryWithSysBySysId()--->params={}",BeanUtils.isNotEmpty(parameters)?parameters.toString():"");
		try {
			QueryFilter queryFilter = getQuerFilter(request);
			// The returned id is ignored. Only the NOT IN exclusion on ID_ matters, and the whole
			// filter, not just its page, goes to the repository.
			handleParams("queryWithSysBySysId", request, queryFilter);
			List<PartyRolePo> roles = partyRoleRepository.queryWithSysBySysId(queryFilter);
			APIPageList<PartyRolePo> apiPageList = getAPIPageList(roles);
			result.setData(apiPageList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/queryWithSysBySysId", e);
		}
		return result;
	}

	@ApiOperation(value = "分级管理员角色列表(分页条件查询)数据", notes = "分级管理员角色列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<PartyRolePo>> queryWithGrade(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) throws Exception {
		APIResult<APIPageList<PartyRolePo>> result = new APIResult<>();
		try {
			// Gathers the role ids of every organization the current user is authorized for. These
			// become the only ids the grade query may return.
			List<String> rids = new ArrayList<>();
			String userId = ContextUtil.getCurrentUserId();
			String data = partyOrgAuthQueryService.findByUserId(userId);
			List<PartyOrgAuthPo> auths = PartyOrgAuthPo.fromJsonArrayString(data);
			// With no authorizations, rids stays empty and the IN filter below receives an empty
			// list.
			if(auths!=null){
				for (PartyOrgAuthPo auth: auths) {
					data = partyOrgService.getByIdJson(auth.getOrgID());
					PartyOrgPo org = PartyOrgPo.fromJsonString(data);
					// Organizations that cannot be parsed, or that have no role ids, add nothing.
					if(BeanUtils.isNotEmpty(org) && StringUtil.isNotEmpty(org.getRoleIDs())){
						rids.addAll(Arrays.asList(org.getRoleIDs().split(",")));
					}
				}
			}
			QueryFilter queryFilter = getQuerFilter(request);
			logger.debug("com.lc.ibps.platform.org.controller.PartyRoleController.queryWithGrade()--->params=" + queryFilter.getParams());
			
			List<APIRequestParameter> parameters = request.getParameters();
			String partyType = null;
			String partyId = null;
			for (APIRequestParameter apiRequestParameter : parameters) {
				if("partyType".equalsIgnoreCase(apiRequestParameter.getKey().trim())){
					partyType = apiRequestParameter.getValue();
				} else if("partyId".equalsIgnoreCase(apiRequestParameter.getKey().trim())){
					partyId = apiRequestParameter.getValue();
				}
			}
			// When a target party is named, the roles it already holds are dropped, so only the
			// roles it could still receive are listed. Example: authorized orgs give [r1,r2,r3]
			// and the position holds r2, so the filter becomes ID_ IN [r1,r3].
			if(StringUtil.isNotEmpty(partyId) && StringUtil.isNotEmpty(partyType)){
				List<String> ids = getPartyRoleIds(partyType, partyId);
				rids.removeAll(ids);
			} 
			queryFilter.addFilter("ID_",rids,QueryOP.IN);
			logger.debug("com.lc.ibps.platform.org.controller.PartyRoleController.queryWithGrade()--->params={0},partyType={1},partyId={2}",
					new Object[]{BeanUtils.isNotEmpty(queryFilter.getParams())?queryFilter.getParams():"",partyType,partyId});
			List<PartyRolePo> list =  partyRoleRepository.query4Grade(queryFilter);
			APIPageList<PartyRolePo> roleListData = getAPIPageList(list);
			result.setData(roleListData);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/queryWithGrade", e);
		}
		return result;
	}

	@ApiOperation(value = "构建角色树数据", notes = "构建角色树数据")
	@Override
	public APIResult<List<PartyRoleTreePo>> queryWithSys(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<List<PartyRoleTreePo>> result = new APIResult<>();
	    try {
	        // Loads every role with its system data, then builds the tree from that flat list in a
	        // single call.
	        List<PartyRolePo> roleList = partyRoleRepository.queryWithSys();
	        result.setData(PartyRoleBaseBuilder.buildTree(roleList));
    	} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/queryWithSys", e);
        }
	    return result;
	}

	@ApiOperation(value = "查询角色", notes = "根据传入id查询，并返回角色信息，对应子系统ID在变量systemId中")
	@Override
	public APIResult<PartyRolePo> get(@ApiParam(name = "roleId", value = "角色id", required = true) @RequestParam(name = "roleId", required = true) String roleId) {
		APIResult<PartyRolePo> result = new APIResult<>();
		try {
	        PartyRolePo po = partyRoleRepository.get(roleId);
			// Read separately from the role itself. Its system id is attached as the "systemId"
			// variable, not as a field of the role.
			RoleSystemPo roleSystem = roleSystemRepository.getByRoleId(roleId);
	        // A role with no role-system row is returned without a sub-system id.
	        result.setData(po);
			result.addVariable("systemId", roleSystem == null ? null : roleSystem.getSystemId());
    	} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/get", e);
        }
	    return result;
	}

	@ApiOperation(value = "根据角色ID查询角色-子系统数据", notes = "根据角色ID查询角色-子系统数据")
	@Override
	public APIResult<RoleSystemPo> getRoleSystem(@ApiParam(name = "roleId", value = "角色id", required = true) @RequestParam(name = "roleId", required = true) String roleId) {
		APIResult<RoleSystemPo> result = new APIResult<>();
		try {
			RoleSystemPo po = roleSystemRepository.getByRoleId(roleId);
			result.setData(po);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/auth/sub/system/getRoleSystem", e);
		}
		return result;
	}

	@ApiOperation(value = "根据用户ID获取关联角色信息包含系统信息", notes = "根据用户ID获取关联角色信息包含系统信息")
	@Override
	public APIResult<List<DefaultPartyRolePo>> findByUserId(@ApiParam(name = "userId", value = "用户id", required = false) @RequestParam(name = "userId", required = false) String userId) {
		APIResult<List<DefaultPartyRolePo>> result = new APIResult<>();
	    try {
	    	// An empty or missing userId falls back to the user in the current context, so callers
	    	// can ask for their own roles.
	    	if(StringUtil.isEmpty(userId)){
				userId = ContextUtil.getCurrentUserId();
			}
	    	List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(userId);
			result.setData(roles);
    	} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/findByUserId", e);
        }
	    return result;
	}

	@ApiOperation(value = "已分配角色列表", notes = "根据传入用户id查询，获取关联角色信息")
	@Override
	public APIResult<List<PartyRolePo>> findAssignedByUserId(@ApiParam(name = "userId", value = "用户id", required = true) @RequestParam(name = "userId", required = true)String userId) {
		APIResult<List<PartyRolePo>> result = new APIResult<>();
	    try {
	    	List<PartyRolePo> roles = partyRoleRepository.findRoleByUID(userId);
			result.setData(roles);
    	} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/findAssignedByUserId", e);
        }
	    return result;
	}

	@ApiOperation(value = "可分配角色列表", notes = "根据传入用户id查询，获取关联角色信息包含系统信息")
	@Override
	public APIResult<List<PartyRolePo>> findCanBeAssignedByUserId(@ApiParam(name = "userId", value = "用户id", required = true) @RequestParam(name = "userId", required = true)String userId) {
		APIResult<List<PartyRolePo>> result = new APIResult<>();
	    try {
	    	List<PartyRolePo> roles = partyRoleRepository.findWoutURoleByUID(userId);
			result.setData(roles);
    	} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/findCanBeAssignedByUserId", e);
        }
	    return result;
	}

	@ApiOperation(value = "获取组织或岗位的默认角色", notes = "根据传入用户id查询，获取关联角色信息包含系统信息")
	@Override
	public APIResult<List<PartyRolePo>> findWithSysByIds(@ApiParam(name = "orgId", value = "组织id", required = false)@RequestParam(name = "orgId", required = false) String orgId,
									@ApiParam(name = "positionId", value = "岗位id", required = false)@RequestParam(name = "positionId", required = false)String positionId,
									@ApiParam(name = "roleIds", value = "角色Id数组", required = false)@RequestParam(name = "roleIds", required = false)String[] roleIds) {
		APIResult<List<PartyRolePo>> result = new APIResult<>();
	    try {
	    	List<String> ids = new ArrayList<>();
	    	List<String> temp = null;
	    	// Only one source of ids is used, in this order: explicit roleIds first, then orgId,
	    	// then positionId. A request with both orgId and positionId uses only the
	    	// organization.
	    	if(BeanUtils.isNotEmpty(roleIds)){
	    		// This replaces the empty ArrayList with a fixed-size view of the array. Nothing
	    		// adds to it afterwards, so that is fine as it stands.
	    		ids = Arrays.asList(roleIds);
			}else if(StringUtil.isNotBlank(orgId)){
	    		temp = partyRoleRepository.findRolesByOrgId(orgId);
	    		ids.addAll(temp);
			} else if(StringUtil.isNotBlank(positionId)){
	    		temp = partyRoleRepository.findRolesByPosId(positionId);
				ids.removeAll(temp);
	    		ids.addAll(temp);
			}
			List<PartyRolePo> roles = partyRoleRepository.findWithSysByIds(ids);
			// Roles are labelled "其他" only on the explicit-ids path. Roles found through an
			// organization or position keep their stored source.
			if(roleIds!=null && BeanUtils.isNotEmpty(roles)){
				for (PartyRolePo partyRolePo : roles) {
					partyRolePo.setSource("其他");
				}
			}
			result.setData(roles);
    	} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/findWithSysByIds", e);
        }
	    return result;
	}

	@ApiOperation(value = "保存", notes = "保存角色信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "partyRolePo", value = "角色对象", required = true) @RequestBody(required = true) PartyRolePo partyRolePo, BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<>();
		try {
			logger.info("com.lc.ibps.org.provider.PartyRoleProvider.save()--->partyRolePo: {}",partyRolePo.toString());
			//校验角色别名是否存在
			partyEntityRepository.isAliasExist(partyRolePo.getId(), partyRolePo.getRoleAlias(), PartyType.ROLE.getValue());
			// A role saved without a parent id is stored under parent "0".
			if(StringUtil.isEmpty(partyRolePo.getParentId())){
				partyRolePo.setParentId("0");
			}
			PartyRole partyRole = partyRoleRepository.newInstance(partyRolePo);
			partyRole.save();
			result.setMessage("保存角色成功");
			// The id is read from the po after save(), so the caller gets whatever id the po holds
			// once saving is done.
			result.addVariable("id", partyRolePo.getId());
    	} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/save", e);
        }
	    return result;
	}

	@ApiOperation(value = "删除", notes = "删除角色")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "roleIds", value = "角色id数组", required = true) @RequestParam(name = "roleIds", required = true)String[] roleIds) {
		APIResult<Void> result = new APIResult<>();
	    try {
	    	// Runs before deletion. If it throws, deleteByIds is skipped and the error result is
	    	// returned.
	    	partyRoleRepository.canDelete(roleIds);
	    	PartyRole partyRole = partyRoleRepository.newInstance();
	    	partyRole.deleteByIds(roleIds);
			result.setMessage("删除角色成功");
    	} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/remove", e);
        }
	    return result;
	}
	
	// Collects the role ids already attached to a party. An organization gives its own roles. A
	// position gives its organization's roles plus its own related roles. Any other type gives an
	// empty list. Example: the org holds "r1,r2" and the position holds "r2,r3", which gives
	// [r1,r2,r3].
	private List<String> getPartyRoleIds(String partyType,String partyId){
		List<String> ids = new ArrayList<>();
		if (PartyType.ORG.getValue().equals(partyType)) {
			getOrgRoleIds(partyId, ids);
        } else if (PartyType.POSITION.getValue().equals(partyType)) {
        	// The position also arrives as JSON and is parsed before its organization id and
        	// related roles are read.
        	String data = partyPositionService.get(partyId);
        	PartyPositionPo position = PartyPositionPo.fromJsonString(data);
        	if(BeanUtils.isNotEmpty(position) && BeanUtils.isNotEmpty(position.getOrgID())){
        		getOrgRoleIds(position.getOrgID(), ids);
			}
        	if(BeanUtils.isNotEmpty(position) && BeanUtils.isNotEmpty(position.getRelRoles())){
        		//删除后后在添加，防止重复
        		ids.removeAll(Arrays.asList(position.getRelRoles().split(",")));
        		ids.addAll(Arrays.asList(position.getRelRoles().split(",")));
			}
        }
		return ids;
	}
	
	// Adds to the caller's list instead of returning a new one. A missing organization, or one
	// with no role ids, leaves the list unchanged.
	private void getOrgRoleIds(String partyId,List<String> ids){
		String data = partyOrgService.getByIdJson(partyId);
        PartyOrgPo org = PartyOrgPo.fromJsonString(data);
		if (BeanUtils.isNotEmpty(org) && BeanUtils.isNotEmpty(org.getRoleIDs())) {
            ids.addAll(Arrays.asList(org.getRoleIDs().split(",")));
        }
	}
	
	// Sets a source label on each role. It is "自有" when the id is in canDelete, "组织" when it is in
	// cannotDelete, "自有,组织" when it is in both, and an empty string when it is in neither.
	private void setSource(List<String> canDelete,List<String> cannotDelete,
			List<PartyRolePo> positionRoleList){
		if(BeanUtils.isEmpty(positionRoleList)){
			return;
		}
		boolean hasCanDelete = BeanUtils.isNotEmpty(canDelete);
		boolean hasCannotDelete = BeanUtils.isNotEmpty(cannotDelete);
		// One builder is reused across all roles, so it is cleared after each label is set.
		StringBuilder tmp = new StringBuilder("");
		for (PartyRolePo partyRolePo : positionRoleList) {
			if(hasCanDelete && canDelete.contains(partyRolePo.getId())){
				tmp.append("自有");
			}
			if(hasCannotDelete && cannotDelete.contains(partyRolePo.getId())){
				// The comma is added only when the first label was already written, so a role
				// found only in cannotDelete gets "组织" with no leading separator.
				if(tmp.length() > 0){
					tmp.append(",");
				}
				tmp.append("组织");
			}
			partyRolePo.setSource(tmp.toString());
			tmp.setLength(0);
		}
	}
	
	// Marks a role deletable exactly when its id is in canDelete. If either list is empty, it
	// returns early and leaves every flag as it was.
	private void setCanDelete(List<String> canDelete,
			List<PartyRolePo> positionRoleList){
		if(BeanUtils.isEmpty(canDelete) || BeanUtils.isEmpty(positionRoleList)){
			return;
		}
		for (PartyRolePo po : positionRoleList) {
			if(canDelete.contains(po.getId())){
				po.setCanDelete(true);
			}else{
				po.setCanDelete(false);
			}
		}
	}
	
	// Walks the parameters in order. Each "roleIds" value is split and added as a NOT IN filter.
	// The first "orgId" or "positionId" ends the walk and its value is returned. If neither key
	// appears, null is returned after every roleIds filter has been added.
	private String handleParams(String method,APIRequest request,QueryFilter queryFilter){
		List<APIRequestParameter> parameters = request.getParameters();
		if(BeanUtils.isNotEmpty(parameters)){
			logger.info("com.lc.ibps.org.provider.PartyRoleProvider."+method+"()--->params={}",parameters.toString());
			for (APIRequestParameter apiRequestParameter : parameters) {
				String key = apiRequestParameter.getKey();
				String value = apiRequestParameter.getValue();
				if("roleIds".equalsIgnoreCase(key)){
					// The split role ids are excluded from the result through a NOT IN filter on
					// ID_.
					String[] roleIds = value.split(",");
					queryFilter.addFilter("ID_",roleIds,QueryOP.NOTIN);
				} else if("orgId".equalsIgnoreCase(key) || "positionId".equalsIgnoreCase(key)){
					return value;
				}
			}
		}
		return null;
	}

	@ApiOperation(value = "添加角色人员", notes = "添加角色人员")
	@Override
	public APIResult<Void> addUser(@ApiParam(name = "roleId", value = "角色ID", required = true) @RequestParam(name = "roleId", required = true) String roleId,
								   @ApiParam(name = "userIds", value = "用户ID数组", required = true) @RequestParam(name = "userIds", required = true) String[] userIds){
		APIResult<Void> result = new APIResult<>();
		try {
			// The domain instance is created without a po and only carries out the operation.
			// addUser takes the user ids first, while removeUser below takes the role id first.
			PartyRole partyRole = partyRoleRepository.newInstance();
			partyRole.addUser(userIds,roleId);
			result.setMessage("角色人员添加成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/remove", e);
		}
		return result;
	}

	@ApiOperation(value = "移除角色人员", notes = "移除角色人员")
	@Override
	public APIResult<Void> removeUser(@ApiParam(name = "roleId", value = "角色ID", required = true) @RequestParam(name = "roleId", required = true) String roleId,
									  @ApiParam(name = "userIds", value = "用户ID数组", required = true) @RequestParam(name = "userIds", required = true) String[] userIds){
		APIResult<Void> result = new APIResult<>();
		try {
			// The arguments are the same as in addUser but passed in the opposite order, role id
			// then user ids, to match removeUser's signature.
			PartyRole partyRole = partyRoleRepository.newInstance();
			partyRole.removeUser(roleId,userIds);
			result.setMessage("角色人员移除成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ROLE.getCode());
			result.setMessage(StateEnum.ERROR_ROLE.getText());
			result.setCause(e.getMessage());
			logger.error("/role/remove", e);
		}
		return result;
	}
}
