/*
 * Orders occurrences by the first name of the profile mapped to the transaction's related account
 * id; unmatched accounts or null names come first.
 */
package com.draladex.app.budget.viewmodels

import kotlin.comparisons.compareValues

class TransactionsByMembersFirstNameComparator(private val liveData: BudgetViewModel.TransactionListLiveData) :
    Comparator<BudgetTransactionOccurrence> {

    override fun compare(transA: BudgetTransactionOccurrence, transB: BudgetTransactionOccurrence)=
        compareValues(
            liveData.profileMap[transA.transaction.relatedAccountId]?.firstName,
            liveData.profileMap[transB.transaction.relatedAccountId]?.firstName)
}
