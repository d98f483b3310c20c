/*
 * Carries one item-tracker sync result through the ISyncBean contract: the ids that were deleted,
 * the trackers that were updated or created, a sync flag, a sync token and a deprecated date.
 * Every setter is @Encodable, and only setDate is declared nullable.
 */
package com.dranero.fiz.api.itemtracker;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The id is a fixed number given to the annotation; keep it unchanged.
 */
@EncodableClass(id = 1533985074)
public class ItemTrackerSyncBean implements ISyncBean<IItemTracker> {
	/**
	 * Both lists start empty, so their getters return empty lists rather than null until a setter
	 * replaces them.
	 */
	List<MetaId> deletedIds = new ArrayList<MetaId>();

	List<IItemTracker> updatedCreated = new ArrayList<IItemTracker>();

	/**
	 * Defaults to true when no value is set.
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
	public void setDeletedIds(final List<MetaId> deletedIds) {
		this.deletedIds = deletedIds;
	}

	@Override
	public List<IItemTracker> getUpdatedCreated() {
		return updatedCreated;
	}

	@Override
	@Encodable
	public void setUpdatedCreated(final List<IItemTracker> updatedCreated) {
		this.updatedCreated = updatedCreated;
	}

	@Override
	public boolean getIsSync() {
		return isSync;
	}

	@Override
	@Encodable
	public void setIsSync(final boolean isSync) {
		this.isSync = isSync;
	}

	@Override
    @Deprecated(since = "2022/09/28")
	public Date getDate() {
		return date;
	}

	@Override
	@Deprecated(since = "2022/09/28")
	@Encodable(isNullable = true)
	public void setDate(final Date date) {
		this.date = date;
	}

	@Override
	public String getSyncToken() {
		return syncToken;
	}

	/**
	 * It is not nullable.
	 */
	@Override
	@Encodable
	public void setSyncToken(final String syncToken) {
		// The Javadoc above and the plain @Encodable both mark the token as not nullable, unlike
		// the date.
		this.syncToken = syncToken;
	}

}
