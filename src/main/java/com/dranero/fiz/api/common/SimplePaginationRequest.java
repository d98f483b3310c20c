package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * Asks a page of a list: count items from the page pageId (the nextPageId of the previous answer;
 * null asks the first page).
 */
@EncodableClass(id = 2104767159)
public class SimplePaginationRequest implements Serializable {

	private static final long serialVersionUID = -2875293200062377941L;

	private String pageId;
	private Integer count;

	public SimplePaginationRequest() {
	}

	public SimplePaginationRequest(String pageId, Integer count) {
		this.pageId = pageId;
		this.count = count;
	}

	public String getPageId() {
		return pageId;
	}

	@Encodable(isNullable = true)
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public Integer getCount() {
		return count;
	}

	@Encodable(isNullable = true)
	public void setCount(Integer count) {
		this.count = count;
	}
}
