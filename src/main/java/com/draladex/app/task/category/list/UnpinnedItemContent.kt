/*
 * Renders one unpinned category cell of the lazy grid as a reorderable item inside a surface whose
 * shadow rises while it is dragged. The invoke operator looks up the category at the grid index
 * and works out its position among the unpinned categories. It then passes that position, the
 * shared menu, drag and list state, and a few per-item states to UnpinnedItemCard. Those per-item
 * states are remembered inside the reorderable item. DragMenuEffect is relaunched whenever the
 * shared menu flag changes.
 */
package com.draladex.app.task.category.list

import android.view.View
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.draladex.dataextensions.isSystemShopping
import com.draladex.dataextensions.isSystemTodo
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

internal class UnpinnedItemContent(
    private val items: List<CategToDisplay>,
    private val unpinnedItems: List<CategToDisplay>,
    private val reorderableLazyGridState: ReorderableLazyGridState,
    private val showMenusDelegate: MutableState<Boolean>,
    private val view: View,
    private val coroutineScope: CoroutineScope,
    private val activity: CategoryListActivity,
    private val isPremium: Boolean,
    private val adminRights: Ref.ObjectRef<State<FamilyAdminRightEnum>>,
    private val categoryMovedDuringDragDelegate: MutableState<CategToDisplay?>,
    private val categListMutable: Ref.ObjectRef<MutableState<List<CategToDisplay>?>>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
    ) {
        val categToDisplay = items[index]
        // The grid index selects from items, but the position comes from unpinnedItems. indexOf
        // compares with equals and returns -1 when the category is not among them.
        val order = unpinnedItems.indexOf(categToDisplay)
        val isFirst = order == 0
        // With three unpinned categories, order 1 is second to last and order 2 is last. With one
        // category, order 0 is first, last and single at once.
        val isSecondToLast = order == unpinnedItems.size - 2
        val isLast = order == unpinnedItems.size - 1
        val isSingle = unpinnedItems.size == 1

        itemScope.ReorderableItem(
            reorderableLazyGridState,
            categToDisplay.categ.metaId,
            enabled = !isSystemShopping(categToDisplay.categ)
                    && !isSystemTodo(categToDisplay.categ),
        ) { isDragging ->
            val showMenus = remember { mutableStateOf(false) }
            // Remembered inside ReorderableItem, so each cell keeps its own drag-menu value,
            // offset and drop job across recompositions.
            val showDragMenuDelegate = remember { mutableStateOf<Float?>(null) }
            val originalOffset = remember { mutableStateOf(Offset.Zero) }
            val dropTarget = remember { mutableStateOf<Job?>(null) }
            // Reading the shared flag during composition subscribes this item to it. Each change
            // cancels the running DragMenuEffect before starting a new one.
            val currentShowMenus = showMenusDelegate.value
            // Re-run whenever the shared menu flag changes
            LaunchedEffect(currentShowMenus) {
                DragMenuEffect(showMenusDelegate, showMenus)
            }
            // Only the dragged item gets the 4 dp shadow, so it stands out from the others at 0
            // dp.
            val cardElevation = if (isDragging) {
                4.dp
            } else {
                0.dp
            }

            Surface(
                modifier = Modifier,
                color = Color.Transparent,
                shadowElevation = cardElevation,
            ) {
                UnpinnedItemCard(
                    reorderableScope = this@ReorderableItem,
                    isDragging = isDragging,
                    view = view,
                    coroutineScope = coroutineScope,
                    originalOffset = originalOffset,
                    activity = activity,
                    categToDisplay = categToDisplay,
                    isPremium = isPremium,
                    adminRights = adminRights,
                    showMenus = showMenus,
                    showMenusDelegate = showMenusDelegate,
                    showDragMenuDelegate = showDragMenuDelegate,
                    dropTarget = dropTarget,
                    categoryMovedDuringDragDelegate = categoryMovedDuringDragDelegate,
                    categListMutable = categListMutable,
                    itemScope = itemScope,
                    isFirst = isFirst,
                    isLast = isLast,
                    isSingle = isSingle,
                    isSecondToLast = isSecondToLast,
                )
            }
        }
    }
}
