package com.draladex.app.task.category.list

private object NullKeyLookup : (Int) -> Any? {

    /**
     * Gives null for every index, and never reads the index.
     */
    override fun invoke(p1: Int): Any? {
        return null
    }
}
