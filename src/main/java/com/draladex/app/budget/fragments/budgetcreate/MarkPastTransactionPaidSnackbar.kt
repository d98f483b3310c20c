/*
 * Confirms in a short snackbar that transactions were marked paid, with an undo action. On undo,
 * the same ids are marked unpaid in the current family scope, and an undoing message follows.
 */
package com.draladex.app.budget.fragments.budgetcreate

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

import com.draladex.R
import com.draladex.app.budget.fragments.transactions.TransactionDetailsFragment
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.common.MetaId

internal suspend fun markPastTransactionPaidSnackbar(
    snackbarHostState: SnackbarHostState,
    fragment: BudgetMainKPISettingFragment,
    marked: Collection<MetaId>
) {
    // Suspends until the snackbar times out, is dismissed, or its undo action is pressed.
    val result = snackbarHostState.showSnackbar(
        message = fragment.getString(R.string.budget_transaction_mark_as_paid_confirmation_plural),
        actionLabel = fragment.getString(R.string.common_undo),
        duration = SnackbarDuration.Short
    )
    when (result) {
        // Pressing undo falls through to the code below, while a dismissal returns and leaves the
        // transactions marked paid.
        SnackbarResult.ActionPerformed -> Unit

        SnackbarResult.Dismissed -> return
    }

    // Undo: mark the transactions as unpaid again
    TransactionDetailsFragment.markTransactionPaidOrUnpaid(
        marked,
        false,
        MultiFamilyManager.get().familyScope
    ) {}

    // showSnackbar suspends until this message is dismissed, so the undo request is started
    // before it is shown.
    snackbarHostState.showSnackbar(fragment.getString(R.string.common_undoing))
}
