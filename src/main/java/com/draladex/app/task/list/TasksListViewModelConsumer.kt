/*
 * Wraps a call to the view model's handleResult as an IConsumer, capturing every argument except
 * the Boolean, which accept supplies last.
 */
package com.draladex.app.task.list

import androidx.compose.runtime.MutableState

import com.draladex.backend.cache.CacheResult
import com.dranero.fiz.api.task.TaskInputBean
import com.dranero.fiz.core.future.IConsumer

class TasksListViewModelConsumer(
    private val model: TasksListViewModel,
    private val result: CacheResult,
    private val bean: TaskInputBean,
    private val flag: Boolean,
    private val dialogState: MutableState<Any?>,
    private val progressState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val function: Function0<Any?>
) : IConsumer<Boolean> {
    override fun accept(t: Boolean) {
        // Argument order must match handleResult's parameters, with t passed last.
        model.handleResult(
            result,
            bean,
            flag,
            dialogState,
            progressState,
            errorState,
            function,
            t
        )
    }
}
