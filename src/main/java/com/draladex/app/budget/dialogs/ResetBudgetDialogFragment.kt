/*
 * Shows a Material alert dialog that offers to delete a budget or reset its current period. It
 * reports the choice to the callbacks as DELETE_BUDGET or RESET_PERIOD and then dismisses. Every
 * constructor parameter has a default, which gives the no-argument constructor that fragment
 * recreation uses, with an empty budget and callbacks that do nothing. The reset button's label
 * follows the budget's recurrence.
 */
package com.draladex.app.budget.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.databinding.DialogResetBudgetBinding
import com.draladex.util.dialog.AlertDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.task.RecurrencyEnum

class ResetBudgetDialogFragment(val budget: BudgetBean = BudgetBean(), val callbacks: ResetBudgetDialogCallbacks = object : ResetBudgetDialogCallbacks {
    override fun onResetOptionSelected(option: Int) {}
}) : AppCompatDialogFragment() {
    lateinit var mBinding: DialogResetBudgetBinding
    var budgetBean: BudgetBean = budget

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireActivity())
        val inflate = LayoutInflater.from(context)

        mBinding = DataBindingUtil.inflate(inflate, R.layout.dialog_reset_budget, null, false)

        // The layout binds the constructor's budget, while the recurrence check below reads
        // budgetBean.
        mBinding.budget = budget

        // budgetBean is set by show(fragmentManager, budget) after super.show. The transaction
        // commits later, so it is assigned before this runs. If the dialog is shown any other way
        // (or rebuilt by the fragment manager), it is the constructor's budget.
        when (budgetBean.recurrencyDescriptor?.recurrency) {
            RecurrencyEnum.WEEKLY -> {
                mBinding.btnResetPeriod.text = getString(R.string.budget_settings_erase_data_reset_week)
            }
            RecurrencyEnum.MONTHLY -> {
                mBinding.btnResetPeriod.text = getString(R.string.budget_settings_erase_data_reset_month)
            }
            RecurrencyEnum.YEARLY -> {
                mBinding.btnResetPeriod.text = getString(R.string.budget_settings_erase_data_reset_year)
            }
            else -> {
                // A null descriptor or any recurrence other than weekly, monthly or yearly hides
                // the reset button, leaving only delete and cancel.
                mBinding.btnResetPeriod.visibility = View.GONE
            }
        }

        builder.setView(mBinding.root)

        // Each option first reports its code and then dismisses; cancel dismisses without calling
        // back.
        mBinding.btnDeleteTimerable.setOnClickListener {
            this@ResetBudgetDialogFragment.callbacks.onResetOptionSelected(DELETE_BUDGET)
            this@ResetBudgetDialogFragment.dismiss()
        }

        mBinding.btnResetPeriod.setOnClickListener {
            this@ResetBudgetDialogFragment.callbacks.onResetOptionSelected(RESET_PERIOD)
            this@ResetBudgetDialogFragment.dismiss()
        }

        mBinding.btnCancel.setOnClickListener {
            this@ResetBudgetDialogFragment.dismiss()
        }

        return builder.create()
    }

    fun show(fragmentManager: FragmentManager, budget: BudgetBean) {
        // Registers under AlertDialogFragment's shared tag.
        super.show(fragmentManager, AlertDialogFragment.FRAGMENT_TAG)
        budgetBean = budget
    }

    companion object {
        /**
         * Codes passed to onResetOptionSelected.
         */
        const val RESET_PERIOD = 1
        const val DELETE_BUDGET = 2
    }
}
