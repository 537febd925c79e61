/*
 * Exposes list, lookup, save and delete operations for party levels over PartyLevelRepository.
 * Reads (paged query, lookup by party type, get by id) go straight to the repository, while writes
 * go through a PartyLevel domain object that the repository creates. The provider keeps no state
 * of its own beyond the injected repository. Every method wraps its outcome in an APIResult and
 * turns any exception into ERROR_LEVEL state, message and cause plus a log entry keyed by the
 * route, so failures are reported rather than thrown.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyLevelMgrService;
import com.lc.ibps.org.api.IPartyLevelService;
import com.lc.ibps.org.party.domain.PartyLevel;
import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;
import com.lc.ibps.org.party.repository.PartyLevelRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "参与者等级管理", value = "参与者等级数据")
@Service
public class PartyLevelProvider extends GenericProvider implements IPartyLevelService,IPartyLevelMgrService {

	/**
	 * @see: 参与者等级
	 */
	@Resource
    private PartyLevelRepository partyLevelRepository;

	@ApiOperation(value = "参与者等级列表(分页条件查询)数据", notes = "参与者等级列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<PartyLevelPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyLevelPo>> result = new APIResult<APIPageList<PartyLevelPo>>();
		try {
			// Both the conversion of the request into a QueryFilter and the wrapping of the list
			// into a page come from helpers inherited from GenericProvider.
			QueryFilter queryFilter = getQuerFilter(request);
			List<PartyLevelPo> data = partyLevelRepository.query(queryFilter);
			APIPageList<PartyLevelPo> apiPageData = getAPIPageList(data);
			result.setData(apiPageData);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_LEVEL.getCode());
			result.setMessage(StateEnum.ERROR_LEVEL.getText());
			result.setCause(e.getMessage());
			logger.error("/level/query", e);
		}
		return result;
	}

	@ApiOperation(value = "根据参与者类型查询等级数据", notes = "根据参与者类型查询等级数据")
	@Override
	public APIResult<List<PartyLevelPo>> findByType(@ApiParam(name = "type", value = "参与者类型", required = true) @RequestParam(name = "type", required = true) String type) {
		APIResult<List<PartyLevelPo>> result = new APIResult<List<PartyLevelPo>>();
		try {
			List<PartyLevelPo> pos = partyLevelRepository.findByType(type);
			result.setData(pos);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_LEVEL.getCode());
			result.setMessage(StateEnum.ERROR_LEVEL.getText());
			result.setCause(e.getMessage());
			logger.error("/level/findByType", e);
		}
		return result;
	}

	@ApiOperation(value = "根据id查询", notes = "根据id查询")
	@Override
	public APIResult<PartyLevelPo> get(@ApiParam(name = "levelId", value = "查询id", required = true) @RequestParam(name = "levelId", required = true) String levelId) {
		APIResult<PartyLevelPo> result = new APIResult<PartyLevelPo>();
		try {
			// No error state is set for an unknown id; whatever the repository returns becomes the
			// data.
			PartyLevelPo partyLevelPo = partyLevelRepository.get(levelId);
			result.setData(partyLevelPo);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_LEVEL.getCode());
			result.setMessage(StateEnum.ERROR_LEVEL.getText());
			result.setCause(e.getMessage());
			logger.error("/level/get", e);
		}
		return result;
	}

	@ApiOperation(value = "保存", notes = "保存参与者等级信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "partyLevelPo", value = "等级对象", required = true) @RequestBody(required = true) PartyLevelPo partyLevelPo,
			BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// toString() runs before anything else, so a null body fails here with a
			// NullPointerException that the catch turns into an ERROR_LEVEL result.
			logger.info("com.lc.ibps.org.provider.PartyLevelProvider.save()--->partyLevelPo: {}", partyLevelPo.toString());
			// The PO is wrapped in its domain object, and that object's save() does the
			// persisting.
			PartyLevel partyLevel = partyLevelRepository.newInstance(partyLevelPo);
			partyLevel.save();
			result.setMessage("保存参与者等级成功");
			// The id is read from the PO only after save() has run, so any id the save sets on
			// this object is what the caller receives in the "id" variable.
			result.addVariable("id", partyLevelPo.getId());
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_LEVEL.getCode());
			result.setMessage(StateEnum.ERROR_LEVEL.getText());
			result.setCause(e.getMessage());
			logger.error("/level/save", e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "删除参与者等级")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "levelIds", value = "等级ID数组", required = true) @RequestParam(name = "levelIds", required = true) String[] levelIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The result of canDelete is not inspected, so it can stop the delete only by
			// throwing; a throw skips deleteByIds and the error result is returned.
			partyLevelRepository.canDelete(levelIds);
			// A blank instance is enough here because the delete works from the id array rather
			// than from loaded state.
			PartyLevel domain = partyLevelRepository.newInstance();
			domain.deleteByIds(levelIds);
			result.setMessage("删除参与者等级成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_LEVEL.getCode());
			result.setMessage(StateEnum.ERROR_LEVEL.getText());
			result.setCause(e.getMessage());
			logger.error("/level/remove", e);
		}
		return result;
	}
}
