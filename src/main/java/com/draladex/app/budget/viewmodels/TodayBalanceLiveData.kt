/*
 * Keeps a running balance for one budget up to the end of the current day. Two source callbacks
 * store the latest transaction list and budget in fields, and compute reads those fields. It
 * filters the transactions to the budget, expands them into dated occurrences from the budget's
 * start until tonight, and sums revenues minus expenses, counting only paid occurrences when the
 * budget asks for that. The sum is published through setOrPostValue, or 0.0 when the budget or its
 * recurrence descriptor is missing.
 */
package com.draladex.app.budget.viewmodels

import com.draladex.backend.cache.CacheResultLiveData
import com.draladex.backend.cache.impl2.cacheimpl.livedataimpl.CacheResultMediatorLiveDataImpl
import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum
import com.dranero.fiz.api.budget.BudgetTransactionBean
import com.dranero.fiz.api.budget.BudgetTransactionType
import com.dranero.tools.recur.HasDateSimpleBean
import com.dranero.tools.recur.IHasDate
import java.util.Calendar

class TodayBalanceLiveData : CacheResultMediatorLiveDataImpl<Double?>() {

    private var budget: BudgetBean? = null
    private var transactionList: List<BudgetTransactionBean> = ArrayList()

    fun initMediator(
        budgetTransactionListLiveData: CacheResultLiveData<List<BudgetTransactionBean>>,
        budgetLiveData: BudgetViewModel.BudgetLiveData
    ) {
        // Publishes 0.0 first, so observers see a balance before either source has delivered.
        setOrPostValue(0.0)
        addImmediateSource(budgetTransactionListLiveData) { transactionList ->
            this.transactionList = transactionList!!
        }
        addImmediateSource(budgetLiveData) { budget ->
            this.budget = budget
        }
    }

    override fun compute() {
        if (budget?.getRecurrencyDescriptor() == null) {
            setOrPostValue(0.0)
        } else {
            budget?.let { currentBudget ->
                val budgetTransactionList = transactionList.filter {
                    // Only transactions whose budgetId equals the budget's metaId count toward its
                    // balance.
                    it.budgetId == currentBudget.metaId
                }

                val startCalendar = BudgetViewModel.computeStartCalendarOfBudget(currentBudget, budgetTransactionList)
                // Balance is computed up to the end of today
                val optimizedEndCalendar = Calendar.getInstance().apply {
                    // Moves the current time to 23:59:59.000 today, so occurrences scheduled at
                    // any hour today are included.
                    this[Calendar.HOUR_OF_DAY] = 23
                    this[Calendar.MINUTE] = 59
                    this[Calendar.SECOND] = 59
                    this[Calendar.MILLISECOND] = 0
                }

                val dates: IHasDate = HasDateSimpleBean().apply {
                    allDay = false
                    startDate = startCalendar.time
                    endDate = optimizedEndCalendar.time
                }

                var sumValue = 0.0

                BudgetViewModel.computeTransactionIntervalList(dates, budgetTransactionList)
                    .filter {
                        // When paidUsage is PAID, only paid occurrences count; any other setting
                        // keeps them all.
                        if (currentBudget.paidUsage == BudgetPaidUsageEnum.PAID) it.isPaid else true
                    }.forEach { transactionInterval ->

                        val value = when (transactionInterval.transaction.budgetTransactionType) {
                            // Expenses subtract and revenues add, so an expense of 30 and a
                            // revenue of 100 give 70; any other type adds nothing.
                            BudgetTransactionType.EXPENSE -> -transactionInterval.transaction.amount
                            BudgetTransactionType.REVENUE -> transactionInterval.transaction.amount
                            else -> 0.0
                        }
                    sumValue += value!!
                }
                setOrPostValue(sumValue)
            }
        }
    }

}
