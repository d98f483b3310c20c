/*
 * Draws one category row of a reorderable grid: a menu box shifted sideways to follow the touch
 * point, beside a long-press drag handle that wraps the category item. All drag and menu state
 * lives in MutableState holders passed in from outside, so every row reads and writes the same
 * values. Drag start cancels any pending job and launches a coroutine that closes the menus,
 * clears the moved category and plays a long-press haptic. Drag stop records this item as the
 * moved one, resets the start position and copies the current list into the activity's snapshot.
 * invoke must run inside both the lazy grid item scope and the reorderable item scope it was built
 * with.
 */
package com.draladex.app.task.category.list

import android.view.HapticFeedbackConstants
import android.view.View

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity

import com.dranero.fiz.api.account.FamilyAdminRightEnum

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * The Ref.ObjectRef fields are read through element when used, so the drag-stop handler copies
 * whatever list the holder contains at that moment, after the reorder has happened.
 */
internal class ReorderableItemContent(
    private val reorderableItemScope: ReorderableCollectionItemScope,
    private val dragging: Boolean,
    private val view: View,
    private val coroutineScope: CoroutineScope,
    private val touchPositionState: MutableState<Offset>,
    private val activity: CategoryListActivity,
    private val item: CategToDisplay,
    private val isPremium: Boolean,
    private val adminRights: Ref.ObjectRef<State<FamilyAdminRightEnum>>,
    private val menuOpenedState: MutableState<Boolean>,
    private val showMenusState: MutableState<Boolean>,
    private val positionAtDragStartState: MutableState<Float>,
    private val jobState: MutableState<Job?>,
    private val categoryMovedDuringDragState: MutableState<CategToDisplay?>,
    private val categListMutable: Ref.ObjectRef<MutableState<List<CategToDisplay>>>,
    private val lazyGridItemScope: LazyGridItemScope,
    private val isFirstUnpinned: Boolean,
    private val isLastUnpinned: Boolean,
    private val isOnlyUnpinned: Boolean,
    private val isBeforeLastUnpinned: Boolean
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ){

            // menu of the item, shifted horizontally to follow the touch position
            Box(
                modifier = Modifier
                    .offset(
                        x = with(LocalDensity.current) {
                            // Touch positions are in pixels but offset takes Dp, so the value goes
                            // through the current density; at density 2.0 a touch x of 100 px
                            // shifts the menu by 50 dp.
                            touchPositionState.value.x.toDp()
                        }
                    )) {
                // The two callback lambdas are remembered with no keys, so each composition passes
                // the same instances, and they write straight into the shared menu states.
                activity.CategoryListItemMenu(
                    item,
                    menuOpenedState.value,
                    showMenusState.value,
                    isPremium,
                    adminRights.element.value,
                    remember { { isOpen: Boolean -> menuOpenedState.value = isOpen } },
                    remember { { showMenus: Boolean -> showMenusState.value = showMenus } }
                )
            }

            Row(
                with(reorderableItemScope) {
                    // longPressDraggableHandle is only available as an extension inside the
                    // reorderable item scope, which is why the modifier chain is built within this
                    // with block.
                    Modifier
                        .onGloballyPositioned(
                            remember(dragging, view) {
                                { coordinates: LayoutCoordinates ->
                                    // hide the menus once the finger has left the dragged item
                                    if (dragging && touchPositionState.value.y > coordinates.positionInWindow().y + coordinates.size.height) {
                                        // The finger has left the item when its y is past the
                                        // item's bottom in window coordinates; for an item at y
                                        // 300 with height 80, a touch at y 400 passes 380 and
                                        // hides the menus.
                                        if (!menuOpenedState.value && showMenusState.value) {
                                            // The menus stay visible while a menu is open, and an
                                            // already hidden state is not written again.
                                            showMenusState.value = false
                                        }
                                    }
                                }
                            }
                        )
                        .longPressDraggableHandle(
                            enabled = true,
                            onDragStarted = remember(coroutineScope, view) {
                                { _: Offset ->
                                    jobState.value?.cancel()
                                    // Any earlier job is cancelled first, so at most one start job
                                    // is pending; drag stop cancels it as well, so a start job
                                    // that has not yet run will not hide menus after the drag
                                    // ends.
                                    jobState.value = coroutineScope.launch {
                                        menuOpenedState.value = false
                                        showMenusState.value = false
                                        // Cleared at drag start so the moved category is only set
                                        // again, to this item, when the drag stops.
                                        categoryMovedDuringDragState.value = null
                                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                                    }
                                }
                            },
                            onDragStopped = {
                                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                                jobState.value?.cancel()
                                positionAtDragStartState.value = 0f
                                categoryMovedDuringDragState.value = item
                                activity.listShownAtDragStart.clear()
                                activity.listShownAtDragStart.addAll(categListMutable.element.value)
                            }
                        )
                },
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // categ item
                with(lazyGridItemScope) {
                    // animateItem comes from the lazy grid item scope; with both fade specs null,
                    // only the placement change is animated when items move.
                    ListCategoryItem(
                        Modifier
                            .fillMaxWidth()
                            .animateItem(fadeInSpec = null, fadeOutSpec = null)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(true),
                                onClick = remember(item, activity) {
                                    { activity.openCategory(item, menuOpenedState) }
                                }
                            ),
                        item,
                        isFirstUnpinned,
                        isLastUnpinned,
                        isOnlyUnpinned,
                        isBeforeLastUnpinned
                    )
                }
            }
        }
    }
}
