package com.draladex.app.timetables

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.draladex.R
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.DayWeekItem
import com.draladex.app.event.extensions.moveUpToDralaDexDay
import com.draladex.app.timetables.dialogs.TimetableChooseDayDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseDayDialogFragment
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.backend.event.EventOccurrence
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.codec.impl.types.FizDate
import com.dranero.tools.recur.IHasRecurrency
import com.dranero.tools.recur.IHasRecurrencyException
import com.dranero.tools.recur.RecurToolFactory
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Edits one event of a timetable; it is also the listener the recurrence options dialog reports
 * the chosen update option to.
 */
class TimetableEventEditActivity : EditActivity(), TimetableChooseWeekDialogCallbacks, RecurrenceOptionsDialog.OnDialogSelectorListener {

    private var calendar: CalendarTimetableBean? = null
    private var mCountOccurrences = 0
    private var mDuplicate: Boolean? = null
    private var mEvent: IEvent? = null
    var mEventOccurenceMetaId: MetaId? = null
    private var mEventRecurrency: CustomRecurrenceBean? = null
    private var mRecurrenceEndDate: Calendar? = null
    private var mUserEventDurationInMillis: Long = 0

    private lateinit var timetableBean: TimetableBean

    private var mEventStartDate: Calendar? = null
    private var mEventEndDate: Calendar? = null

    fun onEndDayClicked(v: View) {
        // With no timetable start date a full calendar date is picked; otherwise only a weekday is
        // picked and the end stays in its current week.
        if (timetableBean.startDate == null) {
            val cstart = mEventEndDate ?: Calendar.getInstance()
            val settime = com.draladex.util.DatePickerDialog(
                thiz, { _, year, month, dayOfMonth ->
                    mEventEndDate?.set(Calendar.YEAR, year)
                    mEventEndDate?.set(Calendar.MONTH, month)
                    mEventEndDate?.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    // Keeps the range from going negative: a start later than the new end is
                    // pulled back to the end.
                    if (mEventStartDate != null && mEventEndDate != null && mEventStartDate!!.after(mEventEndDate!!)) mEventStartDate?.timeInMillis = mEventEndDate!!.timeInMillis
                    updateDates()
                },
                cstart.get(Calendar.YEAR),
                cstart.get(Calendar.MONTH),
                cstart.get(Calendar.DAY_OF_MONTH),
                Calendar.getInstance().moveUpToDralaDexDay(timetableBean.calendarFirstDayOfWeek).get(Calendar.DAY_OF_WEEK)
            )
            settime.show()
        } else {
            // Without weekends the day dialog gets Saturday and Sunday as excluded days.
            if (timetableBean.showWeekends) {
                TimetableChooseDayDialogFragment(object : TimetableChooseDayDialogCallbacks {
                    override fun onDaySelected(newDay: Int) {
                        val oldWeek = mEventStartDate?.get(Calendar.WEEK_OF_YEAR)
                        mEventEndDate?.set(Calendar.DAY_OF_WEEK, newDay)
                        if (mEventEndDate != null) {
                            // The duration is recomputed from the new end; mEventStartDate must be
                            // set here or the !! throws.
                            mUserEventDurationInMillis = mEventEndDate!!.timeInMillis - mEventStartDate?.timeInMillis!!
                        }
                        updateDates()
                    }
                }).show(thiz, mEventEndDate?.get(Calendar.DAY_OF_WEEK) ?: Calendar.getInstance().firstDayOfWeek, timetableBean.calendarFirstDayOfWeek)
            } else {
                TimetableChooseDayDialogFragment(object : TimetableChooseDayDialogCallbacks {
                    override fun onDaySelected(newDay: Int) {
                        val oldWeek = mEventStartDate?.get(Calendar.WEEK_OF_YEAR)
                        mEventEndDate?.set(Calendar.DAY_OF_WEEK, newDay)
                        updateDates()
                    }
                }).show(thiz, mEventEndDate?.get(Calendar.DAY_OF_WEEK) ?: Calendar.getInstance().firstDayOfWeek, timetableBean.calendarFirstDayOfWeek, arrayListOf(Calendar.SATURDAY, Calendar.SUNDAY))
            }
        }
    }

