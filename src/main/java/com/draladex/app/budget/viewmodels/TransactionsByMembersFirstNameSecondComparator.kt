/*
 * Compares occurrences by the first name looked up in the profile map under each related account
 * id; a missing profile or null name ranks lowest.
 */
package com.draladex.app.budget.viewmodels

import kotlin.comparisons.compareValues

class TransactionsByMembersFirstNameSecondComparator(private val liveData: BudgetViewModel.TransactionListLiveData) :
    Comparator<BudgetTransactionOccurrence> {

    override fun compare(transA: BudgetTransactionOccurrence, transB: BudgetTransactionOccurrence)=
        compareValues(
            liveData.profileMap[transA.transaction.relatedAccountId]?.firstName,
            liveData.profileMap[transB.transaction.relatedAccountId]?.firstName)
}
