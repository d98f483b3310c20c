package com.draladex.app.task.list

/**
 * Default content type of a list item: none.
 */
internal object ItemsDefaultContentType : (Any?) -> Nothing? {
    /**
     * Null places every item in one shared content type, so compositions are reusable across
     * items.
     */
    override fun invoke(item: Any?): Nothing? = null
}
