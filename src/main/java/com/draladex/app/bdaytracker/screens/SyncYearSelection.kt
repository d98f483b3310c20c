/*
 * Updates a date picker's selection when headerYearTapDateMillis yields a target from the
 * previously displayed month and originalDay. It then records the displayed month and the selected
 * date into the given states. Picker millis are converted to dates in UTC throughout.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset

internal fun syncYearSelection(
  pickerState: DatePickerState,
  originalDay: Int,
  previousYm: MutableState<YearMonth>,
  currentDate: MutableState<LocalDate>,
) {
  val previousYearMonth = previousYm.value
  headerYearTapDateMillis(pickerState, previousYearMonth, originalDay)?.let { targetMillis ->
    if (pickerState.selectedDateMillis != targetMillis) {
      pickerState.selectedDateMillis = targetMillis
    }
  }
  // Saved after the check, so the next call compares against this month.
  previousYm.value =
    pickerState.displayedMonthMillis
      .let { Instant.ofEpochMilli(it) }
      .atZone(ZoneOffset.UTC).toLocalDate()
      .let { YearMonth.of(it.year, it.month)}
  pickerState.selectedDateMillis?.let {
    currentDate.value = Instant.ofEpochMilli(it)
      .atZone(ZoneOffset.UTC).toLocalDate()
  }
}
