/*
 * Keeps the start-date picker's selection steady across header year taps by using the remembered
 * month and original day to ask headerYearTapDateMillis for a date, applying any differing result,
 * then storing the displayed month for the next call.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState

import java.time.Instant
import java.time.YearMonth
import java.time.ZoneOffset

// Re-applies the selected day after a header year tap, then remembers the displayed month.
fun syncPreviousStartMonth(pickerState: DatePickerState, startOriginalDay: Int, previousStartYm: MutableState<YearMonth>) {
    val prev = previousStartYm.value
    val savedPickerMillis = headerYearTapDateMillis(pickerState, prev, startOriginalDay)
    if (savedPickerMillis != null && savedPickerMillis != pickerState.selectedDateMillis) {
        pickerState.selectedDateMillis = savedPickerMillis
    }
    // Read in UTC so the YearMonth matches the picker's UTC-based millis.
    val displYm = Instant.ofEpochMilli(pickerState.displayedMonthMillis).atZone(ZoneOffset.UTC).toLocalDate()
        .let { YearMonth.of(it.year, it.month) }
    previousStartYm.value = displYm
}
