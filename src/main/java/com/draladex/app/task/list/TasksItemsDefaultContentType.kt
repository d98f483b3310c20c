/*
 * Content-type function that returns null for every item it receives.
 */
package com.draladex.app.task.list

private object TasksItemsDefaultContentType : (Any) -> Any? {
    override fun invoke(item: Any) = null
}
