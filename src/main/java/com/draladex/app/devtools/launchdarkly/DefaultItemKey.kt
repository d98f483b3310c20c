package com.draladex.app.devtools.launchdarkly

// Default key function for items
object DefaultItemKey : Function1<Any?, Nothing?> {
    /**
     * Always returns null, whatever the item, so no key is supplied.
     */
    override fun invoke(item: Any?): Nothing? = null
}