    /**
     * Each shift below moves by exactly one week, so weekday and time of day are kept. The order
     * matters: the end is fixed first, then both dates are pushed into the timetable's start and
     * finish bounds.
     */
    override fun onSave() {
        if (isEndDateInvalid()) {
            mEventEndDate?.add(Calendar.DATE, 7)
        }
        if (mEventStartDate != null && mEventStartDate!!.before(timetableBean.startDate)) {
            mEventStartDate?.add(Calendar.DATE, 7)
            mEventEndDate?.add(Calendar.DATE, 7)
        }
        if (mEventEndDate != null && mEventEndDate!!.after(timetableBean.finishDate)) {
            mEventStartDate?.add(Calendar.DATE, -7)
            mEventEndDate?.add(Calendar.DATE, -7)
        }

        // A count and an end date are mutually exclusive; a zero count means the series ends by
        // date, or by an empty FizDate when no end date is set.
        if (mEventRecurrency != null) {
            if (mCountOccurrences != 0) {
                mEventRecurrency!!.endOccurence = mCountOccurrences
                mEventRecurrency!!.endDate = null
            } else {
                mEventRecurrency!!.endOccurence = null
                mEventRecurrency!!.endDate = if (mRecurrenceEndDate != null) mRecurrenceEndDate!!.time else FizDate.generateEmptyDate()
            }
            // Runs after the end fields are filled; the check shows its own toast and the save is
            // abandoned.
            if (isRecurrenceRuleInvalid()) {
                return
            }
        }
        // Only an existing, non-duplicated occurrence of a recurring event needs the "which
        // occurrences" choice.
        if (shouldShowRecurrenceOptions()) {
            val hasRecurrencyExceptionHelper = RecurToolFactory.getHasRecurrencyExceptionHelper()
            val occurenceIdx = hasRecurrencyExceptionHelper.getOccurenceIdx(mEventOccurenceMetaId)
            val newEvent = buildValueForServer(mEventRecurrency) as IHasRecurrency
            var oldEvent: IEvent = mEvent!!
            // The exception helper works on the series, so an occurrence is replaced by its
            // original event.
            if (oldEvent is EventOccurrence) {
                oldEvent = oldEvent.originalEvent
            }
            val res = hasRecurrencyExceptionHelper.listUpdateOption(occurenceIdx, newEvent, oldEvent as IHasRecurrencyException, TimeZone.getDefault())
            // With several options the user chooses and saving resumes through the listener.
            // Otherwise saving goes on with the single option, or null when the list is empty.
            if (res.size > 1) {
                val options = arrayOfNulls<CharSequence>(res.size)
                val descriptions = arrayOfNulls<CharSequence>(res.size)
                var c = 0
                for (raoe in res) {
                    // options and descriptions share index c, so each enum name lines up with its
                    // text.
                    options[c] = raoe.name
                    when (raoe) {
                        RecurrencyActionOptionEnum.CHANGE_ONLY_THIS_AND_FOLLOWING -> descriptions[c] = resources.getString(R.string.recurrencyActionOptionEnum_onlyAfter)
                        RecurrencyActionOptionEnum.CHANGE_ONLY_THIS_ONE -> descriptions[c] = resources.getString(R.string.recurrencyActionOptionEnum_onlyOne)
                        else -> descriptions[c] = resources.getString(R.string.recurrencyActionOptionEnum_all)
                    }
                    c++
                }
                val color = ResourcesCompat.getColor(resources, R.color.common_primary, null)
                val recurrenceOptionsDialog = RecurrenceOptionsDialog.newInstance(options, descriptions, resources.getString(R.string.recurrency_options_edit_title), color, this)
                recurrenceOptionsDialog.show(supportFragmentManager, RecurrenceOptionsDialog.TAG)
            } else {
                continueSaving(res.firstOrNull())
            }
        } else {
            continueSaving(null)
        }
    }

