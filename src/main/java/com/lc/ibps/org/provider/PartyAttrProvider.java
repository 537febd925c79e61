/*
 * Serves party attribute definitions over the API: paged and filtered listing, lookups by type,
 * party type or user, single fetches, save and batch delete. Each method delegates to
 * PartyAttrRepository, and load also pulls option rows from PartyAttrOptRepository. Writes go
 * through the PartyAttr domain object that the repository creates, after a repository check runs
 * first. Every method wraps its result in an APIResult and turns any exception into an error
 * state, so callers check the state instead of catching.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyAttrMgrService;
import com.lc.ibps.org.api.IPartyAttrService;
import com.lc.ibps.org.party.domain.PartyAttr;
import com.lc.ibps.org.party.persistence.entity.PartyAttrOptPo;
import com.lc.ibps.org.party.persistence.entity.PartyAttrPo;
import com.lc.ibps.org.party.repository.PartyAttrOptRepository;
import com.lc.ibps.org.party.repository.PartyAttrRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "参与者属性管理", value = "参与者属性数据")
@Service
public class PartyAttrProvider extends GenericProvider implements IPartyAttrService, IPartyAttrMgrService {

	@Resource
	private PartyAttrRepository partyAttrRepository;
	
	/**
	 * Used only by load, to attach option rows to an attribute that was found.
	 */
	@Resource
	private PartyAttrOptRepository partyAttrOptRepository;

	@ApiOperation(value = "参与者属性管理列表(分页)", notes = "根据传入参数查询，并返回参与者属性管理列表")
	@Override
	public APIResult<APIPageList<PartyAttrPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required=true) APIRequest request) {
		APIResult<APIPageList<PartyAttrPo>> result = new APIResult<>();
		try {
			// The emptiness check guards the toString call, so a request without parameters logs
			// an empty string.
			logger.info("com.lc.ibps.org.provider.PartyAttrProvider.query()--->params={}",BeanUtils.isNotEmpty(request.getParameters())?request.getParameters().toString():"");
			// The inherited helper turns the API request into a query filter, and getAPIPageList
			// wraps the returned rows as the page list sent back.
			QueryFilter queryFilter = getQuerFilter(request);
			List<PartyAttrPo> list = partyAttrRepository.query(queryFilter);
			APIPageList<PartyAttrPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
			// Every method in this class uses the same failure handling: ERROR_ATTR's code and
			// text, the exception message as cause, and a log entry tagged with the endpoint path.
			result.setState(StateEnum.ERROR_ATTR.getCode());
			result.setMessage(StateEnum.ERROR_ATTR.getText());
			result.setCause(e.getMessage());
			logger.error("/attr/query", e);
		}
		return result;
	}

	@ApiOperation(value = "查询扩展属性", notes = "根据PartyType跟Type查询参与者属性列表")
	@Override
	public APIResult<List<PartyAttrPo>> findByTypeAndPartyType(
			@ApiParam(name = "type", value = "参与者属性类型", required = false) @RequestParam(name = "type", required = false) String type,
			@ApiParam(name = "partyType", value = "参与者类型", required = true) @RequestParam(name = "partyType", required = true) String partyType) {
		APIResult<List<PartyAttrPo>> result = new APIResult<>();
		try {
			// type is optional and may reach the repository as null, while partyType is always
			// supplied by the request.
			List<PartyAttrPo> partyAttrPos = partyAttrRepository.findByTypeAndPartyType(type, partyType);
			result.setData(partyAttrPos);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ATTR.getCode());
			result.setMessage(StateEnum.ERROR_ATTR.getText());
			result.setCause(e.getMessage());
			logger.error("/attr/findByTypeAndPartyType", e);
		}
		return result;
	}

	@ApiOperation(value = "根据用户ID查询扩展属性(编辑页面)", notes = "根据用户ID查询扩展属性(编辑页面)")
	@Override
	public APIResult<List<PartyAttrPo>> findByPartyTypeUserId4Edit(
			@ApiParam(name = "partyType", value = "参与者类型", required = false)
			@RequestParam(name = "partyType", required = false,defaultValue="employee") String partyType,
			@ApiParam(name = "userId", value = "用户id", required = true) @RequestParam(name = "userId", required = true) String userId) {
		APIResult<List<PartyAttrPo>> result = new APIResult<>();
		try {
			// partyType falls back to employee when the request omits it. The 4Edit and 4Get
			// methods differ only in which repository query they call.
			List<PartyAttrPo> partyAttrs = partyAttrRepository.findByPartyTypeUserId4Edit(partyType, userId);
			result.setData(partyAttrs);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ATTR.getCode());
			result.setMessage(StateEnum.ERROR_ATTR.getText());
			result.setCause(e.getMessage());
			logger.error("/attr/findByPartyTypeUserId4Edit", e);
		}
		return result;
	}

	@ApiOperation(value = "根据用户ID查询扩展属性(查询页面)", notes = "根据用户ID查询扩展属性(查询页面)")
	@Override
	public APIResult<List<PartyAttrPo>> findByPartyTypeUserId4Get(
			@ApiParam(name = "partyType", value = "参与者类型", required = false)
			@RequestParam(name = "partyType", required = false,defaultValue="employee") String partyType,
			@ApiParam(name = "userId", value = "用户id", required = true) @RequestParam(name = "userId", required = true) String userId) {
		APIResult<List<PartyAttrPo>> result = new APIResult<>();
		try {
			List<PartyAttrPo> partyAttrs = partyAttrRepository.findByPartyTypeUserId4Get(partyType, userId);
			result.setData(partyAttrs);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ATTR.getCode());
			result.setMessage(StateEnum.ERROR_ATTR.getText());
			result.setCause(e.getMessage());
			logger.error("/attr/findByPartyTypeUserId4Get", e);
		}
		return result;
	}

	@ApiOperation(value = "获取参与者属性信息", notes = "根据传入id查询，并返回参与者属性信息")
	@Override
	public APIResult<PartyAttrPo> get(@ApiParam(name = "attrId", value = "查询id", required = true)
	                                  @RequestParam(name = "attrId", required = true) String attrId) {
		APIResult<PartyAttrPo> result = new APIResult<>();
		try {
			// An unknown id is not treated as an error: whatever the repository returns, possibly
			// null, is sent back as data.
			PartyAttrPo po = partyAttrRepository.get(attrId);
			result.setData(po);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ATTR.getCode());
			result.setMessage(StateEnum.ERROR_ATTR.getText());
			result.setCause(e.getMessage());
			logger.error("/attr/get", e);
		}
		return result;
	}

	@ApiOperation(value = "获取参与者属性信息", notes = "根据传入id查询，并返回参与者属性信息,加载了选项数据")
	@Override
	public APIResult<PartyAttrPo> load(@ApiParam(name = "attrId", value = "查询id", required = true)
	                                   @RequestParam(name = "attrId", required = true) String attrId) {
		APIResult<PartyAttrPo> result = new APIResult<>();
		try {
			PartyAttrPo po = partyAttrRepository.get(attrId);
			// Options are fetched only when an attribute was found, so an unknown id returns empty
			// data without a second query.
			if(BeanUtils.isNotEmpty(po)){
				List<PartyAttrOptPo> options = partyAttrOptRepository.findByAttrId(attrId);
				po.setOptions(options);
			}
			result.setData(po);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ATTR.getCode());
			result.setMessage(StateEnum.ERROR_ATTR.getText());
			result.setCause(e.getMessage());
			logger.error("/attr/get", e);
		}
		return result;
	}

	@ApiOperation(value = "保存", notes = "保存参与者属性信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "partyAttrPo", value = "参数", required = true) @RequestBody(required=true) PartyAttrPo partyAttrPo,
	                            BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<>();
		try {
			logger.info("com.lc.ibps.org.provider.PartyAttrProvider.save()--->partyAttrPo: {}",partyAttrPo.toString());
			// The verify check on id and key runs before the domain object is built. If it throws,
			// nothing is saved and the catch block reports the failure.
			partyAttrRepository.verify(partyAttrPo.getId(), partyAttrPo.getKey());
			// newInstance binds the posted data to a PartyAttr domain object, and its save
			// performs the write.
			PartyAttr partyAttr = partyAttrRepository.newInstance(partyAttrPo);
			partyAttr.save();
			result.setMessage("保存参与者属性信息成功");
			// The id is read from the posted object after save, so the caller gets whatever id
			// that object holds at this point.
			result.addVariable("id", partyAttrPo.getId());
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ATTR.getCode());
			result.setMessage(StateEnum.ERROR_ATTR.getText());
			result.setCause(e.getMessage());
			logger.error("/attr/save", e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "删除参与者属性信息")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "attrIds", value = "参数", required = true) @RequestParam(name = "attrIds", required = true) String[] attrIds) {
		APIResult<Void> result = new APIResult<>();
		try { 
			// canDelete runs before any deletion, and an exception from it stops the whole batch.
			partyAttrRepository.canDelete(attrIds);
			// A domain object created without data is used only to run the batch delete over the
			// given ids.
			PartyAttr partyAttr = partyAttrRepository.newInstance();
			partyAttr.deleteByIds(attrIds);
			result.setMessage("删除参与者属性信息成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ATTR.getCode());
			result.setMessage(StateEnum.ERROR_ATTR.getText());
			result.setCause(e.getMessage());
			logger.error("/attr/remove", e);
		}
		return result;
	}
	
}
