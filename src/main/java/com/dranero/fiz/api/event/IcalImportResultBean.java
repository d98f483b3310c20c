/*
 * Holds five int tallies of an iCal import: count, created, updated, ignored and error. Each
 * starts at 0 and is set only through its encodable setter; nothing checks that the parts add up
 * to count.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class IcalImportResultBean {
	private int count;
	private int created;
	private int error;
	private int ignored;
	private int updated;
	
	public int getCount() {
		return count;
	}
	
	@Encodable
	public void setCount(int count) {
		this.count = count;
	}

	public int getUpdated() {
		return updated;
	}

	@Encodable
	public void setUpdated(int updated) {
		this.updated = updated;
	}

	public int getCreated() {
		return created;
	}

	@Encodable
	public void setCreated(int created) {
		this.created = created;
	}

	public int getIgnored() {
		return ignored;
	}

	@Encodable
	public void setIgnored(int ignored) {
		this.ignored = ignored;
	}

	public int getError() {
		return error;
	}

	@Encodable
	public void setError(int error) {
		this.error = error;
	}
}
