package com.draladex.app.bdaytracker.screens

private object NullItemKey : (Any?) -> Any? {
    /**
     * Ignores the item and always returns null, so no key.
     */
    override fun invoke(item: Any?): Any? = null
}
