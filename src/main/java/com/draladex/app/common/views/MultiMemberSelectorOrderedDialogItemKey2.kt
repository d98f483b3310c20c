/*
 * Maps a list index to the key computed for that element.
 */
package com.draladex.app.common.views

class MultiMemberSelectorOrderedDialogItemKey2(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
