package com.draladex.app.bdaytracker.screens

// Maps a lazy list index to the key of the item at that index.
class OnBoardingContactListKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside items.
     */
    override fun invoke(index: Int): Any? {
        return key(
            items[index]
        )
    }
}
