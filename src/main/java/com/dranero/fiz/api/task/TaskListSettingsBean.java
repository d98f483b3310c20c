package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * Family-wide settings of the task list screen (taskgetsettings): how the lists are ordered.
 */
@EncodableClass(id = 38)
public class TaskListSettingsBean implements Serializable
{
	private static final long serialVersionUID = 6086651419062378093L;

	private TaskListSortingEnum taskListSorting;

	public TaskListSettingsBean()
	{
	}

	public TaskListSortingEnum getTaskListSorting()
	{
		return taskListSorting;
	}

	@Encodable(isNullable = true)
	public void setTaskListSorting(TaskListSortingEnum taskListSorting)
	{
		this.taskListSorting = taskListSorting;
	}

	@Override
	public String toString()
	{
		return "TaskListSettingsBean [taskListSorting=" + taskListSorting + "]";
	}
}
