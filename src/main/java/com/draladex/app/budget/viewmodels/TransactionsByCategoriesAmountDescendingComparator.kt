/*
 * Sorts rows descending by amount, with transB passed first; a null amount is compared as 0.0.
 */
package com.draladex.app.budget.viewmodels

import kotlin.comparisons.compareValues

class TransactionsByCategoriesAmountDescendingComparator : Comparator<TransactionListModelView> {

    override fun compare(transA: TransactionListModelView, transB: TransactionListModelView) = compareValues(
        transB.amount ?: 0.0,
        transA.amount ?: 0.0
    )
}
