/*
 * Builds the 42-cell month grid and attaches event occurrences to its cells. getEmptyDays lays out
 * six weeks of DayMonthly cells covering the tail of the previous month, the target month and the
 * head of the next, and marks today and the in-month cells. markDaysWithEvents then groups events
 * by day code, copies each multi-day event onto the later days it covers, and stores each group in
 * the matching cell's dayEvents. The two must agree on DateTimeUtil.formatDayCode keys.
 * getMonthName gives the header label.
 */
package com.draladex.app.event.browse.month

import android.content.Context
import com.draladex.R
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListRecyclerFragment.Companion.MONTHS
import com.draladex.app.event.extensions.setFirstDayOfWeekFromCalendarSettings
import com.draladex.backend.event.Day
import com.draladex.backend.event.EventOccurrence
import com.draladex.util.DateTimeUtil
import com.draladex.util.EventUtil
import com.draladex.util.FamilyUtil
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.SUNDAY
import java.util.Date

class MonthlyCalendarDayComputer {
    companion object {
        /**
         * Changes the passed events in place: birthday titles are rewritten and null titles
         * replaced. Cells whose code gets no events keep their existing dayEvents untouched.
         */
        fun markDaysWithEvents(
            days: ArrayList<DayMonthly>,
            events: Collection<EventOccurrence>,
            context: Context,
            familyList: List<IExtendedFamily>?,
            contactMap: List<IContact>
        ) {
            val eventsPerDaysList: HashMap<String, ArrayList<EventOccurrence>> = HashMap()
            for (e in events) {
                val family = FamilyUtil.getExtendedFamily(
                    familyList, MetaId(
                        MetaIdTypeEnum.family,
                        e.metaId.ownerId
                    ).toString()
                )
                if (e.eventType === EventTypeEnum.BIRTHDAY || e.eventType === EventTypeEnum.BIRTHDAY_ACCOUNT) {
                    fixTitleForBirthday(e, context, family, contactMap)
                }
                // Default title for untitled events, applied after the birthday rewrite so a
                // birthday with a resolvable person never shows the placeholder.
                e.text = if (e.text == null) context.getString(R.string.event_no_title) else e.text
                var startDate = EventUtil.getStartDateWithLocalTZForAllDayEvents(e as IEvent)
                var endDate = EventUtil.getEndDateWithLocalTZForAllDayEvents(e)
                // An end before the start is replaced by a value built from the start date, so the
                // day walk below begins and ends near the start day.
                if (endDate.before(startDate)) {
                    endDate = Date(DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(startDate, false))
                }

                // readjust for all-day events to avoid next day if end date set at 00:00
                val cal: Calendar = Calendar.getInstance()
                cal.time = endDate
                // Example: start 10 June 00:00, end 11 June 00:00 becomes 10 June 23:59:59, so the
                // event lands only on 10 June. Zero-length events are skipped so they keep their
                // day.
                if (startDate.compareTo(endDate) != 0 && cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(
                        Calendar.MINUTE
                    ) == 0 && cal.get(Calendar.SECOND) == 0
                ) {
                    cal.add(Calendar.SECOND, -1)
                    endDate = cal.time
                }
                val endDay = Day(endDate)
                var day = Day(startDate)

                // The start day always receives the event with no duplicate check. Only the
                // following days are checked.
                var key = DateTimeUtil.formatDayCode(startDate)
                var eventsPerDay = eventsPerDaysList[key]
                if (eventsPerDay == null) {
                    eventsPerDay = ArrayList()
                }
                eventsPerDay.add(e)
                eventsPerDaysList[key] = eventsPerDay
                // Walks one day at a time after the start day until endDay. An occurrence is not
                // added again to a day that already lists one with the same originalMetaId.
                while (endDay.after(day)) {
                    day = day.addDays(1)
                    key = DateTimeUtil.formatDayCode(day.toDate())
                    eventsPerDay = eventsPerDaysList[key]
                    if (eventsPerDay == null) {
                        eventsPerDay = ArrayList()
                    }
                    var containEvent = false
                    for (e2 in eventsPerDay) {
                        if (e2.originalMetaId == e.originalMetaId) {
                            containEvent = true
                            break
                        }
                    }
                    if (!containEvent) {
                        eventsPerDay.add(e)
                    }
                    eventsPerDaysList[key] = eventsPerDay
                }
            }

            // Add to each day that has events
            val daysWithEvents = ArrayList<DayMonthly>()
            // Two passes: first collect the cells whose code has events, then assign. The !!
            // relies on only cells with a matching key having been collected.
            for (p in days) {
                val key: String = p.code
                if (eventsPerDaysList.keys.contains(key)) {
                    daysWithEvents.add(p)
                }
            }
            for (p in daysWithEvents) {
                p.dayEvents = eventsPerDaysList[p.code]!!
            }
        }


        /**
         * Account-linked birthdays take the family member found by ownerId; otherwise the contact
         * list is scanned and the last contact with an equal metaId wins. If neither is found, the
         * title is left as it was.
         */
        private fun fixTitleForBirthday(
            e: EventOccurrence,
            context: Context, mFamily: ExtendedFamilyBean?,
            mContactMap: List<IContact>?
        ) {
            var author: IExtendedFamilyMember? = null
            var contact: IContact? = null
            if (e.refPersonId.type === MetaIdTypeEnum.account) {
                val authorMetaId = e.refPersonId.ownerId
                author = mFamily?.getMember(authorMetaId)
            } else {
                if (mContactMap != null) {
                    for (contactEntry in mContactMap) {
                        if (e.refPersonId == contactEntry.metaId) {
                            contact = contactEntry
                        }
                    }
                }
            }
            if (author != null) {
                val isSelf: Boolean? = mFamily?.isSelf(context, author)
                // author can only be non-null when mFamily was non-null, since it came from
                // mFamily, so isSelf is set here.
                if (isSelf!!) {
                    e.text = context.getString(
                        R.string.event_eventDay_birthday_title_self,
                        author.firstName
                    )
                } else {
                    e.text = context.getString(R.string.event_eventDay_birthday_title, author.firstName)
                }
            } else if (contact != null) {
                e.text =
                    context.getString(R.string.event_eventDay_birthday_title, contact.firstName)
            }
        }

        /**
         * targetDate is the first of a month (getEmptyDays always passes day 1). The offset is
         * clamped to that month's last day. Example: 1 Feb in a non-leap year with curDayInMonth
         * 30 gives maxDays 28, so 28 Feb is compared with today.
         */
        private fun isToday(targetDate: Day, curDayInMonth: Int): Boolean {
            // use builtin for max number of days
            val maxDays: Int = targetDate.toCalendar().getActualMaximum(Calendar.DAY_OF_MONTH)
            val day: Day
            day = if (curDayInMonth < maxDays) targetDate.addDays(curDayInMonth - 1) else targetDate.addDays(maxDays - 1)
            val nowCode = DateTimeUtil.formatDayCode(System.currentTimeMillis())
            val dayCode: String = DateTimeUtil.formatDayCode(day.toDate())
            return dayCode == nowCode
        }

        /**
         * Always returns 42 cells; each cell's index in the grid is passed to DayMonthly as i.
         */
        fun getEmptyDays(targetDate: Day, calendarSettings: ISettingsPerFamily?): ArrayList<DayMonthly> {
            val days = ArrayList<DayMonthly>(6 * 7) // 6 lines, 7 days in a week
            val c = targetDate.toCalendar()
            if (calendarSettings != null) {
                c.setFirstDayOfWeekFromCalendarSettings(calendarSettings)
            }

            // Target date
            val numDaysInCurrentMonth = c.getActualMaximum(DAY_OF_MONTH) // 28, 29, 30, 31

            // Set to first day of current month
            while (c[DAY_OF_MONTH] != c.getMinimum(DAY_OF_MONTH)) {
                c.add(DAY_OF_MONTH, -1)
            }

            // Add x days back to first day of week
            if (c.firstDayOfWeek != SUNDAY) {
                // For a Sunday-start week, stepping back one day from the 1st gives the weekday
                // number that equals the count of leading cells. Example: if the 1st is a
                // Wednesday, Tuesday gives DAY_OF_WEEK 3, so cells 0–2 are the previous month and
                // cell 3 is the 1st. Other week starts step back firstDayOfWeek days instead.
                c.add(DAY_OF_MONTH, -c.firstDayOfWeek)
            } else {
                c.add(DAY_OF_MONTH, -1)
            }

            // Day of week of the first day shown
            val dayOfFirstWeek = c[DAY_OF_WEEK]

            // Base first day for previous month
            val previousMonth = targetDate.previousMonth()
            val numDaysInPreviousMonth = previousMonth.toCalendar().getActualMaximum(DAY_OF_MONTH)
            // The leading cells end on the previous month's last day. Example: a 31-day previous
            // month with dayOfFirstWeek 3 gives 31 − 3 + 1 = 29, so the cells are numbered 29, 30
            // and 31.
            var previonMonthDayOffset = numDaysInPreviousMonth - dayOfFirstWeek + 1 // minus because 0 index is included

            // Same month init
            var dayOffset = previonMonthDayOffset
            var isCurrentMonth = false
            var m = targetDate

            //  Iterate all numbers of days in interface
            for (i in 0 until 6 * 7) {
                // Months are 0-based here: January (0) wraps to December (11) of the year before,
                // and December wraps to January of the next year below.
                if (i < dayOfFirstWeek) {
                    if (targetDate.month == 0) { // to january
                        m = Day(targetDate.year - 1, 11, 1)
                    } else {
                        m = Day(targetDate.year, targetDate.month - 1, 1)
                    }
                    isCurrentMonth = false
                } else if (i == dayOfFirstWeek) {
                    // First day
                    isCurrentMonth = true
                    m = Day(targetDate.year, targetDate.month, 1)
                    dayOffset = 1

                    // Next month reached
                } else if (dayOffset == numDaysInCurrentMonth + 1) {
                    if (targetDate.month == 11) { // december
                        m = Day(targetDate.year + 1, 0, 1)
                    } else {
                        m = Day(targetDate.year, targetDate.month + 1, 1)
                    }
                    isCurrentMonth = false
                    dayOffset = 1
                }
                // m is always the first of the cell's month, which is what isToday expects.
                val isToday = isToday(m, dayOffset)
                val date = Day(m.year, m.month, dayOffset)
                val dayCode: String = DateTimeUtil.formatDayCode(date.toDate())
                val dayEvents = ArrayList<EventOccurrence>()
                days.add(DayMonthly(date, isCurrentMonth, isToday, dayCode, dayEvents, i))
                dayOffset++
            }
            return days
        }

        /**
         * MONTHS is indexed by the 0-based month. The year is appended only for months outside the
         * current year.
         */
        fun getMonthName(mTargetDate: Day): String {
            var monthName = MONTHS[mTargetDate.month]
            val year: String = mTargetDate.getYear().toString()
            if (!mTargetDate.isThisYear) {
                monthName = "$monthName $year"
            }
            return monthName
        }
    }

}
