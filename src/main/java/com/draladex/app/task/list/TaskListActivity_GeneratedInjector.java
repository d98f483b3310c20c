/*
 * Declares one method that hands a TaskListActivity over for member injection.
 */
package com.draladex.app.task.list;

public interface TaskListActivity_GeneratedInjector {
  void injectTaskListActivity(TaskListActivity taskListActivity);
}
