/*
 * Turns a budget transaction into an all-day calendar event, so budget entries can be shown
 * alongside events.
 */
package com.draladex.app.budget

import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.budget.BudgetTransactionBean
import com.dranero.fiz.api.budget.BudgetTransactionType
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.IEvent
import java.util.Currency
import java.util.Locale

@Suppress("SYNTHETIC_PROPERTY_WITHOUT_JAVA_ORIGIN_DEPRECATION")
fun BudgetTransactionBean.toEvent(budget: BudgetBean): IEvent {
    return EventBean().apply {
        // The event id keeps the transaction's owner and object ids under the
        // budgetTransactionAsEvent type.
        setMetaId(MetaId(MetaIdTypeEnum.budgetTransactionAsEvent, this@toEvent.metaId.ownerId, this@toEvent.metaId.objectId))
        // The symbol falls back in steps: "$" first, then the default locale's currency symbol,
        // then the budget's currency if its code is non-blank, with the last one found winning.
        var currencySymbol: String = "$"
        try {
            val defaultCurrency = Currency.getInstance(Locale.getDefault())
            currencySymbol = defaultCurrency.symbol
        } catch (e: IllegalArgumentException) {
            // keep the fallback symbol
        }
        // A null or blank code leaves the locale symbol in place; an unknown code is shown as its
        // raw text.
        budget.currencyCode
            ?.takeIf { it.isNotBlank() }
            ?.let {
                // an unknown currency code is shown as is
                try {
                    val currency = Currency.getInstance(it)
                    currency.getSymbol(Locale.getDefault())
                } catch (e: IllegalArgumentException) {
                    it
                }
            }
            ?.let {
                currencySymbol = it
            }
        val sign = if (this@toEvent.budgetTransactionType == BudgetTransactionType.EXPENSE) "-" else "+"
        // Locale.US gives a dot separator and two decimals whatever the device locale, e.g. 12.5
        // becomes "12.50".
        val formattedAmount = String.format(Locale.US, "%.2f", this@toEvent.amount)
        // Example: no emoji, title "Rent", an expense of 800 in a locale where the symbol is "€"
        // gives "Rent (-€800.00)". With a null title and no emoji, trimStart removes the leading
        // space.
        text = ((if (budget.emoji != null) {
            "${budget.emoji} "
        } else {
            ""
        }) + "${this@toEvent.title ?: ""} (${sign}${currencySymbol}${formattedAmount})").trimStart()
        startDate = this@toEvent.startDate
        endDate = this@toEvent.endDate
        allDay = true
        // The calendar id comes from the budget id, so all transactions of one budget share one
        // calendar.
        calendarId = MetaId(MetaIdTypeEnum.calendarBudget, this@toEvent.budgetId.ownerId, this@toEvent.budgetId.objectId)
        // The related account, if any, becomes the only attendee; otherwise the set is empty.
        attendeeIds = setOfNotNull(this@toEvent.relatedAccountId)
    }
}
