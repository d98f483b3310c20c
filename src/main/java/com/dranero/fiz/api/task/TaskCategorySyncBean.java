/*
 * Carries one batch of category changes for syncing: removed ids, created or updated categories,
 * and a sync token. The lists start empty, and each setter swaps in a whole new list, null
 * included.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EncodableClass(id=66)
public class TaskCategorySyncBean implements ISyncBean<TaskCategoryBean>, Serializable{

	private static final long serialVersionUID = 7889213276196323564L;
	private Date date;
	private String syncToken;
	private List<MetaId> deletedIds = new ArrayList<MetaId>();
	private List<TaskCategoryBean> updatedCreated = new ArrayList<TaskCategoryBean> ();
	/**
	 * Defaults to true; only setIsSync changes it.
	 */
	private boolean isSync = true;
	
	public TaskCategorySyncBean() {
		super();
	}
	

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
	public List<TaskCategoryBean> getUpdatedCreated() {
		return updatedCreated;
	}

	@Override
	@Encodable
	public void setUpdatedCreated(List<TaskCategoryBean> updatedCreated) {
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
	@Deprecated
	public Date getDate() {
		return date;
	}

	@Override
	@Deprecated
	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public String getSyncToken() {
		return this.syncToken;
	}

	@Override
	@Encodable
	public void setSyncToken(String serverSyncPoint) {
		this.syncToken = serverSyncPoint;
	}
	
}