    private fun shouldShowRecurrenceOptions(): Boolean {
        return mEvent != null && isOneTimeTimetable() &&
                (mEvent?.recurrencyDescriptor != null && mEvent?.recurrencyDescriptor?.recurrency != RecurrencyEnum.NONE) &&
                mDuplicate != true &&
                mEventOccurenceMetaId != null && mEventOccurenceMetaId?.metaContent != null
    }

    /**
     * Return false if edit is correct, true otherwise.
     * Display an error message if there is an error.
     */
    private fun isRecurrenceRuleInvalid(): Boolean {
        // toDays truncates: a 36-hour event counts as 1 day, a 23-hour one as 0.
        val diffEventDurationInDays = TimeUnit.MILLISECONDS.toDays(mUserEventDurationInMillis)
        val currentDay = DayWeekItem.getDayInServerFormat(mEventStartDate!!.get(Calendar.DAY_OF_WEEK))
        val recurrencyDays = mEventRecurrency!!.byDay
        val recurrencyDaysMonth = mEventRecurrency!!.byMonthDay
        when (mEventRecurrency!!.recurrency) {
            // An event as long as the interval or longer would overlap the next occurrence. With
            // interval 1, a 1-day event is rejected.
            RecurrencyEnum.DAILY -> if (diffEventDurationInDays >= mEventRecurrency!!.interval.toInt()) {
                longToast(R.string.common_exception_distinctOccurenceIntersect)
                return true
            }
            // The duration in days is compared with the interval number as it stands.
            RecurrencyEnum.WEEKLY -> if (diffEventDurationInDays >= mEventRecurrency!!.interval.toInt()) {
                longToast(R.string.common_exception_distinctOccurenceIntersect)
                return true
            }
            RecurrencyEnum.MONTHLY -> {
                // Rejected at the end of this branch when the start weekday is not in byDay, or
                // when a multi-day event has a byDay longer than two characters.
                if (!(recurrencyDays != null && currentDay != null && !recurrencyDays.contains(currentDay))
                    && !(diffEventDurationInDays > 0 && recurrencyDays != null && recurrencyDays.length > 2)
                ) {
                    // check if dates are ok
                    return if (recurrencyDays != null && currentDay != null && !recurrencyDays.contains(currentDay)) {
                        longToast(R.string.task_edit_invalidRecurrencyToast)
                        true
                    } else {
                        // "-1" is the last-day-of-month rule. The start must fall on the month's
                        // actual last day: 30 April passes, 29 April fails.
                        if ("-1" == mEventRecurrency!!.byMonthDay) {
                            if (mEventStartDate!![Calendar.DAY_OF_MONTH] == mEventStartDate!!.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                                false
                            } else {
                                longToast(R.string.task_edit_invalidRecurrencyToast)
                                true
                            }
                        } else {
                            false
                        }
                    }
                }
                longToast(R.string.task_edit_invalidRecurrencyToast)
                return true
            }
            RecurrencyEnum.YEARLY -> {
                // the start day must match the chosen days and the "last day of month" rule
                return if (recurrencyDays != null && currentDay != null && !recurrencyDays.contains(currentDay)) {
                    longToast(R.string.task_edit_invalidRecurrencyToast)
                    true
                } else {
                    if ("-1" == mEventRecurrency!!.byMonthDay) {
                        if (mEventStartDate!![Calendar.DAY_OF_MONTH] == mEventStartDate!!.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                            false
                        } else {
                            longToast(R.string.task_edit_invalidRecurrencyToast)
                            true
                        }
                    } else {
                        false
                    }
                }
            }
            else -> {
            }
        }
        // Any other recurrence, NONE included, is never rejected here.
        return false
    }
}
