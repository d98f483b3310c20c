/*
 * Submits a chosen suggestion as a new task: it copies the current input, sets the copy's category
 * from the suggestion, publishes the copy, then in a coroutine clears the suggestion filter and
 * asks the view model to create the task, clearing the quick add field when that finishes.
 */
package com.draladex.app.task.list

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.text.input.clearText
import com.draladex.util.SerializationUtil
import com.draladex.util.media.Media
import com.dranero.fiz.api.task.TaskInputBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SuggestionTaskSubmitAction(private val taskInputBean: MutableState<TaskInputBean>, private val coroutineScope: CoroutineScope, private val suggestValue: TasksListViewModel.SuggestValue, private val viewModel: TasksListViewModel, private val media : MutableState<Media?>) : () -> Unit {

    override fun invoke() {
        // copy input from current one
        val taskInputBean = SerializationUtil.copy(this.taskInputBean.value)

        // force category
        taskInputBean.taskCategoryId = suggestValue.taskCategory?.metaId
        // Assigning the copy, not mutating the old bean, replaces the state value before task
        // creation reads it.
        this.taskInputBean.value = taskInputBean
        coroutineScope.launch {
            viewModel.filterSuggestions("")
            viewModel.createTaskFromSuggestion(
                suggestValue,
                this@SuggestionTaskSubmitAction.taskInputBean,
                media,
                onEnd = { viewModel.addFieldState.clearText(
                    ) }
            )
        }
    }
}
