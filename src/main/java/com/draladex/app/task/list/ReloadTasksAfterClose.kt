/*
 * Calls loadData with the CACHE_AND_NETWORK_IF_STALE policy and false as its second argument.
 */
package com.draladex.app.task.list

import com.draladex.backend.cache.CacheControl

private fun TasksListViewModel.reloadTasksAfterClose() {
    loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE, false)
}
