/*
 * Writes an edited quantity and unit onto an ingredient, dividing the quantity by the recipe's
 * quantity, and then clears the shared showEdit state. A null quantity is stored as null without
 * any division.
 */
package com.draladex.app.mealplanner.export

import androidx.compose.runtime.MutableState
import com.draladex.app.mealplanner.model.IngredientToListV2

internal class ExportIngredientsQuantityUnitLambda(
	private val ingredientToList: IngredientToListV2,
	private val recipe: ExportIngredientsDialogViewModel.RecipeAndIngredientsExport,
	private val showEdit: MutableState<ShowEditOnProperty?>,
) : (Float?, String?) -> Unit {

	override fun invoke(
		quantity: Float?,
		unit: String?,
	) {
		ingredientToList.quantity.value = if (quantity != null) {
			// Divide by the recipe quantity only when it is positive
			val recipeQuantity = recipe.quantity.value.toInt()
			// The positivity check looks at the recipe quantity truncated to an integer. For
			// example, a quantity of 6 with a recipe quantity of 3 stores 2, but a recipe quantity
			// that truncates to 0 stores 6 unchanged.
			if (recipeQuantity > 0) quantity / recipe.quantity.value.toFloat() else quantity
		} else null
		ingredientToList.unit.value = unit
		showEdit.value = null
	}
}
