/*
 * Key selector that returns null for every item it receives.
 */
package com.draladex.app.mealplanner.export

object ExportSelectListNullKey : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? =
        null
}
