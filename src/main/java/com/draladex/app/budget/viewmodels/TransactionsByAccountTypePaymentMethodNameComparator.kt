/*
 * Orders occurrences by payment method name, read from the live data's payment-method map on each
 * comparison; an unmapped method or null name sorts first.
 */
package com.draladex.app.budget.viewmodels

import kotlin.comparisons.compareValues

class TransactionsByAccountTypePaymentMethodNameComparator(private val liveData: BudgetViewModel.TransactionListLiveData) :
    Comparator<BudgetTransactionOccurrence> {

    override fun compare(transA: BudgetTransactionOccurrence, transB: BudgetTransactionOccurrence)=
        compareValues(
            liveData.paymentMethodMap[transA.transaction.paymentMethodId]?.name,
            liveData.paymentMethodMap[transB.transaction.paymentMethodId]?.name)
}
