/*
 * Packages one batch of recipe sync data: ids of deleted recipes, recipes created or updated, a
 * sync flag and a sync token, all exposed through ISyncBean<RecipeBean>. The class is registered
 * for encoding under id 8002.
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

@EncodableClass(id = 8002)
public class RecipeSyncBean implements Serializable, ISyncBean<RecipeBean> {

	private static final long serialVersionUID = -773522875702481361L;

	/**
	 * Both lists start empty and isSync starts true, so a fresh bean reads as an empty sync. The
	 * setters can still replace the lists with null.
	 */
	List<MetaId> deletedIds = new ArrayList<>();
	List<RecipeBean> updatedCreated = new ArrayList<>();
	boolean isSync = true;
	Date date;
	String syncToken;


	@Override
	public List<MetaId> getDeletedIds() {
		return deletedIds;
	}
	@Override
	@Encodable
	public void setDeletedIds(List<MetaId> value) {
		this.deletedIds = value;
	}

	@Override
	public List<RecipeBean> getUpdatedCreated() {
		return updatedCreated;
	}
	@Override
	@Encodable
	public void setUpdatedCreated(List<RecipeBean> value) {
		this.updatedCreated = value;
	}

	@Override
	public boolean getIsSync() {
		return isSync;
	}

	@Override
	@Encodable
	public void setIsSync(boolean value) {
		isSync = value;
	}

	@Override
	@Deprecated
	public Date getDate() {
		return date;
	}
	@Override
	@Deprecated
	public void setDate(Date value) {
		this.date = value;
	}

	@Override
	public String getSyncToken() {
		return this.syncToken;
	}
	@Override
	@Encodable
	public void setSyncToken(String syncToken) {
		this.syncToken = syncToken;
	}
}
