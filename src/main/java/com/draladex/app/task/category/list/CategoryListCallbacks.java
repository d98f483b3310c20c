package com.draladex.app.task.category.list;

import com.dranero.fiz.api.task.ITaskList;

/**
 * Actions of the list-of-lists screen, called by its items (adapter, fragment, composables).
 */
public interface CategoryListCallbacks {

	/** Starts the creation of a new list. */
	void onAdd();

	/** Opens the given list; fromTutorial is true when the tap comes from the tutorial. */
	void onCategoryClicked(ITaskList taskListBean, boolean fromTutorial);
}
