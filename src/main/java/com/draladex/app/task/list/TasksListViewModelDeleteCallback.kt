/*
 * Reloads the task list data from cache after a delete finishes, whether it succeeded or failed;
 * the Boolean result itself is ignored.
 */
package com.draladex.app.task.list

import com.draladex.backend.cache.CacheControl
import com.dranero.fiz.core.future.IFutureCallback

class TasksListViewModelDeleteCallback(
    private val model: TasksListViewModel
) : IFutureCallback<Boolean> {
    override fun onResult(result: Boolean?) {
        model.loadData(CacheControl.CACHE, false)
    }

    // Failures also trigger a cache-controlled data reload
    override fun onException(exception: Exception) {
        model.loadData(CacheControl.CACHE, false)
    }
}
