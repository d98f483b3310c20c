package com.draladex.app.budget.viewmodels

import com.dranero.fiz.api.budget.BudgetTransactionBean
import com.dranero.tools.recur.IHasDate

/**
 * Encapsulates a budget transaction occurrence
 */
data class BudgetTransactionOccurrence(
    var transaction: BudgetTransactionBean,
    val occurrence: IHasDate,
    val occurrenceIdx: Int?) {

    // a missing index counts as occurrence 0
    val isPaid = transaction.paidOccurence?.contains(occurrenceIdx ?: 0) ?: false
}
