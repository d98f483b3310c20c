/*
 * Stores the currently selected main KPI as a local view preference, keyed by the id of the budget
 * being edited.
 */
package com.draladex.app.budget.fragments.budgetcreate

import androidx.compose.runtime.MutableState

import com.draladex.DralaDexApplication
import com.draladex.app.budget.BudgetLocalPref

internal fun saveMainKpiPref(
    fragment: BudgetMainKPISettingFragment,
    mainKpiState: MutableState<BudgetLocalPref.Companion.BudgetKPI>
) {
    // Every budget input without a meta id maps to the same key through orEmpty.
    BudgetLocalPref.savePrefView(
        DralaDexApplication.getApplication(),
        fragment.callbacks.budgetInput.metaId?.toString().orEmpty(),
        mainKpiState.value
    )
}
