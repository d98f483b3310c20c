/*
 * Maps a list index to a key by applying key to items[index]; an out-of-range index throws.
 */
package com.draladex.app.common.composetheme.components

import kotlin.jvm.functions.Function1

internal class KeyAt(
    private val key: Function1<Any?, Any?>,
    private val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
