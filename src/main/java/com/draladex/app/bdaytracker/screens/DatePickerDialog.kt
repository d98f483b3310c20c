package com.draladex.app.bdaytracker.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Shows the platform date picker (com.draladex.util.DatePickerDialog) with [message] as its
 * title, set to [initialDate], for as long as this is composed. OK gives the picked day as a
 * calendar at midnight in the zone of [initialDate]; closing it otherwise calls [onDismiss], and
 * the cancel button or back also [onCancel].
 */
@Composable
fun DatePickerDialog(
    message: String,
    initialDate: ZonedDateTime,
    onConfirm: (GregorianCalendar) -> Unit,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
) {
    val context = LocalContext.current
    val confirm by rememberUpdatedState(onConfirm)
    val dismiss by rememberUpdatedState(onDismiss)
    val cancel by rememberUpdatedState(onCancel)
    // Shown once per entry into composition; a new date does not reopen it.
    DisposableEffect(Unit) {
        var confirmed = false
        val dialog = com.draladex.util.DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                val calendar = GregorianCalendar.from(initialDate.withYear(year).withMonth(month + 1).withDayOfMonth(dayOfMonth)
                    .toLocalDate().atStartOfDay(initialDate.zone))
                confirmed = true
                confirm(calendar)
            },
            initialDate.year,
            initialDate.monthValue - 1,
            initialDate.dayOfMonth,
            Calendar.getInstance().firstDayOfWeek
        )
        dialog.setTitle(message)
        dialog.setCancelLister { cancel() }
        // Closing after OK is not a dismissal.
        dialog.setOnDismissListener { if (!confirmed) dismiss() }
        dialog.show()
        onDispose {
            // Removing the listener first keeps a dispose from reporting a dismissal.
            dialog.setOnDismissListener(null)
            dialog.dismiss()
        }
    }
}
