/*
 * Sync payload for places: ids of deleted places, a list of created or updated places, a sync
 * token, a deprecated date and an isSync flag. Both lists start empty rather than null, but
 * setters store whatever list they receive, null included, and getters return that same list.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EncodableClass(id = -1710402830)
public class PlaceSyncBean implements ISyncBean<IPlace> {

	/**
	 * Package-private rather than private, so other code in this package can read and change these
	 * fields directly.
	 */
	List<MetaId> deletedIds = new ArrayList<>();
	List<IPlace> updatedCreated = new ArrayList<>();
	Date date;
	String syncToken;
	/**
	 * Starts true; only setIsSync changes it.
	 */
	boolean isSync = true;

	public List<MetaId> getDeletedIds() {
		return deletedIds;
	}

	@Override
	@Encodable
	public void setDeletedIds(List<MetaId> deletedIds) {
		this.deletedIds = deletedIds;
	}

	@Override
	public List<IPlace> getUpdatedCreated() {
		return updatedCreated;
	}

	@Override
	@Encodable
	public void setUpdatedCreated(List<IPlace> updatedCreated) {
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
		return this.syncToken;
	}

	@Override
	@Encodable
	public void setSyncToken(String syncToken) {
		this.syncToken = syncToken;
	}

}
