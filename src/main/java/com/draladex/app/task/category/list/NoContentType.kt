/*
 * Supplies a content-type function returning null for every item.
 */
package com.draladex.app.task.category.list

internal object NoContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
