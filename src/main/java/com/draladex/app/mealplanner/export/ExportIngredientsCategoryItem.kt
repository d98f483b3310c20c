/*
 * Draws one checkable category row of a lazy list, one call per index. The row is checked and
 * tinted with the primary container colour when its metaId matches the selected category's. A
 * click on any other row passes a copy to onSelectCategory.
 */
package com.draladex.app.mealplanner.export

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.task.category.list.CategToDisplay
import com.draladex.app.task.category.list.LineCategItemCheckable
import com.draladex.view.extensions.dralaDexClickable

internal class ExportIngredientsCategoryItem(
    val items: List<CategToDisplay>,
    val categsToDisplay: List<CategToDisplay>,
    val selectedCategory: CategToDisplay?, val onSelectCategory: (CategToDisplay) -> Unit
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index reads items, but the position flags use categsToDisplay; with three categories
        // the third gives isLast true, and an empty categsToDisplay also gives true, since -1
        // equals -1.
        val categItem = items[index]
        // true for the last category of the list
        val isLast = categsToDisplay.indexOf(categItem) == categsToDisplay.size - 1
        // true when the list holds a single category
        val isOnlyOne = categsToDisplay.size == 1
        // A null selectedCategory leaves every row unchecked and transparent.
        LineCategItemCheckable(
            isChecked = selectedCategory?.categ?.metaId == categItem.categ.metaId,
            modifier = Modifier
                .background(if (selectedCategory?.categ?.metaId == categItem.categ.metaId) FWTheme.colors.primaryContainer else Color.Transparent)
                .dralaDexClickable {
                    // A click on the row already selected does nothing, so a row can't be
                    // unselected here.
                    if (selectedCategory?.categ?.metaId != categItem.categ.metaId) {
                        //we cliqued on a category not selected, select it
                        onSelectCategory(categItem.copy())
                    }
                },
            categToDisplay = categItem.copy(),
            isLast = isLast,
            isSingle = isOnlyOne,
        )
    }
}
