/*
 * Moves the task list at adapter position toPos on the server by sending it with its neighbouring
 * items, then reloads the task-list settings and the list of task lists from the network, all on a
 * background thread. Every call is queued on one cache request, and none of them runs until doIt
 * is invoked.
 */
package com.draladex.app.task.category.list

import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.task.ITaskList

class CategoryListChangeOrderThread(
    private val fragment: CategoryListFragment,
    private val toPos: Int
) : Thread() {
    override fun run() {
        val request = ApiClientRequestFactory.newRequest()
        val dataAccess = DataAccessFactory.getDataAccess()
        val req = DataAccessFactory.newCacheRequest(request)

        val taskList = fragment.mAdapter.getItem(toPos).metaId
        // Positions 0 through 2 never send a previous neighbour; null is passed instead.
        val prevTaskList = if (toPos > 2) fragment.mAdapter.getItem(toPos - 1) else null
        val nextTaskList = if (toPos + 1 < fragment.mAdapter.itemCount) fragment.mAdapter.getItem(toPos + 1) else null

        dataAccess.tasklistChangeOrder(req, taskList, prevTaskList, nextTaskList, MultiFamilyManager.get().familyScope)
        dataAccess.getTaskListSettings(req, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getListOfTaskList(req, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

        req.doIt()
    }
}
