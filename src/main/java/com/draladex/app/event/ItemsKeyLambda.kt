/*
 * Maps a list position to the key that the key function gives the item there.
 */
package com.draladex.app.event

class ItemsKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    override fun invoke(position: Any?): Any? = invoke((position as Number).toInt())

    fun invoke(index: Int): Any? = key.invoke(items[index])
}
