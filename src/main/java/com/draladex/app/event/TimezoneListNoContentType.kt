/*
 * A content-type function that ignores its item and always returns null.
 */
package com.draladex.app.event

object TimezoneListNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
