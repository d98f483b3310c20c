/*
 * Declares the hook that injects dependencies into an EventBrowseActivity instance.
 */
package com.draladex.app.event.browse;

public interface EventBrowseActivity_GeneratedInjector {
  void injectEventBrowseActivity(EventBrowseActivity eventBrowseActivity);
}
