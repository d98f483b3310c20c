/*
 * Declares the one method through which a DevToolsActivity receives its injected fields.
 */
package com.draladex.app.devtools;

public interface DevToolsActivity_GeneratedInjector {
  void injectDevToolsActivity(DevToolsActivity devToolsActivity);
}
