/*
 * Lists the recurrence choices, each with a string-resource label, the RecurrencyEnum it maps to,
 * an optional byMonthDay value and an icon that defaults to ic_repeat_24dp.
 */
package com.draladex.app.event.edit.recurrency

import com.draladex.R
import com.dranero.fiz.api.task.RecurrencyEnum

/**
 * Standard options of recurrence
 */
enum class StandardRecurrenceEnum(var label: Int, var rec: RecurrencyEnum, var byMonthDay: String? = null, var icon: Int = R.drawable.ic_repeat_24dp) {
    /**
     * One-time maps to RecurrencyEnum.NONE and gets a no-repeat icon.
     */
    ONE_TIME_ONLY(R.string.recurrence_one_time_only, RecurrencyEnum.NONE, icon = R.drawable.ic_no_repeat),
    EVERY_DAY(R.string.recurrence_every_day, RecurrencyEnum.DAILY, icon = R.drawable.ic_repeat_options_every_day),
    EVERY_WEEKDAY(R.string.recurrence_every_weekday, RecurrencyEnum.DAYWEEK, icon = R.drawable.ic_repeat_options_every_weekday),
    EVERY_WEEK(R.string.recurrence_every_week, RecurrencyEnum.WEEKLY, icon = R.drawable.ic_repeat_options_every_week),
    EVERY_TWO_WEEKS(R.string.recurrence_every_two_weeks, RecurrencyEnum.BIWEEKLY, icon = R.drawable.ic_repeat_options_every_two_week),
    EVERY_MONTH(R.string.recurrence_every_month, RecurrencyEnum.MONTHLY, icon = R.drawable.ic_repeat_options_every_month),
    /**
     * This shares MONTHLY with EVERY_MONTH, so only byMonthDay "-1" tells the two apart when
     * matching by rec. It is the only entry that keeps the default icon.
     */
    EVERY_LAST_DAY_OF_THE_MONTH(R.string.recurrence_every_last_day_of_the_month, RecurrencyEnum.MONTHLY, "-1"),
    EVERY_YEAR(R.string.recurrence_every_year, RecurrencyEnum.YEARLY, icon = R.drawable.ic_repeat_options_every_year),
}
