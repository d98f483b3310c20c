package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A page of results: the items (datas), the total count, the page position and the id to ask the
 * next page with (null on the last page).
 */
@EncodableClass(id = -509394234)
public class SimplePaginatedCollection<T> implements Serializable {

	private static final long serialVersionUID = 5592145367101248231L;

	private Collection<T> datas;
	private Integer count;
	private Integer start;
	private Integer size;
	private String nextPageId;

	public SimplePaginatedCollection() {
	}

	public SimplePaginatedCollection(Collection<T> datas, String nextPageId) {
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

	@Override
	public String toString() {
		return "SimplePaginatedCollection [count=" + count + ", start=" + start + ", size=" + size + ", nextPageId=" + nextPageId + ", datas=" + datas + "]";
	}
}
