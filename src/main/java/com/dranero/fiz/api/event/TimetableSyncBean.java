package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.sync.ISyncBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Answer of a timetable sync: the timetables created or updated and the ids deleted since
 * syncToken.
 */
@EncodableClass(id = 40)
public class TimetableSyncBean implements Serializable, ISyncBean<TimetableBean>
{
	private static final long serialVersionUID = 8856214470125361120L;

	private String syncToken;
	private boolean isSync = true;
	private List<MetaId> deletedIds = new ArrayList<>();
	private List<TimetableBean> updatedCreated = new ArrayList<>();
	private Date date;

	public TimetableSyncBean()
	{
	}

	@Override
	public String getSyncToken()
	{
		return syncToken;
	}

	@Override
	@Encodable
	public void setSyncToken(String syncToken)
	{
		this.syncToken = syncToken;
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
	public List<TimetableBean> getUpdatedCreated()
	{
		return updatedCreated;
	}

	@Override
	@Encodable
	public void setUpdatedCreated(List<TimetableBean> updatedCreated)
	{
		this.updatedCreated = updatedCreated;
	}

	@Override
	@Deprecated(since = "2022/09/28")
	public Date getDate()
	{
		return date;
	}

	@Override
	@Deprecated(since = "2022/09/28")
	@Encodable(isNullable = true)
	public void setDate(Date date)
	{
		this.date = date;
	}

	@Override
	public String toString()
	{
		return "TimetableSyncBean [syncToken=" + syncToken + ", isSync=" + isSync + ", deletedIds=" + deletedIds + ", updatedCreated=" + updatedCreated + ", date=" + date + "]";
	}
}
