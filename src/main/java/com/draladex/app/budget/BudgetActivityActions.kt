/*
 * Contract the budget screens use to reach their host: the shared view model, budget creation and
 * selection, a pending transaction and period state.
 */
package com.draladex.app.budget

import com.draladex.app.budget.viewmodels.BudgetViewModel
import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.common.MetaId

interface BudgetActivityActions {
    val budgetViewModel: BudgetViewModel
    fun onNewBudget()
    fun onSelectBudget(budgetBean: BudgetBean)
    var transactionToOpenAtLaunch: Pair<MetaId, Int>?
    fun getIsCurrentPeriodDisplayed(): Boolean
}
