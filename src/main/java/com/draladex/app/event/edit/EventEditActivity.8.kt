package com.draladex.app.event.edit

import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.draladex.R
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.databinding.EventEditBinding
import com.draladex.util.DatePickerDialog
import com.draladex.util.log.Log
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.dranero.fiz.api.task.RecurrencyEnum
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

/**
 * Edits an event's start, end and recurrence. Every change sets mSomethingHasBeenChanged and
 * redraws through updateDates.
 */
@AndroidEntryPoint
class EventEditActivity : Hilt_EventEditActivity(), RecurrenceOptionsDialog.OnDialogSelectorListener {

    private var hideDatepickerOnDuplication = false
    lateinit var mBinding: EventEditBinding

    var mSomethingHasBeenChanged = false

    private var mEventEndDate: Calendar? = null
    private var mEventSavedEndDate: Calendar? = null
    private var mEventStartDate: Calendar? = null
    private var mEventSavedStartDate: Calendar? = null
    private var mEventRecurrency: CustomRecurrenceBean? = null
    private var mRecurrenceEndDate: Calendar? = null
    private var mCountOccurrences = 0
    /**
     * This is the end minus the start, reapplied whenever the start moves.
     */
    private var mUserEventDurationInMillis: Long = 0
    private var mCalendarFirstDayOfWeek = 0


    protected fun updateDates() {
        // Nothing is drawn until both the start and the end exist.
        if (mEventStartDate != null && mEventEndDate != null) {
            val startTimeInMillis: Long = mEventStartDate!!.timeInMillis
            val endTimeInMillis: Long = mEventEndDate!!.timeInMillis
            // 0L is never formatted, because the end-date branch runs only when mRecurrenceEndDate
            // is set.
            val endRecurrenceTimeInMillis: Long = if (mRecurrenceEndDate == null) 0L else mRecurrenceEndDate!!.timeInMillis

            mBinding.btnStartDate.text = DateUtils.formatDateTime(
                applicationContext,
                startTimeInMillis,
                FORMAT_SHOW_DATE or FORMAT_SHOW_YEAR or FORMAT_SHOW_WEEKDAY or FORMAT_ABBREV_WEEKDAY or FORMAT_ABBREV_MONTH
            )
            mBinding.btnStartTime.text = DateUtils.formatDateTime(
                applicationContext,
                startTimeInMillis,
                FORMAT_SHOW_TIME
            )

            mBinding.btnEndDate.text = DateUtils.formatDateTime(
                applicationContext,
                endTimeInMillis,
                FORMAT_SHOW_DATE or FORMAT_SHOW_YEAR or FORMAT_SHOW_WEEKDAY or FORMAT_ABBREV_WEEKDAY or FORMAT_ABBREV_MONTH
            )
            mBinding.btnEndTime.text = DateUtils.formatDateTime(
                applicationContext,
                endTimeInMillis,
                FORMAT_SHOW_TIME
            )

            // An end on the same calendar day as the start is shown in the lighter black_65.
            if ((mEventEndDate!![Calendar.YEAR] == mEventStartDate!![Calendar.YEAR]) &&
                (mEventEndDate!![Calendar.MONTH] == mEventStartDate!![Calendar.MONTH]) &&
                (mEventEndDate!![Calendar.DAY_OF_MONTH] == mEventStartDate!![Calendar.DAY_OF_MONTH])
            ) {
                mBinding.btnEndDate.setTextColor(ResourcesCompat.getColor(resources, R.color.black_65, null))
            } else {
                mBinding.btnEndDate.setTextColor(ResourcesCompat.getColor(resources, R.color.black_85, null))
            }
            // An occurrence count above 1 takes precedence over an end date. A count of 0 or 1
            // falls through to the end date, if one is set.
            if (mCountOccurrences > 1) {
                mBinding.txtRecurrencyEndDate.text =
                    getString(R.string.event_detail_recurrencyEndTimes, mCountOccurrences)
            } else if (mRecurrenceEndDate != null) {
                val recurrencyEndDateString: String = DateUtils.formatDateTime(
                    applicationContext,
                    endRecurrenceTimeInMillis,
                    FORMAT_SHOW_YEAR or FORMAT_SHOW_DATE or FORMAT_ABBREV_MONTH
                )
                mBinding.txtRecurrencyEndDate.text =
                    getString(R.string.event_detail_recurrencyEndDate, recurrencyEndDateString)
            } else {
                mBinding.txtRecurrencyEndDate.text = null
            }
            // Runs after the labels are set, on every refresh of the dates.
            validateRecurrencyEndDate()
        }
    }

