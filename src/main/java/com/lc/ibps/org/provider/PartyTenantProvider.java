/*
 * Exposes tenant records as service operations: paged and full listing, lookup by id, save, expiry
 * update and batch delete. Reads go straight to PartyTenantRepository, while writes get a
 * PartyTenant domain object from that repository and call its operation. Before writing, save also
 * pulls the organisation path from PartyEntityRepository and a tenant id derived from the org id.
 * Every method wraps its work in one try block; on any exception it logs under a route-like label
 * and returns an APIResult carrying the ERROR_ORG code and text, with the exception message as
 * cause and no data.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyTenantMgrService;
import com.lc.ibps.org.api.IPartyTenantService;
import com.lc.ibps.org.party.domain.PartyTenant;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyTenantPo;
import com.lc.ibps.org.party.persistence.helper.PartyTenantBuilder;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyTenantRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：ORG API-ORG_PARTY_TENANT 接口实现
 * </pre>
 */
@Api(tags = "租户管理", value = "租户数据")
@Service
public class PartyTenantProvider extends GenericProvider implements IPartyTenantService, IPartyTenantMgrService {

	/**
	 * Source of tenant rows and the factory for the PartyTenant domain objects that the write
	 * operations act on.
	 */
	@Resource
	private PartyTenantRepository partyTenantRepository;

	/**
	 * Used only by save, to load the organisation entity whose path is copied onto the tenant.
	 */
	@Resource
	private PartyEntityRepository partyEntityRepository;

	@ApiOperation(value = "租户列表(分页)", notes = "根据传入参数查询，并返回租户列表")
	@Override
	public APIResult<APIPageList<PartyTenantPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyTenantPo>> result = new APIResult<APIPageList<PartyTenantPo>>();
		try {

			// Turns the request's parameters into the filter that the repository query receives.
			QueryFilter queryFilter = getQuerFilter(request);
			List<PartyTenantPo> partyTenantList = partyTenantRepository.query(queryFilter);
			// Runs over the fetched list before it is wrapped, and that same list object is what
			// goes into the page.
			PartyTenantBuilder.build(partyTenantList);
			APIPageList<PartyTenantPo> pageList = getAPIPageList(partyTenantList); // 原分页结果集
			result.setData(pageList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/tenant/query", e);
		}
		return result;
	}

	/***
	 * 获取所有租户
	 */
	@ApiOperation(value = "获取所有租户", notes = "获取所有租户")
	@Override
	public APIResult<List<PartyTenantPo>> findAll() {
		APIResult<List<PartyTenantPo>> result = new APIResult<List<PartyTenantPo>>();
		try {
			List<PartyTenantPo> datas = partyTenantRepository.findAll();
			result.setData(datas);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/tenant/findAll", e);
		}
		return result;
	}

	@ApiOperation(value = "获取租户数据", notes = "根据id获取租户数据")
	@Override
	public APIResult<PartyTenantPo> get(@ApiParam(name = "id", value = "租户id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<PartyTenantPo> result = new APIResult<PartyTenantPo>();
		try {
			PartyTenantPo data = partyTenantRepository.get(id);
			result.setData(data);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/tenant/get", e);
		}
		return result;
	}

	@ApiOperation(value = "租户保存", notes = "根据传入数据，保存租户")
	@Override
	public APIResult<Void> save(@ApiParam(name = "partyTenantPo", value = "租户对象", required = true) @RequestBody(required = true) PartyTenantPo data, BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {

			// Both checks pass the record's own id along with the key or the org id. They run
			// before anything is read or written, so an exception from either ends the save in the
			// catch block with nothing stored.
			partyTenantRepository.isExistByTenantKey(data.getKey(), data.getId());
			partyTenantRepository.isExistByOrgId(data.getOrgId(), data.getId());

			// If no organisation entity exists for orgId, entityData is null and the next line
			// throws, which the catch turns into an ERROR_ORG result.
			PartyEntityPo entityData = partyEntityRepository.get(data.getOrgId());
			data.setOrgPath(entityData.getPath());

			// The tenant id is looked up from the org id instead of being taken from the request
			// body, so any tenantId the caller sends is overwritten here.
			String tenantId = partyTenantRepository.getTenantIdByOrgId(data.getOrgId());
			data.setTenantId(tenantId);
			PartyTenant partyTenant = partyTenantRepository.newInstance(data);
			partyTenant.save();
			// The id is read from data after save() runs, so the caller gets the id the saved
			// object carries at that point.
			result.addVariable("id", data.getId());
			result.setMessage("租户数据保存成功！");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/tenant/save", e);
		}
		return result;
	}

	@ApiOperation(value = "设置租户过期时间", notes = "设置租户过期时间")
	@Override
	public APIResult<Void> updateExpiredTime(@ApiParam(name = "id", value = "租户id", required = true) @RequestParam(name = "id", required = true) String id, @ApiParam(name = "expiredTime", value = "过期时间", required = true) @RequestParam(name = "expiredTime", required = true) Date expiredTime) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// An empty domain instance is enough here because the target row is named by the id
			// argument, not by loaded data.
			PartyTenant partyTenant = partyTenantRepository.newInstance();
			partyTenant.updateExpiredTime(id, expiredTime);
			result.setMessage("更新租户成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/tenant/update/expiredTime", e);
		}
		return result;
	}

	@ApiOperation(value = "删除", notes = "删除租户")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "租户id数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyTenant partyTenant = partyTenantRepository.newInstance();
			// The whole array goes to deleteByIds in one call, and the success message is set only
			// if that call returns without throwing.
			partyTenant.deleteByIds(ids);
			result.setMessage("删除租户成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORG.getCode());
			result.setMessage(StateEnum.ERROR_ORG.getText());
			result.setCause(e.getMessage());
			logger.error("/tenant/remove", e);
		}
		return result;
	}
}
