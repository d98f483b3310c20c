/*
 * Turns a list index into the content type of the item stored at that index.
 */
package com.draladex.app.mealplanner.export

class ExportIngredientsItemContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {

	override fun invoke(index: Int): Any? = contentType(items[index])
}
