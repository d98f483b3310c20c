/*
 * Opens the task list screen for one category on a tap, unless a menu is open. It derives a
 * sharing status from the category, then passes the category, its edit right, that status and its
 * metaId to TaskListActivity as intent extras.
 */
package com.draladex.app.task.category.list

import android.content.Intent
import androidx.compose.runtime.MutableState
import com.draladex.app.task.list.TaskListActivity
import java.io.Serializable

class OpenCategoryAction(
    private val display: CategToDisplay,
    private val activity: CategoryListActivity,
    private val menuOpened: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // While a menu is open the tap is ignored and no activity starts.
        if (menuOpened.value) {
            return
        }
        var sharingStatus = TaskListActivity.SharingStatus.PRIVATE
        if (display.categ.isSharedToAll) {
            sharingStatus = TaskListActivity.SharingStatus.TO_ALL
        } else if (display.categ.sharedMemberIds.size > 1) {
            sharingStatus = TaskListActivity.SharingStatus.SPECIFIED_MEMBERS
        }
        val taskListActivity = Intent(activity.thiz, TaskListActivity::class.java)
        taskListActivity.putExtra(TaskListActivity.CATEGORY_FROM_TUTORIAL, false)
        taskListActivity.putExtra(TaskListActivity.CATEGORY_EXTRA, display.categ as Serializable)
        // Null rights count as not editable.
        taskListActivity.putExtra(
            TaskListActivity.CATEGORY_IS_EDITABLE,
            display.categ.rights?.canUpdate ?: false,
        )
        taskListActivity.putExtra(TaskListActivity.CATEGORY_SHARED_STATUS_EXTRA, sharingStatus as Serializable)
        taskListActivity.putExtra(TaskListActivity.CATEGORY_METAID_EXTRA, display.categ.metaId as Serializable)
        activity.startActivity(taskListActivity)
    }
}
