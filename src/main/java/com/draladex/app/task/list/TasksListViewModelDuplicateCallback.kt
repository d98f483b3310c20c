/*
 * Reports the outcome of duplicating a task list, reading success or failure from the separate
 * FutureResult rather than from the Boolean callback value. A success emits a success snackbar
 * message through the view model's flow; a failure either goes to the activity's error display
 * when a limit was reached, or emits an error snackbar.
 */
package com.draladex.app.task.list

import androidx.lifecycle.viewModelScope

import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.task.list.TasksListViewModel.SnackBarMessages
import com.dranero.fiz.api.common.FizLimitReachedException
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.future.IFutureCallback

import kotlinx.coroutines.launch

class TasksListViewModelDuplicateCallback(
    private val duplicated: FutureResult<ITaskList>,
    private val model: TasksListViewModel,
    private val baseActivity: BaseActivity
) : IFutureCallback<Boolean> {
    override fun onResult(result: Boolean?) {
        // A null result ends here, so no message of any kind is shown.
        if (result == null) return
        if (duplicated.getException() != null) {
            onException(duplicated.getException())
        } else {
            model.viewModelScope.launch {
                model._snackbarFlow.emit(
                    SnackBarMessages(
                        DralaDexApplication.getApplication().getString(R.string.duplicate_list_success),
                        false
                    )
                )
            }
        }
    }

    override fun onException(exception: Exception) {
        // Limit errors go to the activity instead of a snackbar.
        if (exception is FizLimitReachedException) {
            baseActivity.errorMessage(exception)
        } else {
            model.viewModelScope.launch {
                model._snackbarFlow.emit(
                    SnackBarMessages(
                        DralaDexApplication.getApplication().getString(R.string.duplicate_list_error),
                        true
                    )
                )
            }
        }
    }
}
