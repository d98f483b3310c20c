/*
 * Handles the buttons of a confirmation dialog for one budget transaction. Only the argument-less
 * positive click does anything: it calls TransactionDetailsFragment.deleteTransaction with the
 * bean and the details fragment's occurrence id, then navigates up from that fragment.
 */
package com.draladex.app.budget.fragments.transactions

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController

import com.draladex.app.budget.BudgetActivity
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.budget.BudgetTransactionBean

class DeleteTransactionDialogListener(
    private val activity: FragmentActivity,
    private val bean: BudgetTransactionBean,
    private val fragment: TransactionDetailsFragment
): NewDialogUtil.DialogListener {
    override fun onDismiss() {
        // Nothing to do
    }

    override fun onNegativeButtonClick() {
        // Nothing to do
    }

    override fun onPositiveButtonClick(input1: String, input2: String) {
        // Nothing to do
    }

    override fun onPositiveButtonClick(selectedAvatarURL: String?) {
        // Nothing to do
    }

    override fun onPositiveButtonClick() {
        // The activity is cast to BudgetActivity, so building this listener with any other
        // FragmentActivity throws ClassCastException on confirm.
        TransactionDetailsFragment.deleteTransaction(
            activity as BudgetActivity,
            bean,
            fragment.getOccurenceId()) {
            fragment.findNavController().navigateUp()
        }
    }
}
