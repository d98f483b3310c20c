package com.draladex.app.mealplanner.export

import com.draladex.app.mealplanner.model.IngredientToListV2

/**
 * Callback called when the checked state of the ingredient is changed and sets the [IngredientToListV2.isChecked].
 */
internal class ExportIngredientIsCheckedChanged(
    private val ingredientToList: IngredientToListV2,
) : (Boolean) -> Unit {
    /**
     * This changes the ingredient instance that was passed in, so every holder of that instance
     * sees the new checked state.
     */
    override fun invoke(isChecked: Boolean) {
        ingredientToList.isChecked.value = isChecked
    }
}