    fun onStartDateClicked(v: View?) {
        try{
            hideDatepickerOnDuplication = true
            // The picker's zero-based month is passed straight to Calendar.set. The hour and
            // minute of the start are kept.
            DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->
                mEventStartDate!!.set(year, monthOfYear, dayOfMonth)

                /* Reset a last-day-of-month recurrency when the new start day is not the last day of its month */
                if (dayOfMonth != mEventStartDate!!.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    // The recurrence and all of its end state (date, count, label, icon) are
                    // cleared together, so no stale end line is left showing.
                    if (mEventRecurrency?.getByMonthDay() == "-1") {
                        mEventRecurrency!!.setRecurrency(RecurrencyEnum.NONE)
                        mEventRecurrency!!.setByMonthDay(null)
                        mBinding.txtRecurrency.text = null
                        mRecurrenceEndDate = null
                        mCountOccurrences = 0
                        mBinding.txtRecurrencyEndDate.text = null
                        mBinding.txtRecurrencyEndDate.visibility = View.GONE
                        mBinding.imgEndRecurrency.visibility = View.GONE
                    }
                }
                // The end follows the start and keeps the user's duration. For example, a start of
                // 09:00 with 5400000 ms gives an end of 10:30.
                mEventEndDate!!.setTimeInMillis(mEventStartDate!!.getTimeInMillis() + mUserEventDurationInMillis)
                // The saved copies are created on first use and then mirror each picked value.
                if (mEventSavedStartDate == null) {
                    mEventSavedStartDate = Calendar.getInstance()
                }
                mEventSavedStartDate!!.setTimeInMillis(mEventStartDate!!.getTimeInMillis())
                if (mEventSavedEndDate == null) {
                    mEventSavedEndDate = Calendar.getInstance()
                }
                mEventSavedEndDate!!.timeInMillis = mEventEndDate!!.timeInMillis
                // This runs after the saved copies are taken, so those copies hold the picked
                // times before setAllDay adjusts them.
                if (mBinding.swiAllDay.isChecked) {
                    setAllDay()
                }
                mSomethingHasBeenChanged = true
                updateDates()
            }, mEventStartDate!![Calendar.YEAR], mEventStartDate!![Calendar.MONTH], mEventStartDate!![Calendar.DAY_OF_MONTH], mCalendarFirstDayOfWeek).show()
        }catch (e: IllegalArgumentException) {
            Log.w(e, "onStartDateClicked")
        }
    }

    fun onStartTimeClicked(v: View?) {
        try{
            val startTimePicker: MaterialTimePicker = MaterialTimePicker.Builder()
                .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                .setHour(mEventStartDate!![Calendar.HOUR_OF_DAY])
                .setMinute(mEventStartDate!![Calendar.MINUTE])
                .setTheme(R.style.ThemeOverlay_DralaDex2_TimePicker)
                .setTimeFormat(if (DateFormat.is24HourFormat(this)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
                .build()

            startTimePicker.addOnPositiveButtonClickListener { view ->
                val hourOfDay = startTimePicker.hour
                val minute = startTimePicker.minute
                mEventStartDate!![Calendar.HOUR_OF_DAY] = hourOfDay
                mEventStartDate!![Calendar.MINUTE] = minute
                // Seconds and milliseconds are zeroed so that start and end (start plus duration)
                // fall on whole minutes.
                mEventStartDate!![Calendar.SECOND] = 0
                mEventStartDate!![Calendar.MILLISECOND] = 0
                mEventEndDate!!.timeInMillis = mEventStartDate!!.timeInMillis + mUserEventDurationInMillis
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
            }
            startTimePicker.show(supportFragmentManager, "timepickerstart")
        } catch (e:IllegalArgumentException) {
            Log.w(e, "onStartTimeClicked")
        }
    }

    fun onEndDateClicked(v: View?) {
        try{
            // Only the day changes here. The end keeps its time of day.
            DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->
                mEventEndDate!!.set(year, monthOfYear, dayOfMonth)
                if (mEventSavedEndDate == null) {
                    mEventSavedEndDate = Calendar.getInstance()
                }
                mEventSavedEndDate!!.timeInMillis = mEventEndDate!!.timeInMillis
                // When the new end falls before the start, the start is pulled onto the end, so
                // the duration recomputed below becomes zero. For example, with a start on 10 Mar
                // and an end picked as 8 Mar, both become 8 Mar and the duration is 0.
                if (mEventStartDate!!.after(mEventEndDate)) {
                    mEventStartDate!!.timeInMillis = mEventEndDate!!.timeInMillis
                    if (mEventSavedStartDate == null) {
                        mEventSavedStartDate = Calendar.getInstance()
                    }
                    mEventSavedStartDate!!.timeInMillis =
                        mEventStartDate!!.timeInMillis - mUserEventDurationInMillis
                }
                // This is the only place in this class where the duration changes. Start edits
                // keep it and move the end.
                mUserEventDurationInMillis = mEventEndDate!!.timeInMillis - mEventStartDate!!.timeInMillis
                mSomethingHasBeenChanged = true
                updateDates()
            }, mEventEndDate!![Calendar.YEAR], mEventEndDate!![Calendar.MONTH], mEventEndDate!![Calendar.DAY_OF_MONTH], mCalendarFirstDayOfWeek).show()
        } catch (e: IllegalArgumentException) {
            Log.w(e, "onEndDateClicked")
        }
    }

    companion object {
        private const val FORMAT_SHOW_DATE = DateUtils.FORMAT_SHOW_DATE
        private const val FORMAT_SHOW_WEEKDAY = DateUtils.FORMAT_SHOW_WEEKDAY
        private const val FORMAT_ABBREV_WEEKDAY = DateUtils.FORMAT_ABBREV_WEEKDAY
        private const val FORMAT_ABBREV_MONTH = DateUtils.FORMAT_ABBREV_MONTH
        private const val FORMAT_SHOW_YEAR = DateUtils.FORMAT_SHOW_YEAR
        private const val FORMAT_SHOW_TIME = DateUtils.FORMAT_SHOW_TIME
    }
}
