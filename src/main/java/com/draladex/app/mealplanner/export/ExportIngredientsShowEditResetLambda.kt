/*
 * Resets the shared showEdit state to null, the same reset the quantity and unit handler does
 * after saving.
 */
package com.draladex.app.mealplanner.export

import androidx.compose.runtime.MutableState

internal class ExportIngredientsShowEditResetLambda(
	private val showEdit: MutableState<ShowEditOnProperty?>,
) : () -> Unit {

	override fun invoke() {
		showEdit.value = null
	}
}
