/*
 * Renders one task list as a clickable field row in a lazy list. The item at index i supplies the
 * icon, the name text and a trailing check icon, and each is built by its own helper object. A
 * click runs TaskListSelection with the event model, the onModification callback and the
 * showListsBottomsheet state, so all selection handling happens there.
 */
package com.draladex.app.bdaytracker.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.common.composetheme.components.FWFieldText
import com.dranero.fiz.api.task.ITaskList

// File: EventDetailsTaskListItem.kt
class EventDetailsTaskListItem(
    private val items: List<ITaskList>,
    private val eventModel: ColorCardViewModel,
    private val onModification: (model: ColorCardViewModel, formatChange: Boolean) -> Unit,
    private val showListsBottomsheet: MutableState<Boolean>,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The index must lie within items, or this lookup throws an IndexOutOfBoundsException.
        val taskList = items[i]
        FWFieldText(
            modifier = Modifier,
            onClick = {
                TaskListSelection(eventModel, taskList, onModification,
                    showListsBottomsheet).invoke()
            },
            icon = {
                TaskListIconContent(taskList, context).run { invoke() }
            },
            content = {
                TasklistNameText(taskList, context).run { Content() }
            },
            trailing = {
                SelectedCheckIcon(taskList, eventModel).run { Content() }
            },
        )
    }
}
