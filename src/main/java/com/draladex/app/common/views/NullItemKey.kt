/*
 * Returns null for every argument, whatever its type.
 */
package com.draladex.app.common.views

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(obj: Any?): Nothing? {
        return null
    }
}
