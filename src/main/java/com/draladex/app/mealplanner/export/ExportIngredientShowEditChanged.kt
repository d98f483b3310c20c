package com.draladex.app.mealplanner.export

import androidx.compose.runtime.MutableState

/**
 * Callback called when the user wants to edit the ingredient name or the property.
 */
internal class ExportIngredientShowEditChanged(
    private val showEdit: MutableState<ShowEditOnProperty?>,
) : (ShowEditOnProperty) -> Unit {
    /**
     * This replaces any property already being edited, so only one edit target is held at a time.
     */
    override fun invoke(property: ShowEditOnProperty) {
        showEdit.value = property
    }
}
