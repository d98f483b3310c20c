package com.draladex.app.common.views

/**
 * Receives the choice made in a [GenericBottomSheetChooser].
 */
interface GenericBottomSheetChooserDialogEvents<T> {

    /**
     * The object of the chosen item (null for an item without one).
     */
    fun onItemSelected(item: T?)

    /**
     * The "create new" row was tapped.
     */
    fun onCreateNewClicked()
}
