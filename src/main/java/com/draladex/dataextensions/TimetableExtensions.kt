/*
 * Works out which week of a repeating multi-week timetable is current and labels weeks with
 * letters. The index counts whole days between the start date and now, divides by seven and wraps
 * by the recurrence interval; the letter adds firstOccurrenceOffset before wrapping.
 */
package com.draladex.dataextensions

import com.dranero.fiz.api.event.TimetableInputBean
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import java.util.Calendar
import kotlin.math.abs

val TimetableInputBean.currentWeekIndex get() = startDate?.let { targetDate ->
    val calendarFirstDayOfWeek = calendarFirstDayOfWeek ?: 1

    val targetCal = Calendar.getInstance().apply {
        // Shifts the stored day by one into Calendar numbering, where SUNDAY is 1; 7 maps to
        // SUNDAY, so 1 becomes 2 (MONDAY).
        firstDayOfWeek =  if(calendarFirstDayOfWeek < 7) calendarFirstDayOfWeek + 1 else Calendar.SUNDAY
        timeInMillis = targetDate.time
    }
    val todayCal = Calendar.getInstance().apply {
        firstDayOfWeek =  if(calendarFirstDayOfWeek < 7) calendarFirstDayOfWeek + 1 else Calendar.SUNDAY
        timeZone = TimeZone.getTimeZone("GMT")
    }

    val localTargetCal = LocalDateTime.ofInstant(Instant.ofEpochMilli(targetCal.timeInMillis), ZoneId.systemDefault()) // Get the person timezone
    val todayDiffTargetCal = LocalDateTime.ofInstant(Instant.ofEpochMilli(todayCal.timeInMillis), ZoneId.systemDefault())

    // abs treats dates before and after the start alike; 17 days gives week 2, and interval 2
    // wraps that to 0.
    val daysBetween = abs(ChronoUnit.DAYS.between(localTargetCal, todayDiffTargetCal).toInt())
    val weekAbs = daysBetween / 7
    return@let weekAbs % recurrencyDescriptor.interval
} ?: 0

/**
 * Weekindex 1, offset 2, interval 3 gives (1+2)%3 = 0, so "A"; no interval gives an empty string.
 */
fun TimetableInputBean.getLetterForWeekIndex(weekIndex:  Int) = recurrencyDescriptor?.interval?.let { weeksLoop ->
    ( 'A' + ((weekIndex + (firstOccurrenceOffset ?: 0)) % weeksLoop) ).toString()
}.orEmpty()
