package com.draladex.app.mealplanner.export

/**
 * Callback called when user clicks on the plus button in order to increment the quantity.
 */
internal class ExportRecipeQuantityIncrement(
    private val recipe: ExportIngredientsDialogViewModel.RecipeAndIngredientsExport,
) : () -> Unit {
    override fun invoke() {
        // No upper bound is enforced here. Each click adds one, so 3 becomes 4.
        recipe.quantity.value++
    }
}
