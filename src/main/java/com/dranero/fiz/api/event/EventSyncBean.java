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
 * Answer of an event sync (evtsync): the events created or updated and the ids deleted since
 * syncToken, for one calendar.
 */
@EncodableClass(id = 706324869)
public class EventSyncBean implements Serializable, ISyncBean<IEvent>
{
	private static final long serialVersionUID = -2290871405236457718L;

	private String syncToken;
	private boolean isSync = true;
	private List<MetaId> deletedIds = new ArrayList<>();
	private List<IEvent> updatedCreated = new ArrayList<>();
	private Date date;
	private MetaId calendarId;

	public EventSyncBean()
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
	public List<IEvent> getUpdatedCreated()
	{
		return updatedCreated;
	}

	@Override
	@Encodable
	public void setUpdatedCreated(List<IEvent> updatedCreated)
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

	public MetaId getCalendarId()
	{
		return calendarId;
	}

	@Encodable(isNullable = true)
	public void setCalendarId(MetaId calendarId)
	{
		this.calendarId = calendarId;
	}

	@Override
	public String toString()
	{
		return "EventSyncBean [syncToken=" + syncToken + ", isSync=" + isSync + ", deletedIds=" + deletedIds + ", updatedCreated=" + updatedCreated + ", date=" + date + ", calendarId=" + calendarId + "]";
	}
}
