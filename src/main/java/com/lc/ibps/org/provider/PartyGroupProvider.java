/*
 * Exposes user-group queries and maintenance as a Spring service, and each method wraps its
 * outcome in an APIResult. Queries read PartyGroupRepository and PartyUserGroupRepository
 * directly. Saves and deletes go through a PartyGroup domain object obtained from the repository's
 * newInstance and use its cascade methods. Any exception is caught and reported as the ERROR_GROUP
 * state with the exception message as cause.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyGroupMgrService;
import com.lc.ibps.org.api.IPartyGroupService;
import com.lc.ibps.org.party.builder.PartyUserGroupBuilder;
import com.lc.ibps.org.party.domain.PartyGroup;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.repository.PartyGroupRepository;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags={"用户组管理"},value="用户组数据")
@Service
public class PartyGroupProvider extends GenericProvider implements IPartyGroupService,IPartyGroupMgrService{

	// Source of group rows for paged queries, id lookups and cascade loads, and of the domain
	// object used for writes.
	@Resource
	private PartyGroupRepository partyGroupRepository;
	
	// Membership records linking users to groups, read only by findByUserId.
	@Resource
	private PartyUserGroupRepository partyUserGroupRepository;
	
	/**
	 * 用户组列表(分页)
	 */
	@ApiOperation(value = "用户组列表(分页)", notes = "根据传入参数查询，并返回用户组列表")
	@Override
	public APIResult<APIPageList<PartyGroupPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true)  APIRequest request ) {
		APIResult<APIPageList<PartyGroupPo>> result = new APIResult<APIPageList<PartyGroupPo>>();
		try {
			// Parameters are logged only when present; otherwise an empty string is logged.
			logger.info("com.lc.ibps.org.provider.PartyGroupProvider.query()--->params={}", (BeanUtils.isNotEmpty(request.getParameters())) ? request.getParameters().toString() : "");
			// The inherited helper turns the request into a QueryFilter, and the rows it selects
			// are then wrapped as a page list.
			QueryFilter queryFilter = getQuerFilter(request);
			List<PartyGroupPo> list = partyGroupRepository.query(queryFilter);
			APIPageList<PartyGroupPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_GROUP.getCode());
			result.setMessage(StateEnum.ERROR_GROUP.getText());
			result.setCause(e.getMessage());
			logger.error("/group/query", e);
		}
		return result;
	}
	
	@ApiOperation(value = "用户组列表", notes = "根据用户id用户组列表")
	@Override
	public APIResult<List<PartyUserGroupPo>> findByUserId(
			@ApiParam(name = "userId", value = "用户id", required = true) @RequestParam(name = "userId", required = true)  String userId) {
		APIResult<List<PartyUserGroupPo>> result = new APIResult<List<PartyUserGroupPo>>();
		try {
			// With no memberships the empty or null list is returned unchanged and the group
			// lookup is skipped.
			List<PartyUserGroupPo> ugList = partyUserGroupRepository.findByUserId(userId);
			if (BeanUtils.isNotEmpty(ugList)) {
				List<String> ids = new ArrayList<>();
				for (PartyUserGroupPo ug : ugList) {
					ids.add(ug.getGroupId());
				}
				// Group ids are collected from the memberships, and the groups are loaded in one
				// call.
				List<PartyGroupPo> groupList = partyGroupRepository.findByIds(ids);
				// The groups become PartyUserGroupPo objects by serializing them to JSON and
				// reading the JSON back, so fields with matching JSON names carry over;
				// PartyUserGroupBuilder then receives the list together with the userId.
				ugList = PartyUserGroupPo.fromJsonArrayString(JacksonUtil.toJsonString(groupList));
				PartyUserGroupBuilder.build(ugList, userId);
			}
			result.setData(ugList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_GROUP.getCode());
			result.setMessage(StateEnum.ERROR_GROUP.getText());
			result.setCause(e.getMessage());
			logger.error("/group/findByIds", e);
		}
		return result;
	}
	
	@ApiOperation(value = "获取用户组信息", notes = "根据groupId获取用户组数据")
	@Override
	public APIResult<PartyGroupPo> loadCascade(
			@ApiParam(name = "groupId", value = "用户组id", required = true) @RequestParam(name = "groupId", required = true)  String groupId){
		APIResult<PartyGroupPo> result = new APIResult<PartyGroupPo>();
		try {
			PartyGroupPo po = partyGroupRepository.loadCascade(groupId);
			result.setData(po);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_GROUP.getCode());
			result.setMessage(StateEnum.ERROR_GROUP.getText());
			result.setCause(e.getMessage());
			logger.error("/group/loadCascade", e);
		}
		return result;
	}
	
	@ApiOperation(value = "保存", notes = "保存用户组")
	@Override
	public APIResult<Void> saveCascade(
			@ApiParam(name = "partyGroupPo", value = "用户组对象", required = true) @RequestBody(required = true)  PartyGroupPo partyGroupPo ,BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			logger.info("com.lc.ibps.org.provider.PartyGroupProvider.save()--->partyGroupPo: {}",partyGroupPo.toString());
			// Runs before the domain object is built, so if it throws, nothing is saved and the
			// group error is returned.
			partyGroupRepository.isAliasExist(partyGroupPo);
			PartyGroup partyGroup = partyGroupRepository.newInstance(partyGroupPo);
			// The save goes through the domain object's cascade method, and the id is then read
			// from the same po.
			partyGroup.saveCascade();
			result.setMessage("保存用户组成功");
			result.addVariable("id", partyGroupPo.getId());
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_GROUP.getCode());
			result.setMessage(StateEnum.ERROR_GROUP.getText());
			result.setCause(e.getMessage());
			logger.error("/group/saveCascade", e);
		}
		return result;
	}
	
	@ApiOperation(value = "删除", notes = "删除用户组")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "groupIds", value = "用户组ID数组", required = true) @RequestParam(name = "groupIds", required = true)  String[] groupIds){
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyGroup partyGroup = partyGroupRepository.newInstance();
			// All ids go to one deleteByIdsCascade call on a blank domain object.
			partyGroup.deleteByIdsCascade(groupIds);
			result.setMessage("删除用户组成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_GROUP.getCode());
			result.setMessage(StateEnum.ERROR_GROUP.getText());
			result.setCause(e.getMessage());
			logger.error("/group/remove", e);
		}
		return result;
	}

}
