/*
 * Copies a task's description into a text field state, with the cursor placed at the end.
 */
package com.draladex.app.task.list

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.MutableState
import com.dranero.fiz.api.task.TaskInputBean

fun setNoteTextFromTask(
    textState: TextFieldState,
    taskInputBean: MutableState<TaskInputBean>
) {
    // A null description clears the field to empty text.
    textState.setTextAndPlaceCursorAtEnd(taskInputBean.value.description ?: "")
}
