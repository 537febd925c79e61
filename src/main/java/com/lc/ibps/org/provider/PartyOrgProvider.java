/*
 * Spring service that serves organisation reads and writes for callers of the two org interfaces
 * it implements. Reads go straight to the repositories or to the party entity service, whose JSON
 * string results are parsed into tree objects; writes build or load a PartyOrg domain object from
 * the repository and call its save, move, role or delete methods. Every endpoint except
 * findTreeData catches any exception and reports it inside the APIResult with the ERROR_ORG state,
 * message and cause instead of throwing. The tree endpoint picks a data source by request type and
 * can then narrow the result to organisations matched by attribute filters.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.org.api.IPartyOrgMgrService;
import com.lc.ibps.org.api.IPartyOrgService;
import com.lc.ibps.org.party.builder.PartyEntityBuilder;
import com.lc.ibps.org.party.domain.PartyOrg;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyOrgAuthRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 对象功能:组织管理
 * </pre>
 *
 */
@Api(tags = "组织管理", value = "组织数据")
@Service
public class PartyOrgProvider extends GenericProvider implements IPartyOrgService, IPartyOrgMgrService {

	@Resource
	private PartyEntityRepository partyEntityRepository;
	@Resource
	private PartyOrgRepository partyOrgRepository;
	/**
	 * Used only by findTreeData type 2, to find the current user's group as the subtree root.
	 */
	@Resource
	private PartyEmployeeRepository partyEmployeeRepository;
	/**
	 * Used only by findTreeData type 4, to list the organisations the current user is authorised
	 * over.
	 */
	@Resource
	private PartyOrgAuthRepository partyOrgAuthRepository;
	/**
	 * Its methods return JSON text rather than objects, so each caller checks for a JSON array
	 * before parsing.
	 */
	@Resource
	private IPartyEntityService defaultPartyEntityService;

	@ApiOperation(value = "组织列表(分页)", notes = "根据传入参数查询，并返回组织列表")
	@Override
	public APIResult<APIPageList<PartyOrgPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		// Logs an empty string when there are no parameters, then delegates with "query" as the
		// method name, which the shared helper uses in its log and error messages.
		logger.info("com.lc.ibps.org.provider.PartyOrgProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
		return query("query", request);
	}

	@ApiOperation(value = "带等级值的组织列表(分页)", notes = "根据传入参数查询，并返回组织列表")
	@Override
	public APIResult<APIPageList<PartyOrgPo>> queryWithLevel(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyOrgPo>> result = new APIResult<APIPageList<PartyOrgPo>>();
		try {
			// Unlike query, this path skips handleParams and does not fill pathName, so an orgIds
			// parameter gets no ID_ IN filter here.
			QueryFilter queryFilter = getQuerFilter(request);
			List<PartyOrgPo> data = partyOrgRepository.queryWithLevel(queryFilter);
			APIPageList<PartyOrgPo> apiPageData = getAPIPageList(data);
			result.setData(apiPageData);
			result.setMessage("组织数据查询成功！");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/org/queryWithLevel", e);
		}
		return result;
	}

	@ApiOperation(value = "获取所有组织", notes = "获取所有组织")
	@Override
	public APIResult<List<PartyOrgPo>> findAll() {
		APIResult<List<PartyOrgPo>> result = new APIResult<List<PartyOrgPo>>();
		try {
			// On failure the data stays unset and only the error state, message and cause are
			// filled.
			List<PartyOrgPo> orgs = partyOrgRepository.findAll();
			result.setData(orgs);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/org/findAll", e);
		}
		return result;
	}

