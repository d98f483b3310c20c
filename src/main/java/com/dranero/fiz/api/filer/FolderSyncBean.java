/*
 * Carries one folder sync response: ids of removed folders, the FolderBean records created or
 * updated, a sync flag, a date and the token for the next request. It fills ISyncBean for
 * FolderBean with field accessors. It is the type IFilerApi.listFolderForsync returns.
 */
package com.dranero.fiz.api.filer;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EncodableClass(id = 70)
public class FolderSyncBean implements ISyncBean<FolderBean>, Serializable
{

	private static final long	serialVersionUID	= -2167095032662193626L;

	/**
	 * Both lists start as empty ArrayLists, so a new bean returns an empty list rather than null.
	 */
	private List<MetaId>		deletedIds			= new ArrayList<MetaId>();
	private List<FolderBean>	updatedCreated		= new ArrayList<FolderBean>();
	private boolean				isSync				= true;
	private Date				date;
	private String				syncToken;

	@Override
	public List<MetaId> getDeletedIds()
	{
		return deletedIds;
	}

	@Override
	@Encodable
	public void setDeletedIds(List<MetaId> deletedIds)
	{
		this.deletedIds = deletedIds;
	}

	@Override
	public List<FolderBean> getUpdatedCreated()
	{
		return updatedCreated;
	}

	@Override
	@Encodable
	public void setUpdatedCreated(List<FolderBean> updatedCreated)
	{
		this.updatedCreated = updatedCreated;
	}

	@Override
	public boolean getIsSync()
	{
		return isSync;
	}

	@Override
	@Encodable
	public void setIsSync(boolean isSync)
	{
		this.isSync = isSync;
	}

	@Override
	public Date getDate()
	{
		return date;
	}

	@Override
	public void setDate(Date date)
	{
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
		// date is omitted from this text, and syncToken is wrapped in single quotes.
		return "FolderSyncBean{" +
				"deletedIds=" + deletedIds +
				", updatedCreated=" + updatedCreated +
				", isSync=" + isSync +
				", syncToken='" + syncToken + '\'' +
				'}';
	}
}
