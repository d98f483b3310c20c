package com.draladex.app.common.views

/**
 * @property onOnItemSelected called when a item is selected, if there is info icon, it has to be aligned with the items indexes
 * @property onOnItemInfoIcon called when an info icon is selected
 */
interface GenericRadioChooserCallbacks {
    /**
     * The index matches the position in the items list given to show.
     */
    fun onOnItemSelected(selected: Int)
    fun onOnItemInfoIcon(selected: Int)
}
