package com.draladex.app.common.views.multipledatesbottomsheet

import java.util.Calendar

/**
 * Calendar arithmetic for [MultipleDatesPickerMonthView]. Days are (year, 0-based month, day of
 * month) triples, as in [Calendar].
 */
object MultipleDatesPickerMonthViewUtils {

    /**
     * A calendar on the first day of the week (per the locale) that holds the first of
     * [startMonth]; the week header starts from it.
     */
    fun getCalendarWeek(startMonth: Calendar): Calendar {
        val week = Calendar.getInstance()
        week.timeInMillis = startMonth.timeInMillis
        week.set(Calendar.DAY_OF_MONTH, 1)
        val offset = (week.get(Calendar.DAY_OF_WEEK) - week.firstDayOfWeek + 7) % 7
        week.add(Calendar.DAY_OF_MONTH, -offset)
        return week
    }

    /**
     * The first day shown in the month grid: the start of the week that holds the first of
     * [startMonth], i.e. the same day as [week].
     */
    fun getCalendarFirstDay(startMonth: Calendar, week: Calendar): Calendar {
        val first = Calendar.getInstance()
        first.timeInMillis = week.timeInMillis
        return first
    }

    /**
     * True when [day] lies within [startDate]..[endDate], both inclusive; a null bound is open.
     */
    fun tripletShouldBeVisible(
        startDate: Triple<Int, Int, Int>?,
        endDate: Triple<Int, Int, Int>?,
        day: Triple<Int, Int, Int>
    ): Boolean {
        if (startDate != null && compare(day, startDate) < 0) return false
        if (endDate != null && compare(day, endDate) > 0) return false
        return true
    }

    /**
     * Toggles [day]: a selected day is removed, another one added, if it belongs to the month of
     * [firstDayOfMonth] and lies within the bounds.
     */
    fun onDayClick(
        day: Triple<Int, Int, Int>,
        firstDayOfMonth: Calendar,
        startDate: Triple<Int, Int, Int>?,
        endDate: Triple<Int, Int, Int>?,
        isSelected: Boolean,
        selection: List<Triple<Int, Int, Int>>,
        onAddDate: (Triple<Int, Int, Int>) -> Unit,
        onRemoveDate: (Triple<Int, Int, Int>) -> Unit
    ) {
        if (day.second != firstDayOfMonth.get(Calendar.MONTH) || !tripletShouldBeVisible(startDate, endDate, day)) return
        if (isSelected || selection.contains(day)) {
            onRemoveDate(day)
        } else {
            onAddDate(day)
        }
    }

    private fun compare(a: Triple<Int, Int, Int>, b: Triple<Int, Int, Int>): Int =
        compareValuesBy(a, b, { it.first }, { it.second }, { it.third })
}
