/*
 * Handles the taps in the main KPI radio chooser of the budget settings screen. On a choice it
 * stores the budget's KPI in BudgetLocalPref and rebinds the budget so the layout refreshes. On an
 * info-icon tap it explains the two balance options in a bottom sheet.
 */
package com.draladex.app.budget.fragments.budgetcreate

import com.draladex.R
import com.draladex.app.budget.BudgetLocalPref
import com.draladex.app.budget.BudgetLocalPref.Companion.BudgetKPI
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.common.views.GenericRadioChooserCallbacks

class BudgetKpiChooserCallbacks(private val settings: BudgetSettings) :
    GenericRadioChooserCallbacks {
    /**
     * Maps the chosen index to a KPI in the same order as BudgetSettings.kpis. The preference is
     * keyed by the budget's metaId as a string. Any index outside 0..3 falls back to BALANCE.
     */
    override fun onOnItemSelected(selected: Int) {
        BudgetLocalPref.savePrefView(
            settings.mBinding.root.context,
            settings.callbacks.budgetInput.metaId.toString(),
            when (selected) {
                0 -> BudgetKPI.TOTAL_REVENUES
                1 -> BudgetKPI.TOTAL_EXPENSES
                2 -> BudgetKPI.BALANCE
                3 -> BudgetKPI.TODAY_BALANCE
                else -> BudgetKPI.BALANCE
            }
        )
        // Assigning the bean to the binding again makes the data-bound views redraw after the
        // preference change.
        settings.mBinding.budget = (settings.callbacks.budgetInput)
    }

    /**
     * Only indices 2 (balance) and 3 (today balance) open an explanatory sheet; the other indices
     * do nothing.
     */
    override fun onOnItemInfoIcon(selected: Int) {
        val animId: Int? = R.raw.anim_face_with_monocle
        if (selected == 2) {
            val title = settings.getString(R.string.budget_home_info_type_balance)
            val message =
                settings.getString(R.string.educational_message_budget_balance_description)
            val fullButtonLabel = settings.getString(R.string.common_got_it)
            // The sheet has a single acknowledge button and an empty click handler, so tapping it
            // only dismisses the sheet.
            val bottomSheetDialog = GenericBottomSheetDialog(
                false,
                title,
                message,
                fullButtonLabel,
                null,
                animId,
                -1,
                null,
                null, null
            ) { }
            bottomSheetDialog.show(settings.childFragmentManager, "infobalance")
        }
        if (selected == 3) {
            val title =
                settings.getString(R.string.educational_message_budget_today_balance_title)
            val message =
                settings.getString(R.string.educational_message_budget_today_balance_description)
            val fullButtonLabel = settings.getString(R.string.common_got_it)
            // Built the same way as the balance sheet, with only the title and message changed.
            val bottomSheetDialog = GenericBottomSheetDialog(
                false,
                title,
                message,
                fullButtonLabel,
                null,
                animId,
                -1,
                null,
                null, null,
            ) {}
            // Uses the same "infobalance" tag as the balance sheet.
            bottomSheetDialog.show(settings.childFragmentManager, "infobalance")
        }
    }
}
