/*
 * Receives a currency chooser's selection as an Int.
 */
package com.draladex.app.budget.dialogs

interface CurrencyChooserDialogCallbacks {
    fun onOnItemSelected(selected: Int)
}