	@ApiOperation(value = "获取组织树", notes = "获取组织树，\n" +
                    "参数type,int,可选值0(所有),1(所有),2(所在组织),3(指定组织),4(分级组织),5(超管用户所有、普通用户所在组织)\n" +
                    "参数orgId,string,type=3(指定组织)必传\n" +
                    "参数QA^key,Object,对应参与者属性")
	@Override
	public APIResult<List<PartyEntityTreePo>> findTreeData(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<List<PartyEntityTreePo>> result = new APIResult<List<PartyEntityTreePo>>();

		// A missing type gives 0. Type 5 is turned into 1 for a super user and 2 otherwise, so the
		// switch never sees 5. Any value without a case leaves the tree list empty.
		int type = RequestUtil.getInt(request, "type", 0);
		if(type == 5) {
			if(ContextUtil.isSuper())
				type = 1;
			else
				type = 2;
		}
		List<PartyEntityTreePo> groupTreeList = new ArrayList<>();

		List<PartyEntityTreePo> tmp = null;
		String userId = null;
		String orgId = null;
		PartyEmployeePo partyEmployee = null;
		//参与者
        Map<String, Object> attrParams = RequestUtil.getMapByProfix(request, "QA^");
        List<String> ids = null;
        if (BeanUtils.isNotEmpty(attrParams)) {
        	String data = defaultPartyEntityService.findByAttrKeyValueJson(attrParams, PartyType.ORG.getValue());
			// If attribute criteria were given but the lookup does not return a JSON array, the
			// method returns at once with no data set, before any tree is loaded.
			if(JacksonUtil.isNotJsonArray(data)) {
				return result;
			}
			ids = JacksonUtil.getDTOList(data, String.class);
		}

        String data = null;
		switch (type) {
			case 1:
			case 0:
				// Types 0 and 1 share this branch and load the full organisation tree.
				data = defaultPartyEntityService.findTreeByTypeJson(PartyType.ORG.getValue());
				if(JacksonUtil.isJsonArray(data)) {
					groupTreeList = JacksonUtil.getDTOList(data, PartyEntityTreePo.class);
				}
				break;
			case 2:
				userId = ContextUtil.getCurrentUserId();
				// If the user has no employee record or a blank group ID, the list stays empty.
				partyEmployee = partyEmployeeRepository.get(userId);
				if (BeanUtils.isNotEmpty(partyEmployee) && StringUtil.isNotBlank(partyEmployee.getGroupID())) {
					orgId = partyEmployee.getGroupID();
					data = defaultPartyEntityService.findTreeByTypeAndPidJson(PartyType.ORG.getValue(), orgId, true);
					if(JacksonUtil.isJsonArray(data)) {
						groupTreeList = JacksonUtil.getDTOList(data, PartyEntityTreePo.class);
					}
				}
				break;
			case 3:// 指定组织
				orgId = RequestUtil.getString(request, "orgId");
				if (StringUtil.isNotBlank(orgId)) {
					data = defaultPartyEntityService.findTreeByTypeAndPidJson(PartyType.ORG.getValue(), orgId, true);
					if(JacksonUtil.isJsonArray(data)) {
						groupTreeList = JacksonUtil.getDTOList(data, PartyEntityTreePo.class);
					}
				}
				break;
			case 4:// 指定分级管理员下的组织
				userId = ContextUtil.getCurrentUserId();
				List<PartyOrgAuthPo> auths = partyOrgAuthRepository.findByUserId(userId);
				// A flag is passed as true only for the first authorised org with a non-blank ID,
				// because idx counts only those entries. Subtrees are appended in order with no
				// duplicate check, so nested authorised orgs can add the same node twice.
				orgId = null;
				if (auths != null) {
					int idx = 0;
					for (PartyOrgAuthPo po : auths) {
						orgId = po.getOrgID();
						if (StringUtil.isNotBlank(orgId)) {
							tmp = null;
							data = defaultPartyEntityService.findTreeByTypeAndPidJson(PartyType.ORG.getValue(), orgId, idx == 0);
							if(JacksonUtil.isJsonArray(data)) {
								tmp = JacksonUtil.getDTOList(data, PartyEntityTreePo.class);
							}
							if (tmp != null) {
								groupTreeList.addAll(tmp);
							}
							idx++;
						}
					}
				}
				break;
		}
		// With no attribute criteria the loaded list is returned as is.
		List<PartyEntityTreePo> treeData = filterByIds(ids, groupTreeList);
		result.setData(treeData);
		return result;
	}
	/**
	 * With ids present, keeps each node whose id is listed, plus every node with a null parent,
	 * then sets the parent of each kept non-null-parent node to "0". These changes are made on the
	 * objects passed in. Example: a(parent null), b(parent a), c(parent b) with ids [b] gives a
	 * and b, with b's parent set to "0", and c is dropped. With null or empty ids, the input list
	 * itself is returned.
	 */
	private List<PartyEntityTreePo> filterByIds(List<String> ids, List<PartyEntityTreePo> partyEntityList) {
        List<PartyEntityTreePo> result = new ArrayList<>();
        if (BeanUtils.isNotEmpty(ids)) {
            for (PartyEntityTreePo partyEntityPo : partyEntityList) {
                if (!ids.contains(partyEntityPo.getId()) && (partyEntityPo.getParentId() != null)) {
                    continue;
                }
                result.add(partyEntityPo);
            }

            for (PartyEntityTreePo partyEntityPo : result) {
                if (partyEntityPo.getParentId() == null) {
                    continue;
                }
                partyEntityPo.setParentId("0");
            }
        } else {
            result = partyEntityList;
        }
        return result;
    }


