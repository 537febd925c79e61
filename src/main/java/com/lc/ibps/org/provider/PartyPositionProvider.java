/*
 * Spring service that exposes position records to remote callers through the two position service
 * interfaces. Read methods either turn the APIRequest into a QueryFilter with the inherited
 * getQuerFilter and pass it to PartyPositionRepository, or pass ids straight to it, and return a
 * plain list or one wrapped by getAPIPageList. Write methods get a PartyPosition domain object
 * from the repository, through newInstance or load, and call one of its operations on it. Each
 * method wraps its work in a try block and reports failure in the returned APIResult, through its
 * state, message and cause, instead of throwing. No state is kept between calls apart from the
 * injected repositories.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyPositionMgrService;
import com.lc.ibps.org.api.IPartyPositionService;
import com.lc.ibps.org.party.builder.PartyEntityBuilder;
import com.lc.ibps.org.party.domain.PartyPosition;
import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyLevelRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.org.party.repository.PartyPositionRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "岗位管理", value = "岗位数据")
@Service
public class PartyPositionProvider extends GenericProvider implements IPartyPositionService, IPartyPositionMgrService{
   /**
    * Main data source: used for every query and to create or load the PartyPosition domain objects
    * that the write methods act on.
    */
   @Resource
   private PartyPositionRepository partyPositionRepository;
   /**
    * Used only by save, to check the position alias against other party entities of type POSITION.
    */
   @Resource
   private PartyEntityRepository partyEntityRepository;
   /**
    * Used only by load, to fetch the organisation a position belongs to.
    */
   @Resource
   private PartyOrgRepository partyOrgRepository;
   /**
    * Used only by load, to fetch the level of that organisation.
    */
   @Resource
   private PartyLevelRepository partyLevelRepository;

	@ApiOperation(value = "岗位列表", notes = "根据传入参数查询，并返回岗位列表")
	@Override
	public APIResult<APIPageList<PartyPositionPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyPositionPo>> result = new APIResult<APIPageList<PartyPositionPo>>();
		try {
			// Logs the request parameters, or an empty string when there are none, so the log line
			// is written even for a request without parameters.
			logger.info("com.lc.ibps.org.provider.PartyPositionProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters())?request.getParameters().toString():"");
			// The filter holds both the conditions and the paging taken from the request, and the
			// repository applies both.
			QueryFilter queryFilter= getQuerFilter(request);
			List<PartyPositionPo> list = partyPositionRepository.query(queryFilter);
			APIPageList<PartyPositionPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
		    // On failure no data is set. The state and message come from the position error
		    // constant, and the cause carries the exception message so the caller can see the
		    // reason.
		    result.setState(StateEnum.ERROR_POSITION.getCode());
		    result.setMessage(StateEnum.ERROR_POSITION.getText());
		    result.setCause(e.getMessage());
			logger.error("/position/query", e);
		}
		return result;
	}

	@ApiOperation(value = "根据条件查询无组织岗位", notes = "根据条件查询无组织岗位(分页)")
	@Override
	public APIResult<APIPageList<PartyPositionPo>> queryOrgIsNull(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyPositionPo>> result = new APIResult<APIPageList<PartyPositionPo>>();
		try {
			logger.info("com.lc.ibps.org.provider.PartyPositionProvider.queryOrgIsNull()--->params={}", BeanUtils.isNotEmpty(request.getParameters())?request.getParameters().toString():"");
			QueryFilter queryFilter= getQuerFilter(request);
			// Same flow as query, but the repository method returns only positions that have no
			// organisation.
			List<PartyPositionPo> list = partyPositionRepository.queryOrgIsNull(queryFilter);
			APIPageList<PartyPositionPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
		    result.setState(StateEnum.ERROR_POSITION.getCode());
		    result.setMessage(StateEnum.ERROR_POSITION.getText());
		    result.setCause(e.getMessage());
			logger.error("/position/queryOrgIsNull", e);
		}
		return result;
	}

	@ApiOperation(value = "查询带等级值、组织的岗位信息", notes = "查询带等级值、组织的岗位信息")
	@Override
	public APIResult<APIPageList<PartyPositionPo>> queryWithOrg(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyPositionPo>> result = new APIResult<APIPageList<PartyPositionPo>>();
		try {
			logger.info("com.lc.ibps.org.provider.PartyPositionProvider.queryWithOrg()--->params={}", BeanUtils.isNotEmpty(request.getParameters())?request.getParameters().toString():"");
			QueryFilter queryFilter= getQuerFilter(request);
			// Same flow as query, but each returned position also carries its organisation and
			// level values.
			List<PartyPositionPo> list = partyPositionRepository.queryWithOrg(queryFilter);
			APIPageList<PartyPositionPo> pageList = getAPIPageList(list);
			result.setData(pageList);
		} catch (Exception e) {
		    result.setState(StateEnum.ERROR_POSITION.getCode());
		    result.setMessage(StateEnum.ERROR_POSITION.getText());
		    result.setCause(e.getMessage());
			logger.error("/position/queryWithOrg", e);
		}
		return result;
	}

	@ApiOperation(value = "根据用户id查询岗位信息列表分页(带等级值、组织)", notes = "根据ids查询带等级值、组织的岗位信息")
	@Override
	public APIResult<APIPageList<PartyPositionPo>> queryWithOrgByIds(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyPositionPo>> result = new APIResult<APIPageList<PartyPositionPo>>();
		// Read before the try block, and only used to pick out the two keys this method needs.
		List<APIRequestParameter> parameters = request.getParameters();
		try {
			String[] positionIds = null;
			String employeeId = null;
			// Scans every parameter. If a key appears more than once, the last value wins. For
			// example, positionIds "p1,p2" becomes the array ["p1", "p2"].
			if(BeanUtils.isNotEmpty(parameters)){
				 logger.info("com.lc.ibps.org.provider.PartyPositionProvider.queryWithOrgByIds()--->params={}",parameters.toString());
					for (APIRequestParameter apiRequestParameter : parameters) {
						String key = apiRequestParameter.getKey();
						String value  = apiRequestParameter.getValue();
						if("positionIds".equals(key)){
							// A null value for this key throws here, and the catch block turns it
							// into an error result.
							positionIds = value.split(",");
						}
						if("employeeId".equals(key)){
							employeeId = value;
						}
					}
			}
			APIPageList<PartyPositionPo> apiPageList= null;
			// Both inputs are required. If either is missing, data is left null but the state is
			// not set to an error, so the caller gets an empty result rather than a failure.
			if(BeanUtils.isNotEmpty(positionIds) && StringUtil.isNotEmpty(employeeId)){
				QueryFilter queryFilter= getQuerFilter(request);
				// Only the page is taken from the filter; any other conditions in the request are
				// not passed. The two relation types tell the repository which relations, main
				// post and principal, to use when resolving the employee's positions.
				List<PartyPositionPo> list = partyPositionRepository.queryWithOrgByIds(Arrays.asList(positionIds), employeeId, PartyRelType.MAIN_POST, PartyRelType.PRINCIPAL,queryFilter.getPage());
				apiPageList = getAPIPageList(list);
			}
			result.setData(apiPageList);
		} catch (Exception e) {
		    result.setState(StateEnum.ERROR_POSITION.getCode());
		    result.setMessage(StateEnum.ERROR_POSITION.getText());
		    result.setCause(e.getMessage());
			logger.error("/position/queryWithOrgByIds", e);
		}
		return result;
	}

	@ApiOperation(value = "根据用户id查询岗位信息列表分页(带等级值、组织)", notes = "根据ids查询带等级值、组织的岗位信息")
	@Override
	public APIResult<List<PartyPositionPo>> findWithOrgByIds(@ApiParam(name = "positionIds", value = "岗位id集合", required = true) @RequestParam(name = "positionIds", required = true) String[] positionIds,
			@ApiParam(name = "employeeId", value = "查询id", required = true) @RequestParam(name = "employeeId", required = true)  String employeeId) {
		APIResult<List<PartyPositionPo>> result=new APIResult<List<PartyPositionPo>>();
		try {
			// Same repository query as queryWithOrgByIds but without a page, so every matching row
			// comes back as a plain list.
			List<PartyPositionPo> list= partyPositionRepository.queryWithOrgByIds(Arrays.asList(positionIds),employeeId,PartyRelType.MAIN_POST, PartyRelType.PRINCIPAL);
			result.setData(list);
		} catch (Exception e) {
		    result.setState(StateEnum.ERROR_POSITION.getCode());
		    result.setMessage(StateEnum.ERROR_POSITION.getText());
		    result.setCause(e.getMessage());
			logger.error("/position/findWithOrgByIds", e);
		}
		return result;
	}

	@ApiOperation(value = "根据ID查询数据", notes = "根据ID查询数据")
	@Override
	public APIResult<List<PartyPositionPo>> findByIds(@ApiParam(name = "positionIds", value = "岗位id集合", required = true) @RequestParam(name = "positionIds", required = true) String[] positionIds) {
		APIResult<List<PartyPositionPo>> result=new APIResult<List<PartyPositionPo>>();
		try {
			// The ids array is wrapped as a fixed-size list view and passed straight to the
			// repository.
			List<PartyPositionPo> list= partyPositionRepository.findByIds(Arrays.asList(positionIds));
			if(BeanUtils.isNotEmpty(list)){
				for(PartyPositionPo position:list){
			    	// Positions without an organisation keep whatever orgName the repository gave
			    	// them. The others get a display name built from the organisation's path by
			    	// PartyEntityBuilder.
			    	if(StringUtil.isNotBlank(position.getOrgID())){
			    		position.setOrgName(PartyEntityBuilder.buildPathName(position.getOrgID()));
			    	}
			    }
			}
			result.setData(list);
		} catch (Exception e) {
		    result.setState(StateEnum.ERROR_POSITION.getCode());
		    result.setMessage(StateEnum.ERROR_POSITION.getText());
		    result.setCause(e.getMessage());
			logger.error("/position/findByIds", e);
		}
		return result;
	}

	@ApiOperation(value = "根据orgId查询带等级值的岗位信息", notes = "根据orgId查询带等级值的岗位信息")
	@Override
	public APIResult<APIPageList<PartyPositionPo>> queryWithLevelByOrgId(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PartyPositionPo>> result=new APIResult<APIPageList<PartyPositionPo>>();
		// Unlike the other query methods, this logging happens outside the try block.
		logger.info("com.lc.ibps.org.provider.PartyPositionProvider.queryWithLevelByOrgId()--->params={}", BeanUtils.isNotEmpty(request.getParameters())?request.getParameters().toString():"");
		try {
			QueryFilter queryFilter= getQuerFilter(request);
			// The organisation id to search by is expected among the filter conditions built from
			// the request.
			List<PartyPositionPo> list = partyPositionRepository.queryWithLevelByOrgId(queryFilter);
			APIPageList<PartyPositionPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
		    result.setState(StateEnum.ERROR_POSITION.getCode());
		    result.setMessage(StateEnum.ERROR_POSITION.getText());
		    result.setCause(e.getMessage());
			logger.error("/position/queryWithLevelByOrgId", e);
		}
		return result;
	}

	@ApiOperation(value = "获取全部岗位", notes = "获取全部岗位")
	@Override
	public APIResult<List<PartyPositionPo>> findAll() {
		APIResult<List<PartyPositionPo>> result=new APIResult<List<PartyPositionPo>>();
		try {
			// Returns all positions with no filter and no paging.
			List<PartyPositionPo> pos=partyPositionRepository.findAll();
			result.setData(pos);
		} catch (Exception e) {
		    result.setState(StateEnum.ERROR_POSITION.getCode());
		    result.setMessage(StateEnum.ERROR_POSITION.getText());
		    result.setCause(e.getMessage());
			logger.error("/position/findAll", e);
		}
		return result;
	}

	@ApiOperation(value = "获取岗位信息", notes = "根据传入id查询，并返回岗位信息")
	@Override
	public APIResult<PartyPositionPo> get(@ApiParam(name = "positionId", value = "查询id", required = true) @RequestParam(name = "positionId", required = true) String positionId) {
		APIResult<PartyPositionPo> result = new APIResult<PartyPositionPo>();
		try {
			// A position that is not found is returned as null data, still with the default state,
			// so callers must check the data as well as the state.
			PartyPositionPo po=partyPositionRepository.get(positionId);
			result.setData(po);
		} catch (Exception e) {
		    result.setState(StateEnum.ERROR_POSITION.getCode());
		    result.setMessage(StateEnum.ERROR_POSITION.getText());
		    result.setCause(e.getMessage());
			logger.error("/position/get", e);
		}
		return result;
	}

	@ApiOperation(value = "获取岗位的组织和等级信息", notes = "获取岗位的组织和等级信息")
	@Override
	public APIResult<PartyPositionPo> load(@ApiParam(name = "positionId", value = "岗位id", required = true) @RequestParam(name = "positionId", required = true) String positionId) {
		APIResult<PartyPositionPo> result = new APIResult<PartyPositionPo>();
		try {
			// Both stay null unless the whole chain of lookups succeeds, so the caller can receive
			// null variables.
			PartyOrgPo partyOrg=null;
			PartyLevelPo level=null;
			PartyPositionPo partyPosition=partyPositionRepository.get(positionId);
			// Lookups run in order: position, then its organisation, then that organisation's
			// level. Each step only runs if the one before it found something and the position has
			// a non-blank organisation id.
			if(BeanUtils.isNotEmpty(partyPosition) && StringUtil.isNotBlank(partyPosition.getOrgID())){
				partyOrg=partyOrgRepository.get(partyPosition.getOrgID());
				if(BeanUtils.isNotEmpty(partyOrg)){
					level=partyLevelRepository.get(partyOrg.getLevelID());
				}
			}
			// The position is the main data. The organisation and level travel separately as the
			// named variables "partyOrg" and "level".
			result.setData(partyPosition);
			result.addVariable("level", level);
			result.addVariable("partyOrg", partyOrg);
		} catch (Exception e) {
		    result.setState(StateEnum.ERROR_POSITION.getCode());
		    result.setMessage(StateEnum.ERROR_POSITION.getText());
		    result.setCause(e.getMessage());
			logger.error("/position/load", e);
		}
		return result;
	}

   @ApiOperation(value = "保存", notes = "保存岗位信息")
   @Override
   public APIResult<Void> save(@ApiParam(name="partyPositionPo",value="岗位对象",required=true) @RequestBody(required = true) PartyPositionPo partyPositionPo,
		  BindingResult validatorResult) {
	   APIResult<Void> result = new APIResult<Void>();
	   try {
		   logger.info("com.lc.ibps.org.provider.PartyPositionProvider.save()--->partyPositionPo: {}", partyPositionPo.toString());
			String id = partyPositionPo.getId();
			// Passing the current id makes the check compare against other records, not against
			// this one. Only an exception from this call stops the save; its return value is not
			// read.
			partyEntityRepository.isAliasExist(id, partyPositionPo.getPosAlias(), PartyType.POSITION.getValue());
			// An empty parent id, null or "", is treated as a top-level position by setting the
			// parent to "0".
			if(StringUtil.isEmpty(partyPositionPo.getParentId())){
				partyPositionPo.setParentId("0");
			}
			// The repository builds the domain object from the posted Po, and domain.save()
			// performs the persistence.
			PartyPosition domain = partyPositionRepository.newInstance(partyPositionPo);
			domain.save();
			result.setMessage("保存岗位信息成功");
			// The id is read back from the Po after saving and returned to the caller as the
			// variable "id".
			result.addVariable("id", partyPositionPo.getId());
	   } catch (Exception e) {
			result.setState(StateEnum.ERROR_POSITION.getCode());
			result.setMessage(StateEnum.ERROR_POSITION.getText());
			result.setCause(e.getMessage());
		   	logger.error("/position/save", e);
	   }
	   return result;
   }

    @ApiOperation(value = "岗位加入组织", notes = "岗位加入组织")
	@Override
	public APIResult<Void> assignOrg(@ApiParam(name = "orgId", value = "组织id", required = true) @RequestParam(name = "orgId", required = true) String orgId,
			@ApiParam(name = "positionIds", value = "岗位id数组", required = true) @RequestParam(name = "positionIds", required = true)  String[] positionIds) {
    	APIResult<Void> result = new APIResult<Void>();
	   try {
		   // A blank domain instance is enough here, because the org id and position ids are
		   // passed straight to addOrgInfo.
		   PartyPosition partyPosition= partyPositionRepository.newInstance();
			partyPosition.addOrgInfo(orgId, positionIds);
		    result.setMessage("岗位加入组织成功");
	   } catch (Exception e) {
			result.setState(StateEnum.ERROR_POSITION.getCode());
			result.setMessage(StateEnum.ERROR_POSITION.getText());
			result.setCause(e.getMessage());
		   	logger.error("/position/assignOrg", e);
	   }
	   return result;
	}

   @ApiOperation(value = "岗位移除组织", notes = "岗位移除组织")
   @Override
   public APIResult<Void> removeOrg(@ApiParam(name = "positionIds", value = "岗位id数组", required = true) @RequestParam(name = "positionIds", required = true)  String[] positionIds) {
	   APIResult<Void> result = new APIResult<Void>();
	   try {
		   PartyPosition partyPosition= partyPositionRepository.newInstance();
		   // Detaches every listed position from its organisation through the domain object.
		   // Nothing here checks the ids first.
		   partyPosition.removeOrgInfo(positionIds);
		   result.setMessage("岗位移除组织成功");
	   } catch (Exception e) {
		    result.setState(StateEnum.ERROR_POSITION.getCode());
			result.setMessage(StateEnum.ERROR_POSITION.getText());
			result.setCause(e.getMessage());
		   	logger.error("/position/removeOrg", e);
	   }
	   return result;
   }

	@ApiOperation(value = "添加岗位角色", notes = "添加岗位角色")
	@Override
	public APIResult<Void> assignRole(@ApiParam(name = "positionId", value = "岗位id", required = true) @RequestParam(name = "positionId", required = true) String positionId,
			@ApiParam(name = "roleIds", value= "角色ID,可以多个,逗号分隔", required = true) @RequestParam(name = "roleIds", required = true) String roleIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// A temporary Po carrying only the position id and the comma-separated role ids, for
			// example "r1,r2", is all that addRoleIds reads from its domain object.
			PartyPositionPo po = new PartyPositionPo();
			po.setId(positionId);
			po.setRelRoles(roleIds);
			PartyPosition partyPosition= partyPositionRepository.newInstance(po);
			partyPosition.addRoleIds();
			result.setMessage("添加岗位角角色成功");
		} catch (Exception e) {
		    // Role and move operations report failures with the organisation error constant, not
		    // the position one used elsewhere in this class.
		    result.setState(StateEnum.ERROR_ORG.getCode());
		    result.setMessage(StateEnum.ERROR_ORG.getText());
		    result.setCause(e.getMessage());
			logger.error("/position/assignRole", e);
		}
		return result;
	}

	@ApiOperation(value = "移除岗位角色", notes = "移除岗位角色")
	@Override
	public APIResult<Void> removeRole(@ApiParam(name = "positionId", value = "查询id", required = true) @RequestParam(name = "positionId", required = true) String positionId,
			@ApiParam(name = "roleIds", value = "角色ID,可以多个,逗号分隔", required = true) @RequestParam(name = "roleIds", required = true) String roleIds) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Builds the same kind of temporary Po as assignRole, but calls modifyRoleIds instead
			// of addRoleIds. That method is what applies the removal of the given roles.
			PartyPositionPo po = new PartyPositionPo();
			po.setId(positionId);
			po.setRelRoles(roleIds);
			PartyPosition partyPosition= partyPositionRepository.newInstance(po);
			partyPosition.modifyRoleIds();
			result.setMessage("更新岗位角色成功");
		} catch (Exception e) {
		    result.setState(StateEnum.ERROR_ORG.getCode());
		    result.setMessage(StateEnum.ERROR_ORG.getText());
		    result.setCause(e.getMessage());
			logger.error("/position/removeRole", e);
		}
		return result;
	}

	@ApiOperation(value = "保存岗位移动", notes = "保存岗位移动")
	@Override
	public APIResult<Void> saveMove(@ApiParam(name = "positionId", value = "岗位id", required = true) @RequestParam(name = "positionId", required = true) String positionId,
			@ApiParam(name = "destinationId", value = "移动后父岗位ID", required = true) @RequestParam(name = "destinationId", required = true) String destinationId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The existing position is loaded so that move acts on its current state.
			// destinationId becomes the new parent position.
			PartyPosition partyPosition=partyPositionRepository.load(positionId);
			partyPosition.move(destinationId);
			result.setMessage("岗位移动保存成功！");
		} catch (Exception e) {
		    result.setState(StateEnum.ERROR_ORG.getCode());
		    result.setMessage(StateEnum.ERROR_ORG.getText());
		    result.setCause(e.getMessage());
			logger.error("/position/saveMove", e);
		}
		return result;
	}

     @ApiOperation(value = "删除", notes = "删除岗位记录")
	 @Override
	public APIResult<Void> remove(@ApiParam(name = "positionIds", value = "岗位id数组", required = true) @RequestParam(name = "positionIds", required = true)  String[] positionIds) {
    	 APIResult<Void> result = new APIResult<Void>();
 	   try {
			// canDelete runs before any deletion. If it throws for any of the ids, the catch block
			// returns an error and none of the positions are deleted.
			partyPositionRepository.canDelete(positionIds);
			PartyPosition participant = partyPositionRepository.newInstance();
			// Deletion goes through a blank domain instance, which removes all the given ids in
			// one call.
			participant.deleteByIds(positionIds);
			result.setMessage("删除参与者属性信息成功");
		} catch (Exception e) {
		    result.setState(StateEnum.ERROR_POSITION.getCode());
			result.setMessage(StateEnum.ERROR_POSITION.getText());
			result.setCause(e.getMessage());
			logger.error("/position/remove", e);
		}
 	   return result;
	}
}
