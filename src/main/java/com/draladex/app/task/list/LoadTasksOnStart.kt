package com.draladex.app.task.list

import com.draladex.backend.cache.CacheControl

/**
 * Start the load of the tasks.
 */
internal fun loadTasksOnStart(viewModel: Lazy<TasksListViewModel>) {
    // Reading value creates the view model on first use; cached data is used, with a network call
    // only when stale.
    viewModel.value.loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE, false)
}
