package com.draladex.app.mealplanner.export

import androidx.compose.runtime.MutableState

/**
 * Callback called when the dialog to edit is closed and sets the [ShowEditOnProperty] to null.
 */
internal class ExportIngredientShowEditClose(
    private val showEdit: MutableState<ShowEditOnProperty?>,
) : () -> Unit {
    /**
     * A null value means no property is currently being edited.
     */
    override fun invoke() {
        showEdit.value = null
    }
}
