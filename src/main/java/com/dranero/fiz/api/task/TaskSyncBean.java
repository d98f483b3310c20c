/*
 * Carries one task sync result: the ids of deleted tasks, the tasks created or updated, a sync
 * token and an isSync flag, which starts true. Both lists start as empty ArrayLists, and their
 * setters store the given reference, so null can replace them. The fields are package-private, so
 * code in the same package can read or set them without the accessors.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EncodableClass(id=379942320)
public class TaskSyncBean implements ISyncBean<TaskBean> {

	String syncToken;
	/**
	 * Used only by the deprecated date accessors.
	 */
	Date date;
	List<MetaId> deletedIds = new ArrayList<MetaId>();
	List<TaskBean> updatedCreated = new ArrayList<TaskBean>();
	/**
	 * Starts true, so a new bean reports a sync result until setIsSync(false) is called.
	 */
	boolean isSync = true;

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
	public List<TaskBean> getUpdatedCreated() {
		return updatedCreated;
	}

	@Override
	@Encodable
	public void setUpdatedCreated(List<TaskBean> updatedCreated) {
		this.updatedCreated = updatedCreated;
	}

	@Override
	public boolean getIsSync() {
		return isSync;
	}

	@Override
	@Encodable
	public void setIsSync(boolean isSync) {
		this.isSync = isSync;
	}
	
	@Override
	@Deprecated(since="2022/09/28")
	public Date getDate() {
		return date;
	}

	@Override
	@Encodable(isNullable=true)
	@Deprecated(since="2022/09/28")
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
	
	
}
