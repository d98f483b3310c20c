package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Date picker dialog with an optional "show year" switch (a birthday may have no year).
 * [onModification] gets the chosen day at midnight and whether the year is shown; with
 * [forceLeapYear], a date picked without year is moved to a leap year so that 29 February stays valid.
 */
@Composable
fun FWDatePickerShowYearSelection(
    initialDate: LocalDate = LocalDate.now(),
    initialShowYear: Boolean = true,
    forceLeapYear: Boolean = true,
    showYearSwitch: Boolean = true,
    onDismiss: () -> Unit = {},
    onModification: (LocalDateTime, Boolean) -> Unit,
) {
    DatePickerShowYearSelectionContent(
        initialDate = initialDate,
        initialShowYear = initialShowYear,
        forceLeapYear = forceLeapYear,
        showYearSwitch = showYearSwitch,
        selectableDates = null,
        onDismiss = onDismiss,
        onConfirm = onModification,
    )
}

/**
 * The same picker as a plain dialog with the "show year" switch: [onConfirm] gets the chosen day
 * and whether the year is shown.
 */
@Composable
fun FWDatePickerShowYearSelection(
    initialDate: LocalDate,
    showYear: Boolean,
    onDismissRequest: () -> Unit,
    onConfirm: (LocalDateTime, Boolean) -> Unit,
) {
    DatePickerShowYearSelectionContent(
        initialDate = initialDate,
        initialShowYear = showYear,
        forceLeapYear = true,
        showYearSwitch = true,
        selectableDates = null,
        onDismiss = onDismissRequest,
        onConfirm = onConfirm,
    )
}

/**
 * The picker without the year switch, for a date range. With [isSelectableDate], only today and
 * later days can be picked; [includePreselectedDateInSelectableDates] keeps [initialDate] pickable
 * too when it is in the past.
 */
@Composable
fun FWDatePickerShowYearSelection(
    initialDate: LocalDate,
    isSelectableDate: Boolean,
    includePreselectedDateInSelectableDates: Boolean,
    onDismiss: () -> Unit,
    onDateSelected: (LocalDateTime, Boolean) -> Unit,
) {
    val selectableDates = if (!isSelectableDate) null else object : SelectableDates {
        override fun isSelectableDate(utcTimeMillis: Long): Boolean {
            val day = Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).toLocalDate()
            return !day.isBefore(LocalDate.now()) || (includePreselectedDateInSelectableDates && day == initialDate)
        }

        override fun isSelectableYear(year: Int): Boolean = year >= LocalDate.now().year ||
                (includePreselectedDateInSelectableDates && year == initialDate.year)
    }
    DatePickerShowYearSelectionContent(
        initialDate = initialDate,
        initialShowYear = true,
        forceLeapYear = false,
        showYearSwitch = false,
        selectableDates = selectableDates,
        onDismiss = onDismiss,
        onConfirm = onDateSelected,
    )
}

@Composable
private fun DatePickerShowYearSelectionContent(
    initialDate: LocalDate,
    initialShowYear: Boolean,
    forceLeapYear: Boolean,
    showYearSwitch: Boolean,
    selectableDates: SelectableDates?,
    onDismiss: () -> Unit,
    onConfirm: (LocalDateTime, Boolean) -> Unit,
) {
    // The picker works on UTC midnights
    val initialMillis = initialDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    val state = if (selectableDates != null) {
        rememberDatePickerState(initialSelectedDateMillis = initialMillis, selectableDates = selectableDates)
    } else {
        rememberDatePickerState(initialSelectedDateMillis = initialMillis)
    }
    var showYear by remember { mutableStateOf(initialShowYear) }

    DralaDexTheme {
        DatePickerDialog(
            colors = DatePickerDefaults.colors(containerColor = FWTheme.colors.surfaceContainerHigh),
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    enabled = state.selectedDateMillis != null,
                    onClick = {
                        state.selectedDateMillis?.let { millis ->
                            var date = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
                            // A date without year is kept in a leap year, so 29 February stays valid
                            if (!showYear && forceLeapYear) date = date.withYear(LEAP_YEAR)
                            onConfirm(date.atStartOfDay(), showYear)
                        }
                    },
                ) { Text(text = stringResource(R.string.action_OK)) }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) { Text(text = stringResource(R.string.cancel_btn)) }
            },
        ) {
            // the dialog lays its content in a Box: the column puts the switch under the picker
            Column(Modifier.verticalScroll(rememberScrollState())) {
                DatePicker(state = state, showModeToggle = false)
                if (showYearSwitch) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(text = stringResource(R.string.common_show_year))
                        Switch(checked = showYear, onCheckedChange = { showYear = it })
                    }
                }
            }
        }
    }
}

/** A leap year, for dates kept without year. */
private const val LEAP_YEAR = 2000
