package com.draladex.app.task.category.list

import android.view.View
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

private class CategoryListGridItem(
    private val items: List<CategToDisplay>,
    private val reorderableLazyGridState: ReorderableLazyGridState,
    private val showMenus: MutableState<Boolean>,
    private val activity: CategoryListActivity,
    private val isPremium: Boolean,
    private val adminRights: Ref.ObjectRef<*>,
    private val view: View,
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // index is the grid index and must be within items, otherwise items[index] throws.
        val categToDisplay = items[index]

        // metaId is the reorder key, and enabled = false keeps this item from being dragged. The
        // menu content gets the item scope.
        scope.ReorderableItem(
            reorderableLazyGridState,
            categToDisplay.categ.metaId,
            enabled = false
        ) {
            CategoryItemMenuContent(
                showMenus = showMenus,
                activity = activity,
                categToDisplay = categToDisplay,
                isPremium = isPremium,
                adminRights = adminRights,
                scope = scope,
                view = view,
            )
        }
    }
}