	@ApiOperation(value = "获取用户ID获取用户所在的组织", notes = "获取用户ID获取用户所在的组织")
	@Override
	public APIResult<List<PartyOrgPo>> findByUserIds(@ApiParam(name = "userIds", value = "用户id数组", required = true) @RequestParam(name = "userIds", required = true) String[] userIds) {
		APIResult<List<PartyOrgPo>> result = new APIResult<List<PartyOrgPo>>();
		try {
			List<PartyOrgPo> entitys = new ArrayList<PartyOrgPo>();
			List<PartyOrgPo> userOrgs = null;
			for (String userId : userIds) {
				// Removing then adding keeps each org once, by PartyOrgPo equality, and moves it
				// to the latest user's position. Example: user1 has [A,B] and user2 has [B,C].
				// After user1 the list is [A,B]. Removing B leaves [A], and adding gives [A,B,C].
				userOrgs = partyOrgRepository.findByUserId(userId);
				if (userOrgs != null && !userOrgs.isEmpty()) {
					entitys.removeAll(userOrgs);
					entitys.addAll(userOrgs);
				}
			}
			result.setData(entitys);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/org/findByUserIds", e);
		}
		return result;
	}

	@ApiOperation(value = "获取组织数据", notes = "根据id获取组织数据")
	@Override
	public APIResult<PartyOrgPo> get(@ApiParam(name = "orgId", value = "组织id", required = true) @RequestParam(name = "orgId", required = true) String orgId) {
		APIResult<PartyOrgPo> result = new APIResult<PartyOrgPo>();
		try {
			PartyOrgPo partyOrgPo = partyOrgRepository.get(orgId);
			// The path name is built from the id by the builder, not taken from the stored row. A
			// null result from get would throw here and end in the catch block.
			partyOrgPo.setPathName(PartyEntityBuilder.buildPathName(partyOrgPo.getId()));
			result.setData(partyOrgPo);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/org/get", e);
		}
		return result;
	}

