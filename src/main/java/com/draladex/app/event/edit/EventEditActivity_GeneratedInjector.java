/*
 * Declares the one method through which an EventEditActivity receives its injected dependencies.
 */
package com.draladex.app.event.edit;

public interface EventEditActivity_GeneratedInjector {
  void injectEventEditActivity(EventEditActivity comp);
}
