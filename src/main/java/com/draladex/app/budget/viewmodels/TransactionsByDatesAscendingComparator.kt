/*
 * Orders occurrences by occurrence start date, earliest first; compareValues places a null start
 * date ahead of every date.
 */
package com.draladex.app.budget.viewmodels

import kotlin.comparisons.compareValues

class TransactionsByDatesAscendingComparator : Comparator<BudgetTransactionOccurrence> {

    override fun compare(transA: BudgetTransactionOccurrence, transB: BudgetTransactionOccurrence) = compareValues(
        transA.occurrence.startDate,
        transB.occurrence.startDate
    )
}
