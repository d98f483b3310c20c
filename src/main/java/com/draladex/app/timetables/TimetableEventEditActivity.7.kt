package com.draladex.app.timetables

import android.content.Intent
import android.view.View
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.event.edit.colorselector.ColorListActivity
import com.draladex.app.event.edit.endrecurrency.EndRecurrencyActivity
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.RecurrencyActivity
import com.draladex.app.event.extensions.moveUpToDralaDexDay
import com.draladex.app.place.pick.PlacePickActivity
import com.draladex.app.timetables.dialogs.TimetableChooseDayDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseDayDialogFragment
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.databinding.EventTimetableEditBinding
import com.draladex.util.DatePickerDialog
import com.draladex.util.EventUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.color.ColorBean
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar

class TimetableEventEditActivity : EditActivity(), TimetableChooseWeekDialogCallbacks, RecurrenceOptionsDialog.OnDialogSelectorListener {
    private var mEvent: IEvent? = null
    private lateinit var timetableBean: TimetableBean
    private var mEventWhere: String? = null
    private var mPlaceId: MetaId? = null
    private var mEventColor: String? = null
    private var mEventColorEnum: ColorBean? = null
    private var mCalendarFirstDayOfWeek = 0
    private var mSomethingHasBeenChanged = false
    private var mExtendedFamily: IExtendedFamily? = null
    private val REQUEST_SET_RECURRENCY: Int
    private val REQUEST_SET_END_RECURRENCY: Int

    private var mEventStartDate: Calendar? = null

    private var mEventEndDate: Calendar? = null
    private var mRecurrenceEndDate: Calendar? = null

    /** set only if recurrency end is based on an occurrence count, 0 otherwise  */
    private var mCountOccurrences = 0
    private var mEventRecurrency: CustomRecurrenceBean? = null
    private var mEventSavedStartDate: Calendar? = null
    private var mEventSavedEndDate: Calendar? = null
    private lateinit var mBinding: EventTimetableEditBinding
    private var conPlace: View? = null
    private var calendar: CalendarTimetableBean? = null

    private val mAssigneeAccountIdList = ArrayList<Long>(1)

    private var mUserEventDurationInMillis: Long = 0
    // region Listeners
    fun onStartDateClicked(v: View) {
        // If the date picker throws while being built or shown, the error is logged and no dialog
        // appears.
        try {
            DatePickerDialog(this, { _, year, month, dayOfMonth ->
                mEventStartDate!![year, month] = dayOfMonth
                // a "last day of the month" recurrence no longer fits when another day is picked
                if (dayOfMonth != mEventStartDate!!.getActualMaximum(Calendar.DAY_OF_MONTH) && mEventRecurrency != null) {
                    // A "-1" month day is dropped together with its end date and occurrence count.
                    // The end row is also hidden, because an end without a recurrence has no
                    // meaning.
                    if ("-1" == mEventRecurrency!!.byMonthDay) {
                        mEventRecurrency!!.recurrency = RecurrencyEnum.NONE
                        mEventRecurrency!!.byMonthDay = null
                        mBinding.txtRecurrency.text = null
                        mRecurrenceEndDate = null
                        mCountOccurrences = 0
                        mBinding.txtRecurrencyEndDate.text = null
                        mBinding.txtRecurrencyEndDate.visibility = View.GONE
                        mBinding.imgEndRecurrency.visibility = View.GONE
                    }
                }
                // The end is rebuilt from the new start plus the stored duration, so the length is
                // kept. For example, a 9:00 start with a 90 minute duration gives a 10:30 end.
                mEventEndDate!!.timeInMillis = mEventStartDate!!.timeInMillis + mUserEventDurationInMillis
                // The saved copies are created on first use and then always track the current
                // start and end.
                if (mEventSavedStartDate == null) {
                    mEventSavedStartDate = Calendar.getInstance()
                }
                mEventSavedStartDate!!.timeInMillis = mEventStartDate!!.timeInMillis
                if (mEventSavedEndDate == null) {
                    mEventSavedEndDate = Calendar.getInstance()
                }
                mEventSavedEndDate!!.timeInMillis = mEventEndDate!!.timeInMillis
                mSomethingHasBeenChanged = true
                updateDates()
            }, mEventStartDate!![Calendar.YEAR], mEventStartDate!![Calendar.MONTH], mEventStartDate!![Calendar.DAY_OF_MONTH], mCalendarFirstDayOfWeek).show()
        } catch (e: IllegalArgumentException) {
            Log.w(e, "onStartDateClicked")
        }
    }

    fun onRecurrencyClick(v: View) {
        // Recurrence can be edited only on one-time timetables. Otherwise the click is ignored.
        if (!isOneTimeTimetable()) {
            return
        }
        val intent = Intent(thiz, RecurrencyActivity::class.java)
        intent.putExtra("EVENT_COLOR", mEventColor)
        intent.putExtra("EVENT_RECURRENCY", mEventRecurrency as Serializable?)
        intent.putExtra("EVENT_START_DATE", mEventStartDate!!.time as Serializable)
        intent.putExtra(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)
        startActivityForResult(intent, REQUEST_SET_RECURRENCY)
    }

    fun onRecurrencyEndDateClicked(v: View) {
        if (!isOneTimeTimetable()) {
            return
        }
        val intent = Intent(thiz, EndRecurrencyActivity::class.java)
        intent.putExtra("EVENT_COLOR", mEventColor)
        intent.putExtra("EVENT_END_RECURRENCY", mRecurrenceEndDate as Serializable?)
        // An existing event passes its start with the local time zone applied for all-day events.
        // A new event passes the start being edited.
        intent.putExtra("EVENT_START_DATE", if (mEvent != null) EventUtil.getStartDateWithLocalTZForAllDayEvents(mEvent!!) else mEventStartDate!!.time as Serializable)
        // Zero means the recurrence ends by date rather than by count.
        intent.putExtra("EVENT_END_OCCURRENCE", mCountOccurrences)
        intent.putExtra(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)
        startActivityForResult(intent, REQUEST_SET_END_RECURRENCY)
    }

