/*
 * Toggles the category choice on click, passing null to onSelectCategory when the clicked category
 * is already the selected one.
 */
package com.draladex.app.mealplanner.export

import com.draladex.app.task.category.list.CategToDisplay

internal class ExportCategorySelectAction(
    private val selectedCategory: CategToDisplay?,
    private val categToDisplay: CategToDisplay,
    private val onSelectCategory: (CategToDisplay?) -> Unit,
) : () -> Unit {

    override fun invoke(): Unit {
        // If category is selected, the click will reset it
        if (selectedCategory?.categ?.metaId == categToDisplay.categ.metaId) {
            onSelectCategory(null)
        } else {
            onSelectCategory(categToDisplay)
        }
    }
}
