/*
 * A callback for picking a task list: it stores the list's id on the event, reports the change and
 * closes the lists sheet.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.runtime.MutableState
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.dranero.fiz.api.task.ITaskList

internal class TaskListSelection(
    private val eventModel: ColorCardViewModel,
    private val taskList: ITaskList,
    private val onModification: (model: ColorCardViewModel, formatChange: Boolean) -> Unit,
    private val showListsBottomsheet: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // With a null editableBean no id is stored, yet onModification still runs.
        eventModel.editableBean?.taskListId = taskList.metaId
        onModification(eventModel, false)
        showListsBottomsheet.value = false
    }
}
