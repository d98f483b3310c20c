/*
 * Carries one sync response for external imports: the ids removed and the ExternalImportBean
 * records created or updated, plus a sync flag, a date and the token for the next request. It
 * fills ISyncBean for ExternalImportBean, and every accessor only stores or returns a field.
 */
package com.dranero.fiz.api.externalimport;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EncodableClass(id = 90)
public class ExternalImportSyncBean implements ISyncBean<ExternalImportBean>, Serializable
{

	private static final long	serialVersionUID	= 1L;

	/**
	 * Both lists start empty, so a new bean returns an empty list rather than null unless a setter
	 * is given null.
	 */
	private List<MetaId>		deletedIds			= new ArrayList<>();
	private List<ExternalImportBean> updatedCreated	= new ArrayList<>();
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
	public
	void setDeletedIds(List<MetaId> deletedIds)
	{
		this.deletedIds = deletedIds;
	}

	@Override
	public List<ExternalImportBean> getUpdatedCreated()
	{
		return updatedCreated;
	}

	@Override
	@Encodable
	public
	void setUpdatedCreated(List<ExternalImportBean> updatedCreated)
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
}
