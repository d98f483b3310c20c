/*
 * Content-type function that returns null for any item passed in.
 */
package com.draladex.app.task.category.list

internal object ListCleanUpDialogNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
