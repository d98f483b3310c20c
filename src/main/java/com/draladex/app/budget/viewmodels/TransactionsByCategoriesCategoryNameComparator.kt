/*
 * Compares occurrences by the category name found under each transaction's budget category id; a
 * missing entry yields null, which compareValues ranks lowest.
 */
package com.draladex.app.budget.viewmodels

import kotlin.comparisons.compareValues

class TransactionsByCategoriesCategoryNameComparator(private val liveData: BudgetViewModel.TransactionListLiveData) :
    Comparator<BudgetTransactionOccurrence> {

    override fun compare(transA: BudgetTransactionOccurrence, transB: BudgetTransactionOccurrence)=
        compareValues(
            liveData.categoryMap[transA.transaction.budgetCategoryId]?.name,
            liveData.categoryMap[transB.transaction.budgetCategoryId]?.name)
}
