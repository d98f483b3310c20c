package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.util.List;

/**
 * Item suggestions for one list type and locale, each with the category it belongs to. Same
 * sync contract as TaskSuggestionSyncBean: isSync true means the cached suggestions for syncToken
 * are still current and suggestions is not sent.
 */
@EncodableClass(id = 8013)
public class TaskSuggestionSyncBeanWCategory implements Serializable
{
	private static final long serialVersionUID = -4415126020836214983L;

	private String syncToken;
	private boolean isSync;
	private List<TaskSuggestionBean> suggestions;
	private TaskListTypeEnum listType;
	private String locale;

	public TaskSuggestionSyncBeanWCategory()
	{
	}

	public String getSyncToken()
	{
		return syncToken;
	}

	@Encodable
	public void setSyncToken(String syncToken)
	{
		this.syncToken = syncToken;
	}

	public boolean getIsSync()
	{
		return isSync;
	}

	@Encodable
	public void setIsSync(boolean isSync)
	{
		this.isSync = isSync;
	}

	public List<TaskSuggestionBean> getSuggestions()
	{
		return suggestions;
	}

	@Encodable(isNullable = true)
	public void setSuggestions(List<TaskSuggestionBean> suggestions)
	{
		this.suggestions = suggestions;
	}

	public TaskListTypeEnum getListType()
	{
		return listType;
	}

	@Encodable
	public void setListType(TaskListTypeEnum listType)
	{
		this.listType = listType;
	}

	public String getLocale()
	{
		return locale;
	}

	@Encodable
	public void setLocale(String locale)
	{
		this.locale = locale;
	}

	@Override
	public String toString()
	{
		return "TaskSuggestionSyncBeanWCategory [syncToken=" + syncToken + ", isSync=" + isSync + ", suggestions=" + suggestions + ", listType=" + listType + ", locale=" + locale + "]";
	}
}
