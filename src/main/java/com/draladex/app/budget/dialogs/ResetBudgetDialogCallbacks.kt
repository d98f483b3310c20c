/*
 * Receives the reset option the user picked, as an integer code.
 */
package com.draladex.app.budget.dialogs

interface ResetBudgetDialogCallbacks {
    fun onResetOptionSelected(option: Int)
}
