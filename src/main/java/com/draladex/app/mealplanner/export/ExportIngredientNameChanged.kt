package com.draladex.app.mealplanner.export

import androidx.compose.runtime.MutableState

import com.draladex.app.mealplanner.model.IngredientToListV2

/**
 * Callback called when the ingredient name is changed and sets the [IngredientToListV2.name].
 */
internal class ExportIngredientNameChanged(
    private val ingredientToList: IngredientToListV2,
    private val showEdit: MutableState<ShowEditOnProperty?>,
) : (String) -> Unit {
    /**
     * The new name is stored first. Then showEdit is cleared, which closes the edit the same way
     * ExportIngredientShowEditClose does.
     */
    override fun invoke(newName: String) {
        ingredientToList.name.value = newName
        showEdit.value = null
    }
}
