package com.draladex.app.task.category.list

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.toMutableStateList
import com.draladex.dataextensions.isSystemShopping
import com.draladex.dataextensions.isSystemTodo
import kotlin.jvm.internal.Ref

internal suspend fun reorderableLazyGridMove(
    categListMutable: Ref.ObjectRef<MutableState<List<CategToDisplay>?>>,
    showMenusDelegate: MutableState<Boolean>,
    categoryMovedDuringDragDelegate: MutableState<CategToDisplay?>,
    key1: LazyGridItemInfo,
    key2: LazyGridItemInfo,
) {
    // Menus are hidden first, so they close even when the move is rejected below.
    showMenusDelegate.value = false
    val itemIndex1 = categListMutable.element.value
        ?.asSequence()
        ?.indexOfFirst { it.categ.metaId == key1.key }
        ?: return
    // indexOfFirst yields -1 rather than null when no metaId matches, so getOrNull(-1) returns
    // null and the swap is skipped.
    val itemIndex2 = categListMutable.element.value?.asSequence()?.indexOfFirst { it.categ.metaId == key2.key } ?: return

    categListMutable.element.value?.getOrNull(itemIndex1)?.also { draggedItem ->
        categListMutable.element.value?.getOrNull(itemIndex2)?.also { replacedItem ->
            // Non swappable items (system todo and shopping lists)
            if (isSystemTodo(draggedItem.categ) || isSystemShopping(draggedItem.categ) || isSystemTodo(
                    replacedItem.categ
                ) || isSystemShopping(replacedItem.categ)
            ) {
                return
            }
            // The swap happens on a fresh copy, so the state receives a new list object; for
            // example, indices 2 and 5 exchange their entries.
            categListMutable.element.value
                ?.toMutableStateList()
                ?.apply {
                    set(itemIndex1, replacedItem)
                    set(itemIndex2, draggedItem)
                }
                ?.also {
                    categoryMovedDuringDragDelegate.value = draggedItem
                    categListMutable.element.value = it
                }
        }
    }
}
