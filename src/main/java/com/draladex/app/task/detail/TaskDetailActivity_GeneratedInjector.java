/*
 * Declares the hook that Dagger uses to inject a TaskDetailActivity.
 */
package com.draladex.app.task.detail;

public interface TaskDetailActivity_GeneratedInjector {
  void injectTaskDetailActivity(TaskDetailActivity taskDetailActivity);
}
