/*
 * Manages records that link a manager user id to an organization id, with paged query, lookups,
 * save and delete. Reads come from PartyOrgAuthRepository and are then given display names: the
 * paged query fills each record's organization path name, and get by id fills manager and
 * organization names only when an organization id is passed. A save first runs the repository's
 * existence check and then persists through a PartyOrgAuth domain object, and a delete goes
 * through a blank domain instance. Each method catches any exception into an APIResult with
 * ERROR_ORGAUTH state and cause, and logs it under a route-like key.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyOrgAuthMgrService;
import com.lc.ibps.org.api.IPartyOrgAuthService;
import com.lc.ibps.org.party.builder.PartyEntityBuilder;
import com.lc.ibps.org.party.domain.PartyOrgAuth;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;
import com.lc.ibps.org.party.repository.PartyOrgAuthRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "分级管理", value = "分级管理")
@Service
public class PartyOrgAuthProvider extends GenericProvider implements IPartyOrgAuthService,IPartyOrgAuthMgrService {
    /**
     * Used only by get, to look up the manager's display name.
     */
    @Resource
    private DefaultPartyUserRepository defaultPartyUserRepository;

    /**
     * Used only by get, to look up the organization's display name from the orgId passed in.
     */
    @Resource
    private PartyOrgRepository partyOrgRepository;

	/**
	 * Backs every method: the queries and lookups, the existence check on save, and creation of
	 * the domain objects for save and remove.
	 */
	@Resource
	private PartyOrgAuthRepository partyOrgAuthRepository;

    @ApiOperation(value = "分级管理列表(分页)", notes = "根据传入参数查询，并返回分级管理列表")
    @Override
    public APIResult<APIPageList<PartyOrgAuthPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<PartyOrgAuthPo>> result = new APIResult<APIPageList<PartyOrgAuthPo>>();
        try {
            // The parameters' toString() is taken only when BeanUtils reports them non-empty;
            // otherwise an empty string is logged.
            logger.info("com.lc.ibps.org.provider.PartyOrgAuthProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
            QueryFilter queryFilter = getQuerFilter(request);
            List<PartyOrgAuthPo> list = partyOrgAuthRepository.query(queryFilter);
            // The name fill-in is skipped for an empty list; otherwise each returned record has
            // its orgName replaced by the path name built from its own org id, before the list is
            // wrapped into a page.
            if (BeanUtils.isNotEmpty(list)) {
                for (PartyOrgAuthPo po : list) {
                    po.setOrgName(PartyEntityBuilder.buildPathName(po.getOrgID()));
                }
            }
            APIPageList<PartyOrgAuthPo> pageList = getAPIPageList(list);
            result.setData(pageList);

		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORGAUTH.getCode());
			result.setMessage(StateEnum.ERROR_ORGAUTH.getText());
			result.setCause(e.getMessage());
			logger.error("/org/auth/query", e);
		}
		return result;
	}

    @ApiOperation(value = "根据用户id获取分级管理信息", notes = "根据用户id获取分级管理信息")
	public APIResult<List<PartyOrgAuthPo>> findByCurrentUserId() {
		APIResult<List<PartyOrgAuthPo>> result = new APIResult<List<PartyOrgAuthPo>>();
		try {
            // The user comes from the request context, not from a parameter, so this returns only
            // records for the user the context reports.
            String userId = ContextUtil.getCurrentUserId();
			List<PartyOrgAuthPo> pos = partyOrgAuthRepository.findByUserId(userId);
			result.setData(pos);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORGAUTH.getCode());
			result.setMessage(StateEnum.ERROR_ORGAUTH.getText());
			result.setCause(e.getMessage());
			logger.error("/org/auth/findByCurrentUserId", e);
		}
		return result;
	}
	
    @ApiOperation(value = "根据id获取分级管理信息", notes = "根据用户id获取分级管理信息")
	@Override
	public APIResult<PartyOrgAuthPo> get(@ApiParam(name = "orgAuthId", value = "分级管理id", required = true) @RequestParam(name = "orgAuthId", required = true) String orgAuthId,
			@ApiParam(name = "orgId", value = "组织id", required = false) @RequestParam(name = "orgId", required = false) String orgId) {
		APIResult<PartyOrgAuthPo> result = new APIResult<PartyOrgAuthPo>();
		try {
            // If get returns null and orgId is given, the getManagerID() call below throws and the
            // catch turns it into an error result; without orgId the null is returned as data.
            PartyOrgAuthPo orgAuthPo = partyOrgAuthRepository.get(orgAuthId);
            // Names are filled only when orgId is non-blank; the manager is looked up by the
            // record's own manager id, but the organization by the passed orgId, not by the
            // record's org id.
            if (StringUtil.isNotBlank(orgId)) {
                PartyOrgPo partyOrgPo = partyOrgRepository.get(orgId);
                DefaultPartyUserPo defaultPartyUserPo = defaultPartyUserRepository.get(orgAuthPo.getManagerID());
                // Each name is set only when its lookup found something, so an unknown user or
                // organization leaves that name unchanged.
                if (BeanUtils.isNotEmpty(defaultPartyUserPo)) {
                    orgAuthPo.setManagerName(defaultPartyUserPo.getName());
                }
                if (BeanUtils.isNotEmpty(partyOrgPo)) {
                    orgAuthPo.setOrgName(partyOrgPo.getName());
                }
            }
			result.setData(orgAuthPo);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORGAUTH.getCode());
			result.setMessage(StateEnum.ERROR_ORGAUTH.getText());
			result.setCause(e.getMessage());
			logger.error("/org/auth/get", e);
		}
		return result;
	}
	
	@ApiOperation(value = "保存", notes = "保存分级管理信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "partyOrgAuthPo", value = "组织分级对象", required = true) @RequestBody(required = true) PartyOrgAuthPo partyOrgAuthPo,
			BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
            logger.info("com.lc.ibps.org.provider.PartyOrgAuthProvide.save()--->partyOrgAuthPo: {}", partyOrgAuthPo.toString());
            // isExist receives the record's own id with the manager and org ids; its return value
            // is ignored, so it can block a save only by throwing, which skips newInstance and
            // save and yields the error result.
            partyOrgAuthRepository.isExist(partyOrgAuthPo.getId(), partyOrgAuthPo.getManagerID(), partyOrgAuthPo.getOrgID());
            PartyOrgAuth partyOrgAuthDomain = partyOrgAuthRepository.newInstance(partyOrgAuthPo);
			partyOrgAuthDomain.save();
			result.setMessage("保存分级管理信息成功");
			// The id is read after save() has run, so any id the save sets on this object is what
			// the caller receives.
			result.addVariable("id", partyOrgAuthPo.getId());
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORGAUTH.getCode());
			result.setMessage(StateEnum.ERROR_ORGAUTH.getText());
			result.setCause(e.getMessage());
			logger.error("/org/auth/save", e);
		}
		return result;
	}
	
	@ApiOperation(value = "删除", notes = "删除分级管理信息")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "orgAuthIds", value = "组织分级ID数组", required = true) @RequestParam(name = "orgAuthIds", required = true) String[] orgAuthIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
            // No check runs before deleting; the id array goes straight to deleteByIds on a blank
            // domain instance.
            PartyOrgAuth partyOrgAuthDomain = partyOrgAuthRepository.newInstance();
            partyOrgAuthDomain.deleteByIds(orgAuthIds);
			result.setMessage("删除分级管理信息成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ORGAUTH.getCode());
			result.setMessage(StateEnum.ERROR_ORGAUTH.getText());
			result.setCause(e.getMessage());
			logger.error("/org/auth/remove", e);
		}
		return result;
	}
}
