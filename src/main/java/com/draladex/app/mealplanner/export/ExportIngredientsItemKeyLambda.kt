/*
 * Turns a list index into the key computed for the item stored at that index.
 */
package com.draladex.app.mealplanner.export

class ExportIngredientsItemKeyLambda(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {

	override fun invoke(index: Int): Any = key(items[index])
}
