/*
 * Warns the user once when the task count passes four fifths of the account's technical task
 * limit. It reads the account state and the task list through their refs and records in AppPrefs
 * that the warning was seen. It then shows a hard or soft limit snackbar, and if its action is
 * tapped, sets the matching bottom-sheet flag.
 */
package com.draladex.app.task.category.list

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import com.draladex.R
import com.draladex.backend.preferences.AppPrefs
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.task.TaskBean
import kotlin.jvm.internal.Ref

suspend fun TaskLimitWarningEffect(
    accountStateBean: Ref.ObjectRef<State<AccountStateBean?>>,
    tasksList: Ref.ObjectRef<State<MutableList<TaskBean>?>>,
    view: ComposeView,
    snackbarHostState: SnackbarHostState,
    activity: CategoryListActivity,
    showBottomSheetHardLimit: MutableState<Boolean>,
    showBottomSheetSoftLimit: MutableState<Boolean>,
) {
    // Without premium data or a loaded task list it returns early, so no warning is shown and the
    // seen flag stays unset.
    val premiumLimits =
        accountStateBean.element.value
            ?.premium ?: return
    val taskLimit = premiumLimits.technicalLimitTask
    val listSize =
        tasksList.element.value
            ?.size ?: return
    // warn once when over the hard limit or close to it
    if ((listSize > taskLimit || listSize > (taskLimit * 4 / 5)) &&
        AppPrefs.get(view.context).hasSeenListLimitWarning == false
    ) {
        // The flag is set before the snackbar suspends, so the warning is not repeated even if it
        // is dismissed.
        AppPrefs.get(view.context).hasSeenListLimitWarning = true
        // With a limit of 100 the soft threshold is 100*4/5 = 80, so 81 to 100 tasks give the soft
        // message and 101 or more give the hard one.
        val message =
            when {
                listSize > taskLimit -> {
                    // hard limit
                    activity.getString(R.string.task_list_hard_limit_alert)
                }

                else -> {
                    // soft limit
                    activity.getString(R.string.task_list_soft_limit_alert)
                }
            }
        // Only tapping the action opens a bottom sheet, chosen by the same hard or soft split as
        // the message.
        when (snackbarHostState.showSnackbar(message, activity.getString(R.string.common_more))) {
            SnackbarResult.Dismissed -> {}
            SnackbarResult.ActionPerformed -> {
                when {
                    listSize > taskLimit -> {
                        // hard limit
                        showBottomSheetHardLimit.value = true
                    }

                    else -> {
                        showBottomSheetSoftLimit.value = true
                    }
                }
            }
        }
    }
}
