/*
 * Acts as a row's click action. It builds an Intent for TaskListActivity that carries the
 * category, whether it can be edited, its sharing status and its metaId, then starts that
 * activity.
 */
package com.draladex.app.task.category.list

import android.content.Intent
import androidx.compose.runtime.MutableState
import com.draladex.app.task.list.TaskListActivity
import java.io.Serializable

/** Opens the task list of the item's category, unless its menu is open. */
internal class OpenCategoryTaskAction(
    private val item: CategToDisplay,
    private val activity: CategoryListActivity,
    private val menuOpenedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // While the menus opened by a drag are showing, a tap does nothing, so it cannot also
        // navigate away.
        if (menuOpenedState.value) return
        val sharedStatus = when {
            item.categ.isSharedToAll() -> TaskListActivity.SharingStatus.TO_ALL
            // Sharing to all is checked first. Otherwise more than one member id, for example 2,
            // gives SPECIFIED_MEMBERS, and 0 or 1 ids give PRIVATE.
            item.categ.sharedMemberIds.size > 1 -> TaskListActivity.SharingStatus.SPECIFIED_MEMBERS
            else -> TaskListActivity.SharingStatus.PRIVATE
        }
        val intent = Intent(activity.thiz, TaskListActivity::class.java).apply {
            putExtra(TaskListActivity.CATEGORY_FROM_TUTORIAL, false)
            putExtra(TaskListActivity.CATEGORY_EXTRA, item.categ as Serializable)
            // A category with no rights object is treated as not editable.
            putExtra(TaskListActivity.CATEGORY_IS_EDITABLE, item.categ.rights?.canUpdate ?: false)
            putExtra(TaskListActivity.CATEGORY_SHARED_STATUS_EXTRA, sharedStatus)
            putExtra(TaskListActivity.CATEGORY_METAID_EXTRA, item.categ.metaId as Serializable)
        }
        activity.startActivity(intent)
    }
}
