/*
 * Maps a list index to the content type computed for that element.
 */
package com.draladex.app.common.views

class MultiMemberSelectorOrderedDialogItemContentType7(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
