/*
 * Presets a date picker's selection from a task's recurrence end date.
 */
package com.draladex.app.task.list

import androidx.compose.material3.DatePickerState
import com.dranero.fiz.api.task.TaskInputBean
import java.util.Calendar

fun setRecurrencyEndDate(
    taskInputBean: TaskInputBean?,
    datePickerState: DatePickerState
) {
    // With no task or no end date, the calendar keeps the current moment, so the picker selects
    // now.
    val calendar = Calendar.getInstance()
    val endDate = taskInputBean?.recurrencyDescriptor?.endDate
    if (endDate != null) {
        calendar.setTime(endDate)
    }
    datePickerState.selectedDateMillis = calendar.timeInMillis
}
