package com.draladex.app.mealplanner.export

/**
 * Callback called when user clicks on the minus button in order to decrement the quantity.
 */
internal class ExportRecipeQuantityDecrement(
    private val recipe: ExportIngredientsDialogViewModel.RecipeAndIngredientsExport,
) : () -> Unit {
    override fun invoke() {
        // Quantity never drops below 1. A click at 1 is ignored, so 2 becomes 1 and then 1 stays
        // 1.
        if (recipe.quantity.value > 1) {
            recipe.quantity.value--
        }
    }
}
