/*
 * A key function that ignores its item and always returns null.
 */
package com.draladex.app.task.list.components

internal object NullKeyLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
