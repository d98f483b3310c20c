/*
 * Resets the add-task form when its disposable effect is disposed. It notifies the view model,
 * empties its title and description fields and installs a fresh input bean.
 */
package com.draladex.app.task.list

import androidx.compose.foundation.text.input.clearText
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.dranero.fiz.api.task.TaskInputBean

class TaskFormDisposer(
    private val viewModel: TasksListViewModel?,
    private val taskInputBean: MutableState<TaskInputBean>,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel?.onAddItemSurfaceDismissed()    
        viewModel?.addFieldState?.clearText()
        viewModel?.descriptionFieldState?.clearText()
        // Runs even without a view model, so the local input is always reset.
        taskInputBean.value = TaskInputBean()
    }
}
