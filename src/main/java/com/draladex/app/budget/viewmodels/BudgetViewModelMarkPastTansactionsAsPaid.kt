/*
 * Turns unpaid past occurrences into per-occurrence ids and passes them, with the current family
 * scope, to the paid/unpaid marker; if there are none, ended is called immediately with an empty
 * list.
 */
package com.draladex.app.budget.viewmodels

import com.draladex.app.budget.fragments.transactions.TransactionDetailsFragment
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.common.MetaId

fun BudgetViewModel.markPastTansactionsAsPaid(paid:Boolean, ended : (Collection<MetaId>) -> Unit){
    // ids of every past occurrence not paid yet
    val list = getAllPastTransactionsOccurences{ it.isPaid == false }.map {
        // The occurrence index becomes the fourth id part, and is null when absent.
        MetaId(it.transaction.metaId.type, it.transaction.metaId.ownerId, it.transaction.metaId.objectId, it.occurrenceIdx?.toLong())
    }
    if(list.isNotEmpty()) {
        val familyScope = MultiFamilyManager.get().familyScope
        TransactionDetailsFragment.markTransactionPaidOrUnpaid(list, paid, familyScope, ended)
    } else
        ended(emptyList())
}
