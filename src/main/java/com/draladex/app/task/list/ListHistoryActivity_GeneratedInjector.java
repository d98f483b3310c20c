/*
 * Declares one method that hands a ListHistoryActivity over for member injection.
 */
package com.draladex.app.task.list;

public interface ListHistoryActivity_GeneratedInjector {
  void injectListHistoryActivity(ListHistoryActivity listHistoryActivity);
}
