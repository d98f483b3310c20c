package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * Asks a page of a list: count items after the item itemId (null: from the start).
 */
@EncodableClass(id = -2122423991)
public class PaginationRequest implements Serializable {

	private static final long serialVersionUID = -3720958657989204912L;

	private MetaId itemId;
	private Integer count;

	public PaginationRequest() {
	}

	public PaginationRequest(MetaId itemId, Integer count) {
		this.itemId = itemId;
		this.count = count;
	}

	public MetaId getItemId() {
		return itemId;
	}

	@Encodable(isNullable = true)
	public void setItemId(MetaId itemId) {
		this.itemId = itemId;
	}

	public Integer getCount() {
		return count;
	}

	@Encodable(isNullable = true)
	public void setCount(Integer count) {
		this.count = count;
	}
}
