package com.draladex.app.event

// Key function that gives no key for any item.
object ItemsDefaultKey : (Any?) -> Void? {
    /**
     * Returns null for every input; stateless, so one shared object serves all lists.
     */
    override fun invoke(id: Any?): Void? = null
}
