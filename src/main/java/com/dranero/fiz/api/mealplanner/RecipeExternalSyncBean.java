/*
 * Packages one sync answer for external recipes in the same shape as MealSyncBean: the
 * RecipeExternalBean items created or updated, the deleted meta ids, a sync token and an isSync
 * flag that starts as true.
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

@EncodableClass(id = 8010)
public class RecipeExternalSyncBean implements Serializable, ISyncBean<RecipeExternalBean> {

	private static final long serialVersionUID = -773522875702481361L;

	Date date;
	String syncToken;
	boolean isSync;

	/**
	 * Both lists start empty. The setters store whatever list they receive, null included.
	 */
	List<MetaId> deletedIds = new ArrayList<>();
	List<RecipeExternalBean> updatedCreated = new ArrayList<>();

	public RecipeExternalSyncBean() {
		this.isSync = true;
	}

	@Override
	public List<MetaId> getDeletedIds() {
		return this.deletedIds;
	}

	@Override
	@Encodable
	public void setDeletedIds(List<MetaId> deletedIds) {
		this.deletedIds = deletedIds;
	}

	@Override
	public List<RecipeExternalBean> getUpdatedCreated() {
		return this.updatedCreated;
	}

	@Override
	@Encodable
	public void setUpdatedCreated(List<RecipeExternalBean> updatedCreated) {
		this.updatedCreated = updatedCreated;
	}

	@Override
	public boolean getIsSync() {
		return this.isSync;
	}

	@Override
	@Encodable
	public void setIsSync(boolean isSync) {
		this.isSync = isSync;
	}

	@Override
	@Deprecated
	public Date getDate() {
		return this.date;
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

	/**
	 * The sync token is encoded as non-nullable, the same as in MealSyncBean.
	 */
	@Override
	@Encodable
	public void setSyncToken(String syncToken) {
		this.syncToken = syncToken;
	}
}
