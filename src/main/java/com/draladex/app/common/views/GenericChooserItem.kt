/*
 * Holds one chooser option: a title, an optional emoji, a wrapped value and display flags.
 */
package com.draladex.app.common.views

open class GenericChooserItem<T>(
    open var title: String = "",
    open var emoji: String? = null,
    open var mObject: T? = null,
    open val isNewBtn: Boolean = false,
    open var isMemberSelector: Boolean = false,
) {

    open var drawableIcon: Int? = null

}
