@file:JvmName("CalendarExtensionsKt")

package com.draladex.app.event.extensions

import com.dranero.fiz.api.settings.ISettingsPerFamily

import java.util.Calendar

fun Calendar.setFirstDayOfWeekFromCalendarSettings(calendarSettings: ISettingsPerFamily?): Calendar {
    return setFirstDayOfWeekFromDralaDexDay(calendarSettings?.calendarFirstDayOfWeek)
}

fun Calendar.setFirstDayOfWeekFromMealPlannerSettings(calendarSettings: ISettingsPerFamily?): Calendar {
    return setFirstDayOfWeekFromDralaDexDay(calendarSettings?.mealplannerFirstDayOfWeek)
}

/**
 * DralaDex day numbers run from 1 = Monday to 7 = Sunday, while Calendar runs from SUNDAY = 1 to
 * SATURDAY = 7.
 */
fun Calendar.setFirstDayOfWeekFromDralaDexDay(firstDayFromSetting: Int?): Calendar {
    // Set first day of week
    val firstDayWeek = when (firstDayFromSetting) {
        // A null setting or a value outside 1..7 falls back to the default locale's first day,
        // read from a fresh Calendar rather than this one.
        1 -> Calendar.MONDAY
        2 -> Calendar.TUESDAY
        3 -> Calendar.WEDNESDAY
        4 -> Calendar.THURSDAY
        5 -> Calendar.FRIDAY
        6 -> Calendar.SATURDAY
        7 -> Calendar.SUNDAY
        else -> Calendar.getInstance().firstDayOfWeek
    }
    this.firstDayOfWeek = firstDayWeek

    return this
}

fun Calendar.getDralaDexDay(): Int? {
    return when (get(Calendar.DAY_OF_WEEK)) {
        Calendar.SUNDAY -> 7
        Calendar.MONDAY -> 1
        Calendar.TUESDAY -> 2
        Calendar.WEDNESDAY -> 3
        Calendar.THURSDAY -> 4
        Calendar.FRIDAY -> 5
        Calendar.SATURDAY -> 6
        else -> null
    }
}

fun Calendar.getFirstDayOfWeekHasDralaDexDay(): Int {
    return when (firstDayOfWeek) {
        Calendar.SUNDAY -> 7
        Calendar.MONDAY -> 1
        Calendar.TUESDAY -> 2
        Calendar.WEDNESDAY -> 3
        Calendar.THURSDAY -> 4
        Calendar.FRIDAY -> 5
        Calendar.SATURDAY -> 6
        else -> Calendar.getInstance().firstDayOfWeek
    }
}

/**
 * Move the date in the [Calendar] to the next day of the week specified.
 */
fun Calendar.moveDownToDralaDexDay(dralaDexDayNumber: Int): Calendar {
    // Converts to Calendar numbering: 7 (Sunday) becomes 1 and the others add one, so 1 (Monday)
    // becomes 2 = Calendar.MONDAY.
    val dayNumber = when (dralaDexDayNumber) {
        7 -> 1
        else -> dralaDexDayNumber.inc()
    }
    // If the date is already on that day, it stays unchanged. Otherwise it steps forward at most
    // six days. An argument outside 1..7 matches no day, so the loop never ends.
    while (get(Calendar.DAY_OF_WEEK) != dayNumber) {
        add(Calendar.DAY_OF_MONTH, 1)
    }
    return this
}

/**
 * Move the date in the [Calendar] to the previous day of the week specified.
 */
fun Calendar.moveUpToDralaDexDay(dralaDexDayNumber: Int): Calendar {
    val dayNumber = when (dralaDexDayNumber) {
        7 -> 1
        else -> dralaDexDayNumber.inc()
    }
    // Same conversion and rule as above, but stepping back up to six days.
    while (get(Calendar.DAY_OF_WEEK) != dayNumber) {
        add(Calendar.DAY_OF_MONTH, -1)
    }
    return this
}
