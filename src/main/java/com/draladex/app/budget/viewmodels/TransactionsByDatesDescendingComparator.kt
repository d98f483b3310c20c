/*
 * Orders occurrences by start date, latest first, by swapping the operands, which also moves null
 * dates to the end.
 */
package com.draladex.app.budget.viewmodels

import kotlin.comparisons.compareValues

class TransactionsByDatesDescendingComparator : Comparator<BudgetTransactionOccurrence> {

    override fun compare(transA: BudgetTransactionOccurrence, transB: BudgetTransactionOccurrence) = compareValues(
        transB.occurrence.startDate,
        transA.occurrence.startDate
    )
}