    fun onPickPlaceClick(v: View?) {
        val intent = Intent(this, PlacePickActivity::class.java)
        intent.putExtra("EVENT_COLOR", mEventColor)
        intent.putExtra("EVENT_WHERE", mEventWhere)
        // Request code 0 marks a place result, and request code 1 marks a color result.
        startActivityForResult(intent, 0)
    }

    fun onClearPlaceClick(v: View?) {
        // The id and the text are cleared together so that no stale place remains.
        mPlaceId = null
        mEventWhere = null
        mBinding.txtPlacePicker.text = null
        mBinding.txtPlaceAddress.text = null
        mBinding.txtPlaceAddress.visibility = View.GONE
        mBinding.btnPlaceClear.visibility = View.GONE
        conPlace?.visibility = View.GONE
    }

    fun onColorSelectorClick(v: View?) {
        val intent = Intent(this, ColorListActivity::class.java)
        intent.putExtra("EVENT_COLOR_ENUM", mEventColorEnum as Serializable?)
        // The default color depends on assignees, family and calendar, so the color list can show
        // what "default" resolves to.
        intent.putExtra("EVENT_COLOR_DEFAULT", EventUtil.getInstance().calculateEventDefaultColor(this, mAssigneeAccountIdList, mExtendedFamily, calendar))
        startActivityForResult(intent, 1)
    }

    fun onStartDayClicked(v: View?) {
        // Here the user can edit the day
        if (timetableBean.startDate == null) {
            // we just simulate an one time event.
            val start = mEventStartDate ?: Calendar.getInstance()
            start?.let {
                DatePickerDialog(thiz, { _, year, month, day ->
                    // Do something with the date chosen by the user
                    val startDate = mEventStartDate
                    val endDate = mEventEndDate
                    // The duration is measured before the start is changed, so the end can move
                    // with it. For example, Mon 9:00 to 11:00 gives 7,200,000 ms, and picking
                    // Wednesday gives Wed 9:00 to 11:00.
                    val diff = if (startDate != null && endDate != null) endDate.timeInMillis - startDate.timeInMillis else null
                    mEventStartDate?.set(Calendar.YEAR, year)
                    mEventStartDate?.set(Calendar.MONTH, month)
                    mEventStartDate?.set(Calendar.DAY_OF_MONTH, day)
                    mEventStartDate?.let { newStart ->
                        if (diff != null) {
                            mEventEndDate?.time = newStart.time
                            mEventEndDate?.let { end ->
                                end.add(Calendar.MILLISECOND, diff.toInt())
                                updateDates()
                                return@DatePickerDialog
                            }
                        }
                    }
                    // Reached only when the start or end was null. Then only the end's date fields
                    // follow the picked day.
                    mEventEndDate?.set(Calendar.YEAR, year)
                    mEventEndDate?.set(Calendar.MONTH, month)
                    mEventEndDate?.set(Calendar.DAY_OF_MONTH, day)
                    updateDates()
                }, it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH], Calendar.getInstance().moveUpToDralaDexDay(timetableBean.calendarFirstDayOfWeek.toInt())[Calendar.DAY_OF_WEEK]).show()
            }
            return
        }
        // When the timetable has a start date, only the weekday can change. Setting DAY_OF_WEEK
        // keeps the same week and time of day.
        if (timetableBean.showWeekends) {
            val chooseDayDialog = TimetableChooseDayDialogFragment(object : TimetableChooseDayDialogCallbacks {
                override fun onDaySelected(day: Int) {
                    val oldWeek = mEventStartDate?.get(Calendar.WEEK_OF_YEAR)
                    mEventStartDate?.set(Calendar.DAY_OF_WEEK, day) // we move it, no validation needed
                    mEventEndDate?.set(Calendar.DAY_OF_WEEK, day) // we move it, no validation needed
                    updateDates()
                }
            })
            // The dialog preselects the start's weekday, or the locale's first day of week when
            // there is no start.
            chooseDayDialog.show(thiz!!, mEventStartDate?.get(Calendar.DAY_OF_WEEK)
                    ?: Calendar.getInstance().firstDayOfWeek, timetableBean.calendarFirstDayOfWeek.toInt())
        } else {
            val chooseDayDialog = TimetableChooseDayDialogFragment(object : TimetableChooseDayDialogCallbacks {
                override fun onDaySelected(day: Int) {
                    val oldWeek = mEventStartDate?.get(Calendar.WEEK_OF_YEAR)
                    mEventStartDate?.set(Calendar.DAY_OF_WEEK, day) // we move it, no validation needed
                    mEventEndDate?.set(Calendar.DAY_OF_WEEK, day) // we move it, no validation needed
                    updateDates()
                }
            })
            // Saturday and Sunday are passed separately because weekends are hidden in this
            // timetable.
            val showForcedDays = ArrayList<Int>().apply {
                add(Calendar.SATURDAY)
                add(Calendar.SUNDAY)
            }
            chooseDayDialog.show(thiz!!, mEventStartDate?.get(Calendar.DAY_OF_WEEK)
                    ?: Calendar.getInstance().firstDayOfWeek, timetableBean.calendarFirstDayOfWeek.toInt(), showForcedDays)
        }
    }
}
