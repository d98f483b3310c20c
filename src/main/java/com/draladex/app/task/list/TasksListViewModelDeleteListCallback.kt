/*
 * Routes a failed delete to the global exception handler with the given activity; onResult does
 * nothing, so a success produces no reaction here.
 */
package com.draladex.app.task.list

import com.draladex.app.common.base.BaseActivity
import com.draladex.util.exception.GlobalExceptionHandler
import com.dranero.fiz.core.future.IFutureCallback

class TasksListViewModelDeleteListCallback(
    private val baseActivity: BaseActivity
) : IFutureCallback<Boolean> {
    override fun onResult(result: Boolean?) {
    }

    override fun onException(exception: Exception) {
        GlobalExceptionHandler.get().handleException(baseActivity, exception, true)
    }
}
