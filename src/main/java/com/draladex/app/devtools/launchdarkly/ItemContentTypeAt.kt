/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package com.draladex.app.devtools.launchdarkly

class ItemContentTypeAt(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
