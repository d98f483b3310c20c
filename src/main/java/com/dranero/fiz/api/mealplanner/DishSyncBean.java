/*
 * Carries one dish sync result through ISyncBean: the ids of deleted dishes, the dishes updated or
 * created, an isSync flag, a sync token and a deprecated date.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EncodableClass(id = 8003)
public class DishSyncBean implements Serializable, ISyncBean<DishBean> {
	private static final long serialVersionUID = 2398334193719977288L;

	/**
	 * Both lists start as empty ArrayLists, so a fresh bean returns empty lists, not null, until a
	 * setter swaps in another list or null.
	 */
	List<MetaId> deletedIds = new ArrayList<>();
	List<DishBean> updatedCreated = new ArrayList<>();
	/**
	 * getIsSync returns true unless setIsSync(false) is called.
	 */
	boolean isSync = true;
	Date date;
	String syncToken;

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
	public List<DishBean> getUpdatedCreated() {
		return updatedCreated;
	}

	@Override
	@Encodable
	public void setUpdatedCreated(List<DishBean> updatedCreated) {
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
	@Deprecated(since="2022/09/28")
	@Encodable(isNullable = true)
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
