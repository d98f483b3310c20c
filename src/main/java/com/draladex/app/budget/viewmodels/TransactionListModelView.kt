/*
 * Describes one row of a transaction list: either a header, or a transaction occurrence with its
 * title, emoji, amount and optional member.
 */
package com.draladex.app.budget.viewmodels

import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.budget.BudgetTransactionType
import com.dranero.fiz.api.common.MetaId

data class TransactionListModelView(
    var id: MetaId?,
    var title:String,
    var description:String?,
    var emoji: String,
    var amount: Double?,
    var transaction: BudgetTransactionOccurrence?,
    var occurrenceIdx: Int? = null,
    var isHeader: Boolean = false,
    var isPast: Boolean = false,
    var member: IExtendedFamilyMember? = null,
    val isPaid: Boolean = transaction?.isPaid ?: false,
    val type: BudgetTransactionType? = transaction?.transaction?.budgetTransactionType) {

    val hasAttachments: Boolean
    get() = transaction?.transaction?.medias?.isNotEmpty() ?: false
}
