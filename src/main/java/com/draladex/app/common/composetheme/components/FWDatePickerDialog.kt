/*
 * Wraps the Material 3 date and time pickers in dialogs that take their colors from the app theme.
 * Neither dialog reacts to a dismiss request: the caller's onDismiss runs only from Cancel, or
 * from OK right after the selection callback has fired. The date dialog reports selectedDateMillis
 * from a hoisted DatePickerState and enables OK only once a date exists. The time dialog uses
 * DatePickerDialog as a frame around a TimePicker and reports the hour and minute of a
 * caller-owned TimePickerState. Preview functions render both dialogs with no-op callbacks.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

/**
 * The default state is remembered in the caller's composition and starts with no selection.
 * Passing a state lets the caller preset a date or read the selection elsewhere. The Long handed
 * to onDateSelected is DatePickerState.selectedDateMillis, which Material 3 keeps as the UTC start
 * of the chosen day.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FWDatePickerDialog(
    state: DatePickerState = rememberDatePickerState(),
    onDateSelected: (timestampUtcStartOfDay: Long) -> Unit,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // derivedStateOf reduces the selection to a boolean, so the OK button recomposes only when the
    // selection goes between null and non-null. Changing from one chosen date to another leaves
    // the value true and triggers nothing.
    val okBtnEnabled by remember { derivedStateOf { state.selectedDateMillis != null } }
    DralaDexTheme {
        // Colors are read inside DralaDexTheme so that FWTheme resolves to this theme's values
        // rather than the caller's.
        val bg = FWTheme.colors.surfaceContainerHigh
        // These colors cover only the dialog frame behind the buttons. The inner DatePicker gets
        // its own color set below.
        DatePickerDialog(
            colors = DatePickerDefaults.colors(
                containerColor = bg,
            ),
            onDismissRequest = {
                // Dismissal only happens through the buttons
            },
            confirmButton = {
                TextButton(
                    enabled = okBtnEnabled,
                    onClick = {
                        if (state.selectedDateMillis != null) {
                            // The enabled flag comes from the last composition, so the click
                            // checks the selection for null again before using it. onDateSelected
                            // runs before onDismiss, so the caller has the value before it removes
                            // the dialog.
                            onDateSelected(state.selectedDateMillis!!)
                            onDismiss()
                        }
                    },
                ) {
                    Text(
                        text = stringResource(R.string.action_OK),
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        onDismiss()
                    },
                ) {
                    Text(
                        text = stringResource(R.string.cancel_btn),
                    )
                }
            },
        ) {
            // With showModeToggle the user can switch between the calendar grid and typed input.
            // Both modes write into the same state that the OK button reads.
            DatePicker(
                state = state,
                showModeToggle = true,
                colors = DatePickerDefaults.colors(
                    containerColor = FWTheme.colors.surfaceContainer,
                    titleContentColor = FWTheme.colors.textPrimary,
                    headlineContentColor = FWTheme.colors.primary,
                    weekdayContentColor = FWTheme.colors.textSecondary,
                    navigationContentColor = FWTheme.colors.textSecondary,
                    selectedYearContentColor = FWTheme.colors.onPrimary,
                    selectedYearContainerColor = FWTheme.colors.primary,
                    dayContentColor = FWTheme.colors.textPrimary,
                    selectedDayContentColor = FWTheme.colors.onPrimary,
                    selectedDayContainerColor = FWTheme.colors.primary,
                    dividerColor = FWTheme.colors.screenBackground,
                    todayContentColor = FWTheme.colors.primary,
                    todayDateBorderColor = FWTheme.colors.primary,
                ),
            )
        }
    }
}

/**
 * Unlike the date dialog, OK is always enabled, because a TimePickerState always holds an hour and
 * minute. The caller must supply the state, which is where 24-hour or AM/PM display is chosen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FWTimePickerDialog(
    title: String = stringResource(R.string.common_select_time),
    datePickerState: TimePickerState,
    onTimeSelected: (hour: Int, minute: Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    DralaDexTheme {
        val bg = FWTheme.colors.surfaceContainerHigh
        // DatePickerDialog serves only as a frame that provides the confirm and dismiss slots.
        // Everything shown comes from the content lambda below.
        DatePickerDialog(
            colors = DatePickerDefaults.colors(
                containerColor = bg,
                titleContentColor = FWTheme.colors.textPrimary,
                navigationContentColor = FWTheme.colors.primary,
                yearContentColor = FWTheme.colors.primary,
            ),
            onDismissRequest = {
                // Dismissal only happens through the buttons
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        onTimeSelected(datePickerState.hour, datePickerState.minute)
                        onDismiss()
                    },
                ) {
                    Text(
                        text = stringResource(R.string.action_OK),
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        onDismiss()
                    },
                ) {
                    Text(
                        text = stringResource(R.string.cancel_btn),
                    )
                }
            },
        ) {
            // The title is drawn as ordinary content at the top of the frame, using the theme
            // heading style.
            Spacer(Modifier.height(4.dp))

            Text(modifier = Modifier.padding(16.dp), color = FWTheme.colors.textPrimary, style = FWTheme.typography.heading, text = title)
            // copy() starts from the library defaults, so any TimePicker color not listed here
            // keeps its Material default.
            TimePicker(
                state = datePickerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                colors = TimePickerDefaults.colors().copy(
                    clockDialColor = FWTheme.colors.surfaceContainer,
                    clockDialSelectedContentColor = FWTheme.colors.onPrimary,
                    clockDialUnselectedContentColor = FWTheme.colors.textPrimary,
                    selectorColor = FWTheme.colors.primary,
                    containerColor = FWTheme.colors.surfaceContainer,
                    periodSelectorBorderColor = FWTheme.colors.outline,
                    periodSelectorSelectedContainerColor = FWTheme.colors.primaryContainer,
                    periodSelectorUnselectedContainerColor = FWTheme.colors.surface,
                    periodSelectorSelectedContentColor = FWTheme.colors.textPrimary,
                    periodSelectorUnselectedContentColor = FWTheme.colors.onSurface,
                    timeSelectorSelectedContainerColor = FWTheme.colors.primaryContainer,
                    timeSelectorUnselectedContainerColor = FWTheme.colors.screenBackground,
                    timeSelectorSelectedContentColor = FWTheme.colors.textPrimary,
                    timeSelectorUnselectedContentColor = FWTheme.colors.textPrimary,
                ),
            )
        }
    }
}

@Composable
@DarkLightPreview
fun FWTimePickerDialogPreview24() {
    // In 24-hour mode the clock shows 0 to 23. In both modes TimePickerState.hour is reported on
    // that 0–23 scale, so 2 PM reaches onTimeSelected as 14.
    val state = rememberTimePickerState(is24Hour = true)
    FWTimePickerDialog(
        datePickerState = state,
        onTimeSelected = { hour, minute -> },
        onDismiss = { },
    )
}

@DarkLightPreview
@Composable
fun FWTimePickerDialogPreviewAMPMDark() {
    // This state shows the AM/PM period selector. The period selector colors set in
    // FWTimePickerDialog are visible only in this mode.
    val state = rememberTimePickerState(is24Hour = false)
    FWTimePickerDialog(
        datePickerState = state,
        onTimeSelected = { hour, minute -> },
        onDismiss = { },
    )
}

@DarkLightPreview
@Composable
fun FWDatePickerDialogPreview() {
    // This preview uses the default state with no date selected, so OK renders disabled until a
    // day is tapped.
    FWDatePickerDialog(
        onDateSelected = { },
        onDismiss = { },
    )
}
