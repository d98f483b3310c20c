/*
 * Ranks occurrences by category name from the live data's category map at comparison time; a null
 * name or absent category is placed before every named one.
 */
package com.draladex.app.budget.viewmodels

import kotlin.comparisons.compareValues

class TransactionsByCategoriesCategoryNameSecondComparator(private val liveData: BudgetViewModel.TransactionListLiveData) :
    Comparator<BudgetTransactionOccurrence> {

    override fun compare(transA: BudgetTransactionOccurrence, transB: BudgetTransactionOccurrence)=
        compareValues(
            liveData.categoryMap[transA.transaction.budgetCategoryId]?.name,
            liveData.categoryMap[transB.transaction.budgetCategoryId]?.name)
}
