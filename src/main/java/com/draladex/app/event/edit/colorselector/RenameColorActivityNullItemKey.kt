/*
 * Function that returns null for every input and ignores its argument.
 */
package com.draladex.app.event.edit.colorselector

object RenameColorActivityNullItemKey : Function1<Any?, Void?> {
    override fun invoke(obj: Any?): Void? {
        return null
    }
}
