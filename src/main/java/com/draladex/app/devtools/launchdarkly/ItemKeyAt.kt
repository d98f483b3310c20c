/*
 * Turns a per-item key function into a lookup by list index.
 */
package com.draladex.app.devtools.launchdarkly

class ItemKeyAt(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
