/*
 * Gathers the calendars of a CalendarGroupBean from its seven source lists into one sorted set
 * without duplicates, either only activated calendars or all of them. Folders in `mine` are
 * replaced by their sub-calendars, and Google and Outlook entries contribute only their linked
 * calendars.
 */
package com.draladex.util

import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarGroupBean

import java.util.TreeSet

fun CalendarGroupBean.getActivatedCalendarsAndSubCalendars(): Collection<CalendarBean> {
    // TreeSet orders entries by CalendarBean's natural ordering, so a calendar that appears in
    // several sources, or compares equal to another, is kept once.
    val calendars = TreeSet<CalendarBean>()

    // 1. my calendars
    mine.forEach { cal ->
        if (cal.isFolder && cal.isActivated) {
            // subcalendars
            calendars.addAll(cal.calendars.filter { it.isActivated })
        } else if (cal.isActivated) {
            // An activated folder is never added itself, only its activated children; an inactive
            // folder contributes nothing, even if its children are activated.
            calendars.add(cal)
        }
    }

    // 2. family calendars
    families.forEach {
        if (it.isActivated) {
            calendars.add(it)
        }
    }

    // 3. suggested calendars
    suggested.forEach {
        if (it.isActivated) {
            calendars.add(it)
        }
    }

    // 4. google calendars
    googles.forEach {
        // A null `linked` list is skipped, and the account entry itself is never added.
        it.linked?.let {
            it.forEach {
                if (it.isActivated) {
                    calendars.add(it)
                }
            }
        }
    }

    // 5. outlook calendars
    outlooks.forEach {
        it.linked?.let {
            it.forEach {
                if (it.isActivated) {
                    calendars.add(it)
                }
            }
        }
    }

    // 6. timetables calendars
    timetables.forEach {
        if (it.isActivated) {
            calendars.add(it)
        }
    }

    // 7. external calendars
    external.forEach {
        if (it.isActivated) {
            calendars.add(it)
        }
    }

    return calendars
}

fun CalendarGroupBean.getAllCalendarsAndSubCalendars(): Collection<CalendarBean> {
    val calendars = TreeSet<CalendarBean>()

    // 1. my calendars
    mine.forEach { cal ->
        if (cal.isFolder) {
            // subcalendars
            calendars.addAll(cal.calendars)
        } else {
            // Unlike the activated variant, folders here add every child whatever its activation
            // state, but still not the folder itself.
            calendars.add(cal)
        }
    }

    // 2. family calendars
    families.forEach {
        calendars.add(it)
    }

    // 3. suggested calendars
    suggested.forEach {
        calendars.add(it)
    }

    // 4. google calendars
    googles.forEach {
        it.linked?.let {
            it.forEach {
                calendars.add(it)
            }
        }
    }

    // 5. outlook calendars
    outlooks.forEach {
        it.linked?.let {
            it.forEach {
                calendars.add(it)
            }
        }
    }

    // 6. timetables calendars
    timetables.forEach {
        calendars.add(it)
    }

    // 7. external calendars
    external.forEach {
        calendars.add(it)
    }

    return calendars
}

fun getCalendarFolders(calendarList: Collection<CalendarBean>): List<CalendarBean> {
    return calendarList.filter { it.isFolder }
}

fun CalendarBean.getActivatedSubCalendars(): Collection<CalendarBean> {
    // Null `calendars` yields an empty list, so callers need no null check.
    return calendars?.filter { it.isActivated } ?: mutableListOf()
}