	@ApiOperation(value = "组织保存", notes = "根据传入数据，保存组织")
	@Override
	public APIResult<Void> save(@ApiParam(name = "partyOrgPo", value = "组织对象", required = true) @RequestBody(required = true) PartyOrgPo partyOrgPo, BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.org.provider.PartyOrgProvider.save()--->partyOrgPo: {}",partyOrgPo.toString());
			// The return value is ignored, so only an exception from this check stops the save.
			partyEntityRepository.isAliasExist(partyOrgPo.getId(),partyOrgPo.getOrgAlias(),PartyType.ORG.getValue());
			// A null or empty parent becomes "0", the same root marker that filterByIds assigns.
			if(StringUtil.isEmpty(partyOrgPo.getParentId())) {
				partyOrgPo.setParentId("0");
			}
			PartyOrg partyOrgDomain = partyOrgRepository.newInstance(partyOrgPo);
			partyOrgDomain.save();
			// The id is read from the PO after the domain save, so the caller gets the id the PO
			// holds once saving is done.
			result.addVariable("id", partyOrgPo.getId());
			result.setMessage("组织数据保存成功！");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/org/save", e);
		}
		return result;
	}

	@ApiOperation(value = "保存组织移动", notes = "保存组织移动")
	@Override
	public APIResult<Void> saveMove(@ApiParam(name = "orgId", value = "组织id", required = true) @RequestParam(name = "orgId", required = true) String orgId,
			@ApiParam(name = "destinationId", value = "移动后的父组织ID", required = true) @RequestParam(name = "destinationId", required = true) String destinationId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The org is loaded before moving so the domain object works on its stored state, not
			// on request data.
			PartyOrg partyOrg = partyOrgRepository.load(orgId);
			partyOrg.move(destinationId);
			result.setMessage("组织移动保存成功！");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/org/saveMove", e);
		}
		return result;
	}

	@ApiOperation(value = "添加组织角色", notes = "添加组织角色")
	@Override
	public APIResult<Void> assignRole(@ApiParam(name = "orgId", value = "组织id", required = true) @RequestParam(name = "orgId", required = true) String orgId,
			@ApiParam(name = "roleIds", value = "角色ID,可以多个,逗号分隔", required = true) @RequestParam(name = "roleIds", required = true) String roleIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// A bare PO carrying only the id and the comma-separated role IDs is enough for the
			// domain call.
			PartyOrgPo po = new PartyOrgPo();
			po.setId(orgId);
			po.setRoleIDs(roleIds);
			PartyOrg partyOrg = partyOrgRepository.newInstance(po);
			partyOrg.addRoleIds();
			result.setMessage("添加组织角色成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/org/assignRole", e);
		}
		return result;
	}

	@ApiOperation(value = "移除组织角色", notes = "移除组织角色")
	@Override
	public APIResult<Void> removeRole(@ApiParam(name = "orgId", value = "组织id", required = true) @RequestParam(name = "orgId", required = true) String orgId,
			@ApiParam(name = "roleIds", value = "角色ID,可以多个,逗号分隔", required = true) @RequestParam(name = "roleIds", required = true) String roleIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Built the same way as in assignRole, but it calls modifyRoleIds with the given role
			// list.
			PartyOrgPo po = new PartyOrgPo();
			po.setId(orgId);
			po.setRoleIDs(roleIds);
			PartyOrg partyOrg = partyOrgRepository.newInstance(po);
			partyOrg.modifyRoleIds();
			result.setMessage("更新组织角色成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/org/removeRole", e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "删除组织")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "orgIds", value = "组织id数组", required = true) @RequestParam(name = "orgIds", required = true) String[] orgIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The result is ignored, so only an exception from canDelete keeps deleteByIds from
			// running.
			partyOrgRepository.canDelete(orgIds);
			// A domain instance with no backing PO is enough, since the IDs are passed to
			// deleteByIds directly.
			PartyOrg partyOrg = partyOrgRepository.newInstance();
			partyOrg.deleteByIds(orgIds);
			result.setMessage("删除组织成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/org/remove", e);
		}
		return result;
	}

	/**
	 * 内部查询方法
	 * @param method
	 * @param request
	 */
	private APIResult<APIPageList<PartyOrgPo>> query(String method, APIRequest request) {
		APIResult<APIPageList<PartyOrgPo>> result = new APIResult<APIPageList<PartyOrgPo>>();
		try {
			QueryFilter queryFilter = getQuerFilter(request);
			// Must run after the filter is built, because it adds conditions to that same filter.
			handleParams(method, request, queryFilter);
			List<PartyOrgPo> data = partyOrgRepository.query(queryFilter);
			if (data != null && !data.isEmpty()) {
				for (PartyOrgPo po : data) {
					// Fills the path name row by row, so each returned org costs one builder call.
					po.setPathName(PartyEntityBuilder.buildPathName(po.getId()));
				}
			}
			APIPageList<PartyOrgPo> apiPageData = getAPIPageList(data);
			result.setData(apiPageData);
			result.setMessage("组织数据查询成功！");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			// The method name fills the placeholder, giving paths such as /org/query in the log.
			logger.error("/org/{}", method, e);
		}
		return result;
	}
	
	/**
	 * 参数处理
	 * @param method
	 * @param request
	 * @param queryFilter
	 */
	private void handleParams(String method, APIRequest request, QueryFilter queryFilter) {
		List<APIRequestParameter> parameters = request.getParameters();
		if(BeanUtils.isNotEmpty(parameters)){
			// Runs only when parameters exist, matching the guard in the public query log.
			logger.info("com.lc.ibps.org.provider.PartyOrgProvider."+method+"()--->params={}",parameters.toString());
			for (APIRequestParameter apiRequestParameter : parameters) {
				String key = apiRequestParameter.getKey();
				String value = apiRequestParameter.getValue();
				// Only the orgIds key is handled here. Other keys are left to whatever the request
				// filter already holds.
				if("orgIds".equals(key)){
					// A value of "a,b" becomes an ID_ IN (a, b) condition. A null value throws
					// during the split, and query's catch reports it as an error result.
					String[] orgIds = value.split(",");
					queryFilter.addFilter("ID_", orgIds, QueryOP.IN);
				}
			}
		}
	}
	
}
