package com.dranero.fiz.api.im;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import java.io.Serializable;
import java.util.Date;

/**
 * Asks the changes of a list since a sync token (or a date), optionally for one item.
 */
@EncodableClass(id = -1205879967)
public class SyncRequest implements Serializable {

	private static final long serialVersionUID = -3696924657747961324L;

	private String syncToken;
	private Date date;
	private MetaId itemId;

	public SyncRequest() {
	}

	public SyncRequest(String syncToken) {
		this.syncToken = syncToken;
	}

	public String getSyncToken() {
		return syncToken;
	}

	@Encodable(isNullable = true)
	public void setSyncToken(String syncToken) {
		this.syncToken = syncToken;
	}

	public Date getDate() {
		return date;
	}

	@Encodable(isNullable = true)
	public void setDate(Date date) {
		this.date = date;
	}

	public MetaId getItemId() {
		return itemId;
	}

	@Encodable(isNullable = true)
	public void setItemId(MetaId itemId) {
		this.itemId = itemId;
	}
}
