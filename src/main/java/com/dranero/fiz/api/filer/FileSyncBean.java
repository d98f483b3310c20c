/*
 * Carries one file sync response: ids of removed entries, the IMedia items created or updated, a
 * sync flag, a date and the token for the next request. It fills ISyncBean for IMedia with plain
 * field accessors. toString prints all five fields for logging.
 */
package com.dranero.fiz.api.filer;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.sync.ISyncBean;

import java.util.StringJoiner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EncodableClass(id = 73)
public class FileSyncBean implements ISyncBean<IMedia>, Serializable
{
	/**
	 * Both lists start empty, so the getters return an empty list, not null, until a setter
	 * replaces them.
	 */
	private List<MetaId> deletedIds = new ArrayList<>();
	private List<IMedia> updatedCreated = new ArrayList<>();
	private boolean isSync = true;
	private Date date;
	private String syncToken;

	@Override
	public List<MetaId> getDeletedIds() {
		return deletedIds;
	}
	@Override
	@Encodable
	public void setDeletedIds(List<MetaId> deletedIds) {
		this.deletedIds = deletedIds;
	}

	@Override
	public List<IMedia> getUpdatedCreated() {
		return updatedCreated;
	}
	@Override
	@Encodable
	public void setUpdatedCreated(List<IMedia> updatedCreated) {
		this.updatedCreated = updatedCreated;
	}

	@Override
	public boolean getIsSync() {
		return isSync;
	}
	@Override
	@Encodable()
	public void setIsSync(boolean isSync) {
		this.isSync = isSync;
	}

	@Override
	@Deprecated(since = "2022/09/28")
	public Date getDate() {
		return date;
	}
	@Override
	@Deprecated(since = "2022/09/28")
	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public String getSyncToken() {
		return syncToken;
	}
	@Override
	@Encodable
	public void setSyncToken(String syncToken) {
		this.syncToken = syncToken;
	}

	@Override
	public String toString() {
		// syncToken is wrapped in single quotes, so a null token prints as 'null'.
		return new StringJoiner(", ", FileSyncBean.class.getSimpleName() + "[", "]")
				.add("deletedIds=" + deletedIds)
				.add("updatedCreated=" + updatedCreated)
				.add("isSync=" + isSync)
				.add("date=" + date)
				.add("syncToken='" + syncToken + "'")
				.toString();
	}
}
