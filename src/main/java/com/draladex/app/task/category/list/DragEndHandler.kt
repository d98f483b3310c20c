/*
 * Runs as a no-argument callback when a drag ends. It clears the recorded start position and
 * cancels the pending menu job, then commits a move only if one was recorded for this row. Last,
 * it clears the moved category and plays the end haptic.
 */
package com.draladex.app.task.category.list

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/** Drag end: resets the drag state and moves the category if it was dragged. */
internal class DragEndHandler(
    private val view: View,
    private val positionAtDragStartState: MutableState<Float?>,
    private val jobState: MutableState<Job?>,
    private val categoryMovedDuringDragState: MutableState<CategToDisplay?>,
    private val item: CategToDisplay,
    private val categListMutableRef: Ref.ObjectRef<MutableState<List<CategToDisplay>>>,
    private val activity: CategoryListActivity,
) : () -> Unit {
    override fun invoke() {
        positionAtDragStartState.value = null
        // Cancelling here keeps OpenMenusDelayed from opening the menus after the drag has ended,
        // if its 500ms delay is still running.
        jobState.value?.cancel()
        val catToDisplay = categoryMovedDuringDragState.value
        // The move is committed only when the recorded category is this handler's own item,
        // matched by metaId; a category recorded for another row is not moved here but is still
        // cleared below.
        if (catToDisplay != null && catToDisplay.categ.metaId == item.categ.metaId) {
            val list = categListMutableRef.element.value
            if (list != null) {
                activity.viewModel.moveItem(list, catToDisplay)
            }
        }
        // This is cleared whether or not a move happened, so the next drag starts with no recorded
        // category.
        categoryMovedDuringDragState.value = null
        view.performHapticFeedback(HapticFeedbackConstants.GESTURE_END)
    }
}
