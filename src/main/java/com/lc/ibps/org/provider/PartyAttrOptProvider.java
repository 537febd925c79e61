/*
 * Exposes one lookup that returns the option rows stored for a single party attribute, wrapped in
 * an APIResult so that a repository failure reaches callers as an error state instead of a thrown
 * exception.
 */
package com.lc.ibps.org.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.org.api.IPartyAttrOptService;
import com.lc.ibps.org.party.persistence.entity.PartyAttrOptPo;
import com.lc.ibps.org.party.repository.PartyAttrOptRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "参与者选项管理", value = "参与者选项管理")
@Service
public class PartyAttrOptProvider extends GenericProvider implements IPartyAttrOptService {

    /**
     * Injected by Spring; it is the only source of option rows for this provider.
     */
    @Resource
    private PartyAttrOptRepository partyAttrOptRepository;

    @ApiOperation(value = "获取参与者属性选项", notes = "根据传入id查询，并返回参与者属性选项")
    @Override
    public APIResult<List<PartyAttrOptPo>> findByAttrId(@ApiParam(name = "attrId", value = "查询attrId", required = true)
                                                        @RequestParam(name = "attrId", required = true) String attrId) {
        APIResult<List<PartyAttrOptPo>> result = new APIResult<>();
        try {
            // The repository list is passed through unchanged, so an attribute with no options
            // yields whatever the repository returns for no rows, with no error state.
            List<PartyAttrOptPo> pos = partyAttrOptRepository.findByAttrId(attrId);
            result.setData(pos);
        } catch (Exception e) {
            // On any exception the result carries the attribute error code and text with the
            // exception message as cause, and the stack trace is logged under the endpoint path.
            result.setState(StateEnum.ERROR_ATTR.getCode());
            result.setMessage(StateEnum.ERROR_ATTR.getText());
            result.setCause(e.getMessage());
            logger.error("/attr/opt/findByAttrId", e);
        }
        return result;
    }



}
