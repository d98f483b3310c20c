/*
 * Runs as a layout-position callback and does nothing while dragging is false. The first call
 * during a drag stores the item's root y position and sets the touch point. Each later call
 * compares the current y with that stored start. It shares positionAtDragStartState with
 * DragEndHandler, which resets it to null so the next drag records a fresh start.
 */
package com.draladex.app.task.category.list

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import com.draladex.view.extensions.dpToPx
import kotlinx.coroutines.Job
import kotlin.math.abs

/**
 * Tracks the dragged category's position: records the start position and touch point when a drag
 * begins, and closes the menus once the drag has moved more than 10dp vertically.
 */
internal class DragPositionHandler(
    private val dragging: Boolean,
    private val view: View,
    private val positionAtDragStartState: MutableState<Float?>,
    private val touchPositionState: MutableState<Offset>,
    private val menuOpenedState: MutableState<Boolean>,
    private val showMenusState: MutableState<Boolean>,
    private val jobState: MutableState<Job?>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        when {
            dragging && positionAtDragStartState.value == null -> {
                positionAtDragStartState.value = coordinates.positionInRoot().y
                // The touch point is the centre of the item's own size; for example, a 300x80 px
                // item gives Offset(150, 40).
                touchPositionState.value =
                    Offset(coordinates.size.width / 2f, coordinates.size.height / 2f)
            }

            dragging && positionAtDragStartState.value != null -> {
                // The distance is compared in pixels against the value that dpToPx(10) returns. If
                // that value is 20, a move from y 400 to 425 closes the menus, while a move to 415
                // does not.
                if (abs(
                        positionAtDragStartState.value!! - coordinates.positionInRoot().y
                    ) > view.context.dpToPx(10)
                ) {
                    menuOpenedState.value = false
                    showMenusState.value = false
                    // Cancelling the job stops a still-delayed OpenMenusDelayed from reopening the
                    // menus that were just closed.
                    jobState.value?.cancel()
                }
            }
        }
    }
}
