/*
 * Returns null for any item, whatever is passed in.
 */
package com.draladex.app.task.list

object QuickAddBarNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
