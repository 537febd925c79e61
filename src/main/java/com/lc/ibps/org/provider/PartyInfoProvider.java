/*
 * Serves fixed reference lists for the organization module: each method reads a set of enum
 * constants (party types, attribute types, attribute data types, and group, user and organization
 * statuses) and returns it inside an APIResult. No state is shared and no call order is needed.
 * Every method follows one pattern: build an empty result, fill its data inside a try, and on any
 * exception leave the data unset, copy a StateEnum code and text plus the exception message into
 * the result, and log it under a route-like key, so failures come back in the result rather than
 * being thrown.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.org.constant.GroupStatus;
import com.lc.ibps.api.org.constant.OrgStatus;
import com.lc.ibps.api.org.constant.PartyAttrDataType;
import com.lc.ibps.api.org.constant.PartyAttrType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.stereotype.Service;

@Api(tags = "固定信息", value = "固定信息")
@Service
public class PartyInfoProvider extends GenericProvider implements IPartyInfoService {
	
	@ApiOperation(value = "获取机构岗位枚举值", notes = "获取机构岗位枚举值")
	@Override
	public APIResult<PartyType[]> findPartyType() {
		APIResult<PartyType[]> result = new APIResult<>();
		try {
			// Only these two types are offered, as a fixed two-element array, whereas
			// findPartyTypes below takes its list from the enum itself.
			PartyType[] types = {PartyType.ORG,PartyType.POSITION};
			result.setData(types);
		} catch (Exception e) {
			// The error code here comes from ERROR_LEVEL, while the attribute and party-type
			// lookups use ERROR_ATTR and the three status lookups use ERROR_EMPLOYEE, so callers
			// branching on state see a different code per endpoint.
			result.setState(StateEnum.ERROR_LEVEL.getCode());
			result.setMessage(StateEnum.ERROR_LEVEL.getText());
			result.setCause(e.getMessage());
			logger.error("/info/findPartyType", e);
		}

		return result;
	}

	@ApiOperation(value = "获取属性类型", notes = "获取属性类型")
	@Override
	public APIResult<List<PartyAttrType>> findPartyAttrTypes() {
		APIResult<List<PartyAttrType>> result = new APIResult<List<PartyAttrType>>();
		try {
			List<PartyAttrType> partyAttrTypes = PartyAttrType.list();

			result.setData(partyAttrTypes);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ATTR.getCode());
			result.setMessage(StateEnum.ERROR_ATTR.getText());
			result.setCause(e.getMessage());
			logger.error("/info/findPartyAttrTypes", e);
		}
		return result;
	}

	@ApiOperation(value = "获取数据类型", notes = "获取数据类型")
	@Override
	public APIResult<List<PartyAttrDataType>> findPartyAttrDataTypes() {
		APIResult<List<PartyAttrDataType>> result = new APIResult<List<PartyAttrDataType>>();
		try {
			List<PartyAttrDataType> partyAttrDataTypes = PartyAttrDataType.list();

			result.setData(partyAttrDataTypes);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ATTR.getCode());
			result.setMessage(StateEnum.ERROR_ATTR.getText());
			result.setCause(e.getMessage());
			logger.error("/info/findPartyAttrDataTypes", e);
		}
		return result;
	}

	@ApiOperation(value = "获取不包含角色的参与者类型", notes = "获取不包含角色的参与者类型")
	@Override
	public APIResult<List<PartyType>> findPartyTypes() {
		APIResult<List<PartyType>> result = new APIResult<List<PartyType>>();
		try {
			// Which constants are left in is decided inside PartyType by listWithoutRole(), not by
			// this method.
			List<PartyType> partyTypes = PartyType.listWithoutRole();

			result.setData(partyTypes);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_ATTR.getCode());
			result.setMessage(StateEnum.ERROR_ATTR.getText());
			result.setCause(e.getMessage());
			logger.error("/info/findPartyTypes", e);
		}
		return result;
	}
	
	@ApiOperation(value = "获取用户组状态列表", notes = "获取用户组状态列表")
	@Override
	public APIResult<GroupStatus[]> findGroupStatus() {
		APIResult<GroupStatus[]> result = new APIResult<GroupStatus[]>();
		try {
			// values() returns every constant in declaration order as a new array on each call, so
			// a caller changing the returned array cannot affect the enum.
			GroupStatus[] statuses = GroupStatus.values();

			result.setData(statuses);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/info/findGroupStatus", e);
		}
		return result;
	}
	
	@ApiOperation(value = "获取用户状态列表", notes = "获取用户状态列表")
	@Override
	public APIResult<UserStatus[]> findUserStatus() {
		APIResult<UserStatus[]> result = new APIResult<UserStatus[]>();
		try {
			// Same as the group status lookup: the whole enum, in declaration order, with
			// ERROR_EMPLOYEE on failure.
			UserStatus[] statuses = UserStatus.values();

			result.setData(statuses);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/info/findUserStatus", e);
		}
		return result;
	}
	
	@ApiOperation(value = "获取组织状态列表", notes = "获取用户状态列表")
	@Override
	public APIResult<OrgStatus[]> findOrgStatus() {
		APIResult<OrgStatus[]> result = new APIResult<OrgStatus[]>();
		try {
			// All organization statuses are returned; nothing is filtered.
			OrgStatus[] statuses = OrgStatus.values();

			result.setData(statuses);
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_EMPLOYEE.getCode());
			result.setMessage(StateEnum.ERROR_EMPLOYEE.getText());
			result.setCause(e.getMessage());
			logger.error("/info/findOrgStatus", e);
		}
		return result;
	}

}
