package com.draladex.app.bdaytracker.screens

// Maps a lazy list index to the content type of the item at that index.
class ContactsFromFamilyMembersTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside items.
     */
    override fun invoke(index: Int): Any? {
        return contentType(
            items[index]
        )
    }
}
