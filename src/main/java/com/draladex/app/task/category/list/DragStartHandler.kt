/*
 * Runs with the touch offset when a drag starts, though the offset is not used. It clears the
 * moved category so that DragEndHandler commits only a move recorded during this drag. It launches
 * OpenMenusDelayed and stores its Job in jobState, where DragPositionHandler and DragEndHandler
 * can cancel it.
 */
package com.draladex.app.task.category.list

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Drag start: clears the moved category and schedules the menus to open. */
internal class DragStartHandler(
    private val coroutineScope: CoroutineScope,
    private val view: View,
    private val categoryMovedDuringDragState: MutableState<CategToDisplay?>,
    private val menuOpenedState: MutableState<Boolean>,
    private val showMenusState: MutableState<Boolean>,
    private val jobState: MutableState<Job?>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        categoryMovedDuringDragState.value = null
        jobState.value =
            coroutineScope.launch { OpenMenusDelayed(menuOpenedState, showMenusState).invoke() }
        view.performHapticFeedback(HapticFeedbackConstants.DRAG_START)
    }
}
