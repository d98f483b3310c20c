/*
 * A Date set to its creation moment that carries an event count and prints itself as a localized
 * date with weekday.
 */
package com.draladex.app.mealplanner.model

import android.content.Context
import android.text.format.DateUtils

import java.util.Date

class DateItem(private val context: Context, val eventCount: Int) : Date() {

    override fun toString(): String {
        return DateUtils.formatDateTime(
            context,
            time,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY,
        )
    }
}
