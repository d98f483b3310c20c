package com.draladex.app.premium.info

import com.dranero.fiz.api.billing.ICredit

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * Sorts with the given comparator first, then by credit start date, latest first.
 */
class CreditThenByDescendingComparator<T>(
        /**
         * The comparator specifying the primary sort sequence.
         */
        private val comparator: Comparator<T>) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val comparison = comparator.compare(o1, o2)
        // Ties on payment type fall back to start date with o2 and o1 swapped, so later starts
        // come first. compareValues ranks null below any date, so credits without a start date
        // sort last. T must be ICredit, or the casts throw ClassCastException.
        return if (comparison != 0) comparison else compareValues( (o2 as ICredit).startDate, (o1 as ICredit).startDate )
    }
}
