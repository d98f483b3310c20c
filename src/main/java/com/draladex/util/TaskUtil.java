/*
 * Filters lists of tasks by category, completion state and assignee, and sorts calculated tasks
 * into display order. A null category or assignee turns that criterion off. The filters return new
 * lists and leave the input list as it is, while capitalizedFirstLetterTaskList rewrites each
 * task's text in place.
 */
package com.draladex.util;

import com.draladex.backend.event.TaskBeanCalculated;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.AssigneeBean;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskUtil {
	/**
	 * Open tasks come before completed ones. Completed tasks go newest completion date first, or
	 * newest creation date first when either completion date is missing. Open tasks go by higher
	 * sortingIndex first, then earliest due date, with dated tasks ahead of undated ones, then
	 * newest creation date.
	 */
	private final static Comparator<TaskBeanCalculated>	COMPARATOR	= (o1, o2) -> {
		TaskBean one = o1.getTask();
		TaskBean two = o2.getTask();
		if (o1.isCompleted() && o2.isCompleted()) {
			if (two.getCompletedDate() != null && one.getCompletedDate() != null) {
				// reverse order completed
				return two.getCompletedDate().compareTo(one.getCompletedDate());
			} else {
				return two.getCreationDate().compareTo(one.getCreationDate());
			}
		} else if (o1.isCompleted()) {
			return 1;
		} else if (o2.isCompleted()) {
			return -1;
		} else {
			if (one.getSortingIndex() > two.getSortingIndex()) {
				return -1;
			} else if (one.getSortingIndex() < two.getSortingIndex()) {
				return 1;
			} else if (one.getDueDate() != null) {
				if (two.getDueDate() != null) {
					return one.getDueDate().compareTo(two.getDueDate());
				} else {
					return -1;
				}
			} else if (two.getDueDate() != null) {
				return 1;
			} else {
				return two.getCreationDate().compareTo(one.getCreationDate());
			}
		}
	};

	/**
	 * Matches when any assignee's account id equals the given id; a null id matches every task.
	 */
	private static Boolean isAssignedTo(TaskBean taskBean, Long assignee) {
		if (assignee != null) {
			for (AssigneeBean ab : taskBean.getAssignee()) {
				if (ab.getAccountId().equals(assignee)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	private static boolean belongsToCategory(TaskBean taskBean, ITaskList currentCategory) {
		if (currentCategory != null) {
			// belongs to the category from Bean
			MetaId currentCategoryMetaId = taskBean.getTaskListId();
			return currentCategory.getMetaId().equals(currentCategoryMetaId);
		}
		return true;
	}

	public static List<TaskBeanCalculated> getFiltered(final List<TaskBeanCalculated> toFilter, final ITaskList currentCategory, final boolean filterUnCompletedTasks, final Long filterAssignee) {
		final List<TaskBeanCalculated> result = new ArrayList<>();
		for (TaskBeanCalculated item : toFilter) {
			// A task is kept only when its completion state equals filterUnCompletedTasks, so true
			// keeps completed tasks and false keeps open ones.
			if (item.isCompleted() == filterUnCompletedTasks && belongsToCategory(item.getTask(), currentCategory) && isAssignedTo(item.getTask(), filterAssignee)) {
				result.add(item);
			}
		}
		return result;
	}

	public static List<TaskBeanCalculated> getFilteredAllTask(final List<TaskBeanCalculated> toFilter, final ITaskList currentCategory,
			final Long filterAssignee) {
		final List<TaskBeanCalculated> result = new ArrayList<>();
		for (TaskBeanCalculated item : toFilter) {
			if (belongsToCategory(item.getTask(), currentCategory) && isAssignedTo(item.getTask(), filterAssignee)) {
				result.add(item);
			}
		}
		return result;
	}

	public static List<TaskBean> getFilteredAllTaskOfCategory(final List<TaskBean> toFilter, final ITaskList currentCategory) {
		final List<TaskBean> result = new ArrayList<>();
		for (TaskBean item : toFilter) {
			if (belongsToCategory(item, currentCategory)) {
				result.add(item);
			}
		}
		return result;
	}

	public static List<TaskBeanCalculated> capitalizedFirstLetterTaskList(List<TaskBeanCalculated> taskList) {
		if (taskList == null)
			return null;
		List<TaskBeanCalculated> result = new ArrayList<>();
		for (TaskBeanCalculated tbc : taskList) {
			// The text is changed on the task object itself, so the items of the input list are
			// altered too; the returned list holds those same items.
			tbc.getTask().setText(StringUtil.capitalizeFirstLetter(tbc.getTask().getText()));
			result.add(tbc);
		}
		return result;
	}

	public static void sort(List<TaskBeanCalculated> taskBeanCalculatedList) {
		// Collections.sort is stable, so tasks the comparator ranks equal keep their input order.
		Collections.sort(taskBeanCalculatedList, COMPARATOR);
	}
}
