package com.lc.ibps.org.party.domain;

import static com.lc.ibps.org.party.persistence.helper.QuerySql.params;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.vo.PartyAttrValueVo;

/**
 * 参与者实体：组织、岗位、员工、角色各有一行，路径为自顶向下的 id 以点连接并结尾（a.b.c.）
 */
public class PartyEntity extends AbstractDomain<PartyEntityPo> {

	@Resource
	private PartyEntityRepository partyEntityRepository;

	public PartyEntity() {
		super("IBPS_PARTY_ENTITY");
	}

	/** Inserts a new entity (or one whose id has no row yet), else updates it; a changed parent moves its subtree. */
	@Override
	public void save() {
		if (StringUtil.isEmpty(data.getId())) {
			data.setId(newId());
		}
		PartyEntityPo old = partyEntityRepository.get(data.getId());
		PartyEntityPo parent = "0".equals(data.getParentId()) ? null : partyEntityRepository.get(data.getParentId());
		data.setPath((parent == null ? "" : parent.getPath()) + data.getId() + ".");
		data.setDepth(parent == null ? 1 : parent.getDepth() + 1);
		if (old == null) {
			create();
			return;
		}
		update();
		if (!data.getPath().equals(old.getPath())) {
			execute("UPDATE IBPS_PARTY_ENTITY SET PATH_ = CONCAT(:path, SUBSTRING(PATH_, :from)), DEPTH_ = DEPTH_ + :delta"
					+ " WHERE PATH_ LIKE :old AND ID_ <> :id", params("path", data.getPath(), "from", old.getPath().length() + 1,
					"delta", data.getDepth() - old.getDepth(), "old", old.getPath() + "%", "id", data.getId()));
		}
	}

	/** Moves the entity and everything below it under the destination. */
	public void move(String id, String destinationId) {
		data = partyEntityRepository.get(id);
		if (data != null) {
			data.setParentId(destinationId);
			save();
		}
	}

	/** The entity's attribute values become the given ones. */
	public void addAttr(String entityId, List<PartyAttrValueVo> values) {
		execute("DELETE FROM IBPS_PARTY_ATTR_VALUE WHERE ENTITY_ID_ = :id", params("id", entityId));
		for (PartyAttrValueVo vo : values) {
			execute("INSERT INTO IBPS_PARTY_ATTR_VALUE (ID_, ENTITY_ID_, ATTR_ID_, VALUE_) VALUES (:id, :entityId, :attrId, :value)",
					params("id", newId(), "entityId", entityId, "attrId", vo.getAttrId(), "value", vo.getValue()));
		}
	}

	/** Removes the entities with their attribute values. */
	@Override
	public void deleteByIds(String... ids) {
		execute("DELETE FROM IBPS_PARTY_ATTR_VALUE WHERE ENTITY_ID_ IN (:ids)", params("ids", Arrays.asList(ids)));
		super.deleteByIds(ids);
	}
}
