/*
 * Orders rows by amount, lowest first; a null amount is read as 0.0 and so ties with zero.
 */
package com.draladex.app.budget.viewmodels

import kotlin.comparisons.compareValues

class TransactionsByMembersAmountComparator : Comparator<TransactionListModelView> {

    override fun compare(transA: TransactionListModelView, transB: TransactionListModelView) = compareValues(
        transA.amount ?: 0.0,
        transB.amount ?: 0.0
    )
}
