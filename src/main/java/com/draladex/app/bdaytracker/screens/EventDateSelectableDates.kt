package com.draladex.app.bdaytracker.screens

import androidx.compose.material3.SelectableDates

import com.draladex.app.bdaytracker.SpecialDaysViewModel

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

class EventDateSelectableDates(private val newEvent: SpecialDaysViewModel.AddEditEventObject): SelectableDates {
    override fun isSelectableYear(year: Int): Boolean {
        return super.isSelectableYear(year)
    }

    /**
     * When the event's dateTime is set, a date is selectable only if it is strictly later than one day before it.
     * The comparison uses the device's time zone.
     */
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        val localDateTime = Instant.ofEpochMilli(utcTimeMillis)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
        return newEvent.dateTime?.let { localDateTime.isAfter(it.minusDays(1)) } ?: true
    }
}
