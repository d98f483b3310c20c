/*
 * Returns null as the key for every index and ignores its argument.
 */
package com.draladex.app.task.category.list

private object NullKeyLookup : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return null
    }
}
