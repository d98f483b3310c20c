/*
 * Chooser item that adds a description and a drawable icon, always passing a null emoji to its
 * parent.
 */
package com.draladex.app.common.views

data class GenericChooserItemWithDrawable<T>(
    override var title: String = "",
    var desc: String? = null,
    override var drawableIcon: Int? = null,
    override var mObject: T? = null,
    override val isNewBtn: Boolean = false,
    override var isMemberSelector: Boolean = false,
) : GenericChooserItem<T>(title, null, mObject, isNewBtn, isMemberSelector)
