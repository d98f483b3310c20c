package com.draladex.app.budget.viewmodels

import kotlin.comparisons.compareValues

/**
 * Orders occurrences by their category's name from the live data's category map; compareValues
 * puts a missing category or null name before any name.
 */
class TransactionsByAccountTypeCategoryNameComparator(private val liveData: BudgetViewModel.TransactionListLiveData) :
    Comparator<BudgetTransactionOccurrence> {

    override fun compare(transA: BudgetTransactionOccurrence, transB: BudgetTransactionOccurrence)=
        compareValues(
            liveData.categoryMap[transA.transaction.budgetCategoryId]?.name,
            liveData.categoryMap[transB.transaction.budgetCategoryId]?.name)
}
