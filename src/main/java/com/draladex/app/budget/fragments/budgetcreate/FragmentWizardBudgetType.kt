/*
 * Wizard step where the user picks a one-time or recurring budget and the choice is written into
 * the shared budget input held by `callbacks`. `onCreateView` makes sure a recurrency descriptor
 * exists, inflates the layout and, when editing an existing budget (non-null `metaId`), derives
 * the mode from the stored recurrency and hides Next. Both mode buttons go through
 * `onChangeReccurence`, which syncs the binding, updates recurrency and start day, then calls
 * `configurePages`. Next routes one-time budgets to the share or all-set step by profile count,
 * and recurring budgets to the period step.
 */
package com.draladex.app.budget.fragments.budgetcreate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController

import com.draladex.R
import com.draladex.app.budget.interfaces.BudgetWizardActions
import com.draladex.databinding.BudgetWizardTypeBinding
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.task.RecurrencyEnum

class FragmentWizardBudgetType : BudgetWizardParent(), MenuProvider {
    private lateinit var mBinding: BudgetWizardTypeBinding
    /**
     * Starts false, so a new budget opens in recurring mode and the first `onChangeReccurence`
     * call fills in MONTHLY and start day 1.
     */
    var isOneTime = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The descriptor must exist before `onChangeReccurence` dereferences it below.
        if (callbacks.budgetInput.recurrencyDescriptor == null) {
            // default
            callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
        }
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.budget_wizard_type,
            container,
            false
        )
        // When editing, a stored recurrency of null or NONE counts as one-time; Next is hidden
        // because this screen is then used outside the wizard flow.
        if (callbacks.budgetInput.metaId != null) {
            isOneTime = (callbacks.budgetInput.recurrencyDescriptor.recurrency == null
                    || callbacks.budgetInput.recurrencyDescriptor.recurrency == RecurrencyEnum.NONE)
            mBinding.btnNext.visibility = View.GONE
        }
        // Must run after the binding is inflated, since `onChangeReccurence` writes to `mBinding`.
        onChangeReccurence()
        mBinding.btnOneTime.setOnClickListener {
            isOneTime = true
            onChangeReccurence()
        }
        mBinding.btnReccuring.setOnClickListener {
            // Switching an existing budget to recurring needs confirmation; cancelling or
            // dismissing leaves `isOneTime` and the input unchanged.
            if (callbacks.budgetInput.metaId != null) {
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                    .negativeButton(R.string.common_cancel)
                    .positiveButton(
                        R.string.budget_settings_switch_confirmation_action
                    )
                    .title(
                        R.string.budget_settings_switch_confirmation_title
                    )
                    .message(
                        R.string.budget_settings_switch_confirmation_description
                    )
                    .setDialogListener(object : NewDialogUtil.DialogListener {
                        override fun onPositiveButtonClick() {
                            isOneTime = false
                            onChangeReccurence() //reload
                            // After confirming, the screen is left with `navigateUp` rather than
                            // continuing the wizard.
                            findNavController().navigateUp()
                        }

                        override fun onPositiveButtonClick(
                            input1: String,
                            input2: String
                        ) {
                        }

                        override fun onNegativeButtonClick() {}
                        override fun onPositiveButtonClick(selectedAvatarURL: String) {}
                        override fun onDismiss() {}
                    })
                    .show(this@FragmentWizardBudgetType)
            } else {
                isOneTime = false
                onChangeReccurence()
            }
        }
        mBinding.btnNext.setOnClickListener {
            if (isOneTime) {
                val profiles = (callbacks as BudgetWizardActions).profileMap
                // A null map counts as zero, so zero or one profile skips the share step; for
                // example, two profiles lead to the share screen.
                if ((profiles?.size ?: 0) <= 1) {
                    findNavController().navigate(
                        FragmentWizardBudgetTypeDirections.actionFragmentWizardBudgetTypeToFragmentWizardBudgetAllSet()
                    )
                } else {
                    findNavController().navigate(
                        FragmentWizardBudgetTypeDirections.actionFragmentWizardBudgetTypeToFragmentWizardBudgetShare()
                    )
                }
            } else {
                findNavController().navigate(
                    FragmentWizardBudgetTypeDirections.actionFragmentWizardBudgetTypeToFragmentWizardBudgetPeriod()
                )
            }
        }
        return mBinding.root
    }

    /**
     * One-time always overwrites recurrency with NONE. Recurring keeps any existing non-NONE value
     * (for example, WEEKLY stays) and only falls back to MONTHLY from null or NONE. The start day
     * is set to 1 only when null, so earlier choices survive toggling.
     */
    fun onChangeReccurence() {
        mBinding.setIsOneTime(isOneTime)
        if (isOneTime) {
            callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.NONE
        } else {
            val current = callbacks.budgetInput.recurrencyDescriptor.recurrency
            if (current == null || current == RecurrencyEnum.NONE) {
                callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.MONTHLY
            }
            if (callbacks.budgetInput.recurrencyStartDay == null) {
                callbacks.budgetInput.recurrencyStartDay = 1
            }
        }
        configurePages()
    }
}
