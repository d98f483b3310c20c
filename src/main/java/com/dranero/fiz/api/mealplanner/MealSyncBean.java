/*
 * Packages one sync answer for meals: the MealBeans created or updated, the meta ids deleted, a
 * sync token and an isSync flag. Both lists start empty rather than null, and a new bean has
 * isSync set to true.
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

@EncodableClass(id=8007)
public class MealSyncBean implements Serializable, ISyncBean<MealBean> {

	private static final long serialVersionUID = 2398334193719977288L;

	Date date;
	String syncToken;
	boolean isSync;

	/**
	 * The setters replace these lists wholesale, so passing null to one makes its getter return
	 * null.
	 */
	List<MetaId> deletedIds = new ArrayList<>();
	List<MealBean> updatedCreated = new ArrayList<>();

	public MealSyncBean() {
		this.isSync = true;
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
	public List<MealBean> getUpdatedCreated() {
		return updatedCreated;
	}

	@Override
	@Encodable
	public void setUpdatedCreated(List<MealBean> updatedCreated) {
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

	/**
	 * The date is reachable only through deprecated accessors. Its setter is encoded as nullable,
	 * while setSyncToken is not.
	 */
	@Override
	@Deprecated(since = "2022/09/28")
	public Date getDate() {
		return date;
	}

	@Override
	@Encodable(isNullable = true)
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
}
