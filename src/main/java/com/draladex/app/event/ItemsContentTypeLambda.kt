/*
 * Maps a list position to the content type of the item there.
 */
package com.draladex.app.event

class ItemsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    /**
     * Any Number is cut to an Int, so 2.7 reads index 2.
     */
    override fun invoke(position: Any?): Any? = invoke((position as Number).toInt())

    fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
