package com.draladex.app.mealplanner.export

/**
 * Callback called when the checked state is changed for the given recipe.
 */
internal class ExportRecipeCheckedChanged(
    private val recipe: ExportIngredientsDialogViewModel.RecipeAndIngredientsExport,
) : (Boolean) -> Unit {
    /**
     * Writes into the shared recipe object, so every reader of recipe.checked sees the new state.
     */
    override fun invoke(isChecked: Boolean) {
        recipe.checked.value = isChecked
    }
}
