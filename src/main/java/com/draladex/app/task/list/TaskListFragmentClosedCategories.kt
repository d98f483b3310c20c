/*
 * Reads the closed categories stored for a task list from the Room database into the fragment's
 * closedCategs.
 */
package com.draladex.app.task.list

import com.draladex.DralaDexApplication
import com.draladex.app.roomdatabase.FWAppDatabase
import com.dranero.fiz.api.common.MetaId

internal fun TaskListFragment.loadClosedCategories(mId: MetaId) {
    val dao = FWAppDatabase.getDatabase(DralaDexApplication.getApplication()).taskListClosedDAO()
    val taskListClosed = dao.getByMetaId(mId.toString())
    // With no stored row, closedCategs keeps its current value.
    if (taskListClosed != null) {
        // An empty stored set is replaced with a new HashSet.
        closedCategs = if (taskListClosed.closedCategs.isEmpty()) HashSet() else taskListClosed.closedCategs
    }
}
