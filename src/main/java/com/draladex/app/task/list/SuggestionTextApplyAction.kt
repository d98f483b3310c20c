/*
 * Applies a suggestion's text to the quick add field without creating a task: it builds an input
 * bean from the suggestion, fills the field, stores a copy holding only the required fields, then
 * clears the suggestion filter after a short delay.
 */
package com.draladex.app.task.list

import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.MutableState
import com.dranero.fiz.api.task.TaskInputBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SuggestionTextApplyAction(
    private val suggestValue: TasksListViewModel.SuggestValue,
    private val viewModel: TasksListViewModel,
    private val taskInputBean: MutableState<TaskInputBean>,
    private val coroutineScope: CoroutineScope
) : () -> Unit {

    override fun invoke() {
        val inputBean = suggestValue.bean as TaskInputBean? ?: TaskInputBean()
        inputBean.text = suggestValue.realValue
        // A category already in the input wins; the suggestion's category is only a fallback.
        inputBean.taskCategoryId = taskInputBean.value.taskCategoryId ?: suggestValue.taskCategory?.metaId
        // Put the suggestion text in the quick add field, cursor at end
        viewModel.addFieldState.setTextAndPlaceCursorAtEnd(inputBean.text)
        taskInputBean.value = viewModel.copyOnlyRequiredFields(inputBean)
        coroutineScope.launch {
            delay(300)
            viewModel.filterSuggestions("")
        }
    }
}
