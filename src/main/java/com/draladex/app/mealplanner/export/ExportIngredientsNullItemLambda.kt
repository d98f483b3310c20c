/*
 * A single shared function that ignores its argument and always returns null.
 */
package com.draladex.app.mealplanner.export

object ExportIngredientsNullItemLambda : (Any?) -> Nothing? {

	override fun invoke(o: Any?): Nothing? = null
}
