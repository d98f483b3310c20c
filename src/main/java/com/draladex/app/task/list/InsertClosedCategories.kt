/*
 * Saves the closed-category set through the Room DAO under the current task list's metaId string,
 * which becomes "null" when no list is loaded; the set must be a HashSet or the cast throws.
 */
package com.draladex.app.task.list

import com.draladex.DralaDexApplication
import com.draladex.app.roomdatabase.FWAppDatabase
import com.draladex.app.roomdatabase.entities.TaskListsClosedCategories
import com.dranero.fiz.api.common.MetaId

private fun TasksListViewModel.insertClosedCategories() {
    FWAppDatabase.getDatabase(DralaDexApplication.getApplication()).taskListClosedDAO().insertOrUpdate(
        TaskListsClosedCategories(categ.value?.taskList?.metaId.toString(), closedCategs as HashSet<MetaId>)
    )
}
