package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A page of results with the total count, the page position and what remains after it. Used by
 * MediaListBean (inlined as mediaList) and older list calls; the client asks the next page with
 * nextPageId.
 */
@EncodableClass(id = 1884817234)
public class PaginatedCollection<T> implements Serializable {

	private static final long serialVersionUID = -3127764490163358817L;

	private Collection<T> datas;
	private Integer count;
	private Integer start;
	private Integer size;
	private String nextPageId;
	private Integer remain;

	public PaginatedCollection() {
	}

	public PaginatedCollection(Collection<T> datas, String nextPageId) {
		this.datas = datas;
		this.nextPageId = nextPageId;
		this.count = datas == null ? null : datas.size();
	}

	/**
	 * Never null: an empty list stands for a page without items.
	 */
	public Collection<T> getDatas() {
		if (datas == null) {
			datas = new ArrayList<T>();
		}
		return datas;
	}

	@Encodable(isNullable = true)
	public void setDatas(Collection<T> datas) {
		this.datas = datas;
	}

	public Integer getCount() {
		return count;
	}

	@Encodable(isNullable = true)
	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getStart() {
		return start;
	}

	@Encodable(isNullable = true)
	public void setStart(Integer start) {
		this.start = start;
	}

	public Integer getSize() {
		return size;
	}

	@Encodable(isNullable = true)
	public void setSize(Integer size) {
		this.size = size;
	}

	public String getNextPageId() {
		return nextPageId;
	}

	@Encodable(isNullable = true)
	public void setNextPageId(String nextPageId) {
		this.nextPageId = nextPageId;
	}

	public Integer getRemain() {
		return remain;
	}

	@Encodable(isNullable = true)
	public void setRemain(Integer remain) {
		this.remain = remain;
	}

	@Override
	public String toString() {
		return "PaginatedCollection [count=" + count + ", start=" + start + ", size=" + size + ", nextPageId=" + nextPageId + ", datas=" + datas + "]";
	}
}
