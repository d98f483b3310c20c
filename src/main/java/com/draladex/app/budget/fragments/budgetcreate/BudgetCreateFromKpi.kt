/*
 * Puts the chosen paid-usage value into the fragment's shared budget input, then asks the budget
 * view model to create or update that budget in the current family scope.
 */
package com.draladex.app.budget.fragments.budgetcreate

import androidx.compose.runtime.MutableState

import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum

internal fun budgetCreateFromKpi(
    fragment: BudgetMainKPISettingFragment,
    paidUsageState: MutableState<BudgetPaidUsageEnum>
) {
    val budgetViewModel = fragment.callbacks.budgetViewModel

    val budgetInput = fragment.callbacks.budgetInput
    // Written before the request so the saved budget carries the current selection.
    budgetInput.paidUsage = paidUsageState.value

    budgetViewModel.budgetCreateOrUpdate(
        budgetInput,
        MultiFamilyManager.get().familyScope
    ) {}
}
