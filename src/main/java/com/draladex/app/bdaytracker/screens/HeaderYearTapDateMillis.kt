package com.draladex.app.bdaytracker.screens

import androidx.compose.material3.DatePickerState
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset

/**
 * When the picker now shows the same month of another year than [previousYearMonth] (the user
 * picked a year in the header), returns the UTC millis of [originalDay] in that month, clamped to
 * its length (29 February becomes the 28th in other years). Returns null for any other change.
 */
internal fun headerYearTapDateMillis(
    pickerState: DatePickerState,
    previousYearMonth: YearMonth,
    originalDay: Int,
): Long? {
    val displayed = Instant.ofEpochMilli(pickerState.displayedMonthMillis).atZone(ZoneOffset.UTC).toLocalDate()
    val displayedYm = YearMonth.of(displayed.year, displayed.month)
    if (displayedYm.year == previousYearMonth.year || displayedYm.month != previousYearMonth.month) return null
    val day = originalDay.coerceIn(1, displayedYm.lengthOfMonth())
    return LocalDate.of(displayedYm.year, displayedYm.month, day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
}
