/*
 * Exposes party-entity lookups and maintenance as a Spring service, and each method wraps its
 * outcome in an APIResult. Reads go straight to PartyEntityRepository. Writes first build a
 * PartyEntity domain object through the repository's newInstance and then call save, addAttr or
 * deleteByIds on it. Every public method catches any exception and reports it as the
 * ERROR_EMPLOYEE state with the exception message as cause, so callers must check the state rather
 * than expect a throw. The private helpers shape results: handleParameter intersects employee id
 * sets, getIds pulls ids out of entities, and filterByIds prunes and flattens tree nodes.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyEntityMgrService;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.party.domain.PartyEntity;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityTreePo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.vo.PartyEntityAttrVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags={"参与者管理"},value="参与者数据")
@Service
public class PartyEntityProvider extends GenericProvider implements IPartyEntityService,IPartyEntityMgrService{

	// Single repository behind both the read queries and the creation of PartyEntity domain
	// objects for writes.
	@Resource
	private PartyEntityRepository partyEntityRepository;
	
	
	// Returns ids of employee entities that match every QA^ attribute filter in the request; with
	// no usable filter it returns all employee ids, and on failure data is left unset while the
	// error state is set.
	@ApiOperation(value = "根据拓展属性查询参与者id", notes = "根据拓展属性查询参与者id")
	@Override
	public APIResult<List<String>> findByAttrKeyValue(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<List<String>> result = new APIResult<List<String>>();
		List<APIRequestParameter> parameters  = request.getParameters();
		try {
			List<String> entityIds = handleParameter(parameters);
			result.setData(entityIds);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/entity/findByAttrKeyValue", e);
		}
		return result;
	}

	/**
	 * 左树数据展示
	 * @param partyType
	 */
	@ApiOperation(value = "左树数据展示", notes = "左树数据展示")
	@Override
	public APIResult<List<PartyEntityTreePo>> findTreeByType(
			@ApiParam(name = "partyType", value = "参与者类型", required = false) @RequestParam(name = "partyType", required = false,defaultValue = "employee")  String partyType) {
		// partyType defaults to employee when the request omits it, so a call without parameters
		// yields the employee tree.
		APIResult<List<PartyEntityTreePo>> result = new APIResult<List<PartyEntityTreePo>>();
		try {
			List<PartyEntityTreePo> groupTreeList = partyEntityRepository.getTreeByType(partyType);
			result.setData(groupTreeList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/entity/getTreeByType", e);
		}
		return result;
	}

	/**
	 * 获取参与者数据
	 * @param partyType
	 */
	@ApiOperation(value = "获取参与者数据", notes = "获取参与者数据")
	@Override
	public APIResult<PartyEntityPo> getByIdPartyType(
			@ApiParam(name = "entityId", value = "参与者id", required = true) @RequestParam(name = "entityId", required = true)  String entityId
			,@ApiParam(name = "partyType", value = "参与者类型", required = false) @RequestParam(name = "partyType", required = false)  String partyType){
		APIResult<PartyEntityPo> result = new APIResult<PartyEntityPo>();
		try {
			// partyType is optional and is passed through as given, possibly null.
			PartyEntityPo po = partyEntityRepository.getByIdPartyType(entityId,partyType);
			result.setData(po);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/entity/getByIdPartyType", e);
		}
		return result;
	}

	/**
	 * 获取参与者数据
	 */
	@ApiOperation(value = "获取参与者数据", notes = "获取参与者数据")
	@Override
	public APIResult<Map<String, Object>> getSelectorInfo(
			@ApiParam(name = "entityIds", value = "参与者id数组", required = true) @RequestParam(name = "entityIds", required = true)  String[] entityIds
			,@ApiParam(name = "type", value = "参与者类型", required = true) @RequestParam(name = "type", required = true)  String type){
		
		APIResult<Map<String, Object>> result = new APIResult<>();
		try {
			// Callers may send user for what is stored as the employee party type, so it is
			// translated before lookup.
			if("user".equals(type)){
				type = PartyType.EMPLOYEE.getValue();
			}
			StringBuilder name = new StringBuilder();
			// With a null or empty id array no map is built and data stays unset.
			if(BeanUtils.isNotEmpty(entityIds)){
				for (String entityId : entityIds) {
					// Ids with no matching entity are skipped, so the name string can hold fewer
					// names than there are ids, while "id" below still returns every id passed in.
					PartyEntityPo po = partyEntityRepository.getByIdPartyType(entityId, type);
					if (po != null) {
						name.append(po.getName()).append(",");
					}
				}
				// Drops the trailing comma; for example, ids a and b with only a found as Ann give
				// "Ann" rather than "Ann,".
				if(name.length()>0){
					name.setLength(name.length()-1);
				}
				Map<String,Object> map = new HashMap<>();
				map.put("id", entityIds);
				map.put("name", name.toString());
				result.setData(map);
			}
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/entity/getSelectorInfo", e);
		}
		return result;
	}
	
	
	@ApiOperation(value = "根据(分级)组织id获取组织树", notes = "根据(分级)组织id获取组织树")
	@Override
	public APIResult<List<PartyEntityTreePo>> findOrgTreeByPid(
			@ApiParam(name = "orgIds", value = "组织id数组", required = true) @RequestParam(name = "orgIds", required = true)  String[] orgIds 
			,@ApiParam(name = "entityIds", value = "参与者id数组", required = false) @RequestParam(name = "entityIds", required = false)  String[] entityIds){
		APIResult<List<PartyEntityTreePo>> result = new APIResult<List<PartyEntityTreePo>>();
		try {
			List<PartyEntityTreePo> entityTreeList = new ArrayList<>();
			List<PartyEntityTreePo> tmp = null;
			int idx = 0;
			for (String orgId : orgIds) {
				// Each org id is queried separately and the results are concatenated in order; the
				// flag is true only for the first org id and false for the rest.
				tmp = partyEntityRepository.getTreeByTypeAndPid(PartyType.ORG.getValue(), orgId,idx==0);
				if(BeanUtils.isNotEmpty(tmp)){
					entityTreeList.addAll(tmp);
				}
				idx++;
			}
			// Filtering runs only when entity ids were sent and something was found; otherwise the
			// concatenated list is returned as it is.
			if(entityIds!=null && entityTreeList.size()>0){
				entityTreeList=filterByIds(Arrays.asList(entityIds), entityTreeList);
			}
			result.setData(entityTreeList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/entity/findOrgTreeByPid", e);
		}
		return result;
	}
	
	
	@ApiOperation(value = "根据(分级)组织id获取组织树", notes = "根据(分级)组织id获取组织树")
	@Override
	public APIResult<List<PartyEntityTreePo>> findPositionTreeByOid(
			@ApiParam(name = "orgId", value = "组织id", required = true) @RequestParam(name = "orgId", required = false)  String orgId
			,@ApiParam(name = "entityIds", value = "参与者ID数组", required = true) @RequestParam(name = "entityIds", required = true)  String[] entityIds ){
		APIResult<List<PartyEntityTreePo>> result = new APIResult<List<PartyEntityTreePo>>();
		try {
			List<PartyEntityTreePo> entityTreeList;
			// A non-empty orgId narrows the position query to that org; an empty or missing one
			// falls back to the type-only query, and both pass the entity ids through.
			if(StringUtil.isNotEmpty(orgId)){
				entityTreeList = partyEntityRepository.getTreeByTypeAndOid(PartyType.POSITION.getValue(), orgId,Arrays.asList(entityIds));
			}
			else{
				entityTreeList = partyEntityRepository.getTreeByType(PartyType.POSITION.getValue(),Arrays.asList(entityIds));
			}
			result.setData(entityTreeList);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/entity/findPositionTreeByOid", e);
		}
		return result;
	}
	
	@ApiOperation(value = "获取所有参与者", notes = "获取所有参与者")
	@Override
	public APIResult<List<PartyEntityPo>> findAll(){
		APIResult<List<PartyEntityPo>> result = new APIResult<>();
		try {
			// Called with no arguments, so no type or id filter is applied here.
			List<PartyEntityPo> entitys = partyEntityRepository.findAll();
			result.setData(entitys);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/entity/findAll", e);
		}
		return result;
	}
	
	@ApiOperation(value = "保存", notes = "保存参与者")
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "partyEntityPo", value = "参与者对象", required = true) @RequestBody(required = true)  PartyEntityPo partyEntityPo ,BindingResult validatorResult) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// toString() runs inside the try, so a null body ends in the error result rather than
			// escaping.
			logger.info("com.lc.ibps.org.provider.PartyEntityProvider.save()--->partyEntityPo: {}",partyEntityPo.toString());
			// A missing or empty parentId becomes "0", the same parent value filterByIds gives to
			// nodes it lifts to the top level.
			if(StringUtil.isEmpty(partyEntityPo.getParentId())){
				partyEntityPo.setParentId("0");
			}
			PartyEntity partyEntity = partyEntityRepository.newInstance(partyEntityPo);
			partyEntity.save();
			result.setMessage("保存参与者成功");
			// The id is read from the same po after save() and returned as the "id" variable.
			result.addVariable("id", partyEntityPo.getId());
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/entity/save", e);
		}
		return result;
	}
	
	
	@ApiOperation(value = "保存参与者扩展属性", notes = "保存参与者扩展属性")
	@Override
	public APIResult<Void> addAttr(
			@ApiParam(name = "partyEntityAttrVo", value = "参与者属性vo", required = true) @RequestBody(required = true)  PartyEntityAttrVo partyEntityAttrVo ,BindingResult validatorResult){
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Logging dereferences the attribute list, so a null list fails here, before anything
			// is written, and yields the error result.
			logger.info("com.lc.ibps.org.provider.PartyEntityProvider.addAttr()--->attrValueVoList: {}",partyEntityAttrVo.getAttrValueVoList().toString());
			// A blank domain object suffices because the target entity id is passed in the call
			// itself.
			PartyEntity partyEntity = partyEntityRepository.newInstance();
			partyEntity.addAttr(partyEntityAttrVo.getEntityId(),partyEntityAttrVo.getAttrValueVoList());
			result.setMessage("保存参与者扩展属性成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/entity/addAttr", e);
		}
		return result;
	}
	
	
	@ApiOperation(value = "删除", notes = "删除参与者")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "entityIds", value = "参与者ID数组", required = true) @RequestParam(name = "entityIds", required = true)  String[] entityIds){
		APIResult<Void> result = new APIResult<Void>();
		try {
			PartyEntity partyEntity = partyEntityRepository.newInstance();
			// All ids go to a single deleteByIds call on a blank domain object.
			partyEntity.deleteByIds(entityIds);
			result.setMessage("删除参与者成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/entity/remove", e);
		}
		return result;
	}
	
	private List<String> handleParameter(List<APIRequestParameter> parameters){
		// Starts from the ids of all employees and narrows them with each filter, so filters
		// combine as AND and no filter means every employee.
		List<String> entityIds =  getIds(partyEntityRepository.findByPartyType(PartyType.EMPLOYEE.getValue()));
		if (BeanUtils.isNotEmpty(parameters)) {
			logger.info("com.lc.ibps.org.provider.PartyEntityProvider.findByAttrKeyValue()--->params={}", parameters.toString());
			List<PartyEntityPo> tmp = null;
			String[] aryParaKey  = null;
			for (APIRequestParameter parameter : parameters) {
				String key = parameter.getKey();
				// Only keys of the form QA^attr count as filters; a null key throws here and the
				// caller reports the error.
				if (!key.startsWith("QA^")) {
					continue;
				}
				String value = parameter.getValue();
				if (StringUtil.isEmpty(value)) {
					continue;
				}
				// Splitting on the caret must give exactly two parts: "QA^dept" yields attrKey
				// dept, while "QA^a^b" (three parts) and "QA^" (one part, since the trailing empty
				// string is dropped) are ignored.
				aryParaKey = key.split("\\^");
				if (aryParaKey.length != 2) {
					continue;
				}
				String attrKey = aryParaKey[1];
				if (StringUtils.isNotEmpty(value)) {
					tmp = partyEntityRepository.findByAttrKeyValue(attrKey, value,PartyType.EMPLOYEE.getValue());
					// retainAll keeps only ids also present among the matches, so once a filter
					// matches nothing the result stays empty for all later filters.
					entityIds.retainAll(getIds(tmp));
				}
			}
		}
		return entityIds;
	}
	
	// Null or empty input gives an empty mutable list, which handleParameter needs because it
	// calls retainAll on the list.
	private List<String> getIds(List<PartyEntityPo> list){
		List<String> ids = new ArrayList<>();
		if (BeanUtils.isNotEmpty(list)) {
			for (PartyEntityPo po : list) {
				ids.add(po.getId());
			}
		}
		return ids;
	}
	
	/**
	 * 根据指定id过滤列表（删除其它)
	 */
	private List<PartyEntityTreePo> filterByIds(List<String> ids,List<PartyEntityTreePo> partyEntityList){
		// Nodes with a null parentId are kept as roots whatever their id; any other node survives
		// only if its id is listed. Example: ids [b] over A(parent null), B(id b, parent a), C(id
		// c, parent b) keeps A and B.
		List<PartyEntityTreePo> result = new ArrayList<>();
		if(BeanUtils.isNotEmpty(ids)){
			for (PartyEntityTreePo partyEntityPo : partyEntityList) {
				if (ids.contains(partyEntityPo.getId())||partyEntityPo.getParentId()==null) {
					result.add(partyEntityPo);
				}
			}
			for (PartyEntityTreePo partyEntityPo : result) {
				if(partyEntityPo.getParentId()==null){
					continue;
				}
				// Kept non-root nodes are reattached under "0" so they still show after their
				// parents are filtered out; this changes the node objects passed in, so B above
				// ends with parentId "0".
				partyEntityPo.setParentId("0");
			}
		}
		else{
			// An empty id list turns filtering off and the original list is returned.
			result = partyEntityList;
		}
		return result;
	}

	
}
