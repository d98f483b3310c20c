package com.draladex.app.event.edit

import android.text.format.DateFormat
import android.view.View
import com.draladex.R
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.DayWeekItem
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.databinding.EventEditBinding
import com.draladex.util.log.Log
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import com.dranero.fiz.api.task.RecurrencyEnum
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class EventEditActivity : Hilt_EventEditActivity(), RecurrenceOptionsDialog.OnDialogSelectorListener {

    private var isToAll = true

    lateinit var mBinding: EventEditBinding

    private var mEventEndDate: Calendar? = null

    private var mEventRecurrency: CustomRecurrenceBean? = null

    private var mEventReminder: CustomReminderBean? = null

    private var mEventSavedEndDate: Calendar? = null

    private var mEventSavedStartDate: Calendar? = null

    private var mEventStartDate: Calendar? = null

    private var mEventTimeZone: TimeZone? = null

    var mExtendedFamily: IExtendedFamily? = null

    private var mRecurrenceEndDate: Calendar? = null

    var mSomethingHasBeenChanged = false

    private var mUserEventDurationInMillis: Long = 0

    val mAssigneeAccountIdList = ArrayList<Long>()

    // toggles one member in the assignee list
    private val mAssigneeOnClickListener = View.OnClickListener { v ->
        val accountId = v.tag as Long
        if (mAssigneeAccountIdList.contains(accountId)) {
            // accountId is a Long, so this removes the element, not an index.
            mAssigneeAccountIdList.remove(accountId)
        } else {
            mAssigneeAccountIdList.add(accountId)
        }
        // Any member toggle leaves family mode, even when the list becomes empty.
        isToAll = false
        mSomethingHasBeenChanged = true
        populateAssigneeSelector()
    }

    // selects the whole family
    private val mAssigneeFamilyOnClickListener = View.OnClickListener {
        // Clearing the list and setting isToAll together is what marks the family entry as
        // selected.
        mAssigneeAccountIdList.clear()
        isToAll = true
        mSomethingHasBeenChanged = true
        populateAssigneeSelector()
    }

    fun onEndTimeClicked(v: View) {
        // Only IllegalArgumentException is caught. A null mEventEndDate still throws.
        try {
            // ********** select END time ***************/
            val picker = MaterialTimePicker.Builder()
                    .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                    .setHour(mEventEndDate!!.get(Calendar.HOUR_OF_DAY))
                    .setMinute(mEventEndDate!!.get(Calendar.MINUTE))
                    .setTheme(R.style.ThemeOverlay_DralaDex2_TimePicker)
                    .setTimeFormat(if (DateFormat.is24HourFormat(this)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
                    .build()

            picker.addOnPositiveButtonClickListener {
                val hour = picker.hour
                val minute = picker.minute

                mEventEndDate!![Calendar.HOUR_OF_DAY] = hour
                mEventEndDate!![Calendar.MINUTE] = minute

                // keep a copy of the end time
                if (mEventSavedEndDate == null) {
                    mEventSavedEndDate = Calendar.getInstance()
                }
                // Stored in a separate Calendar so later edits to mEventEndDate do not change the
                // saved value. Only the millis are copied.
                mEventSavedEndDate!!.timeInMillis = mEventEndDate!!.timeInMillis

                // END === SMALLER than START   => update START so that END > START
                if (mEventStartDate!!.after(mEventEndDate)) {
                    // Moves start back by the previous duration so the event keeps its length.
                    // Example: a 1 h event at 10:00–11:00 with end set to 09:00 gets start 08:00.
                    mEventStartDate!!.timeInMillis = mEventEndDate!!.timeInMillis - mUserEventDurationInMillis
                    // keep a copy of the start time
                    if (mEventSavedStartDate == null) {
                        mEventSavedStartDate = Calendar.getInstance()
                    }
                    mEventSavedStartDate!!.timeInMillis = mEventStartDate!!.timeInMillis
                }

                // update delta
                mUserEventDurationInMillis = mEventEndDate!!.timeInMillis - mEventStartDate!!.timeInMillis
                // Recomputed after the start shift, so the duration is unchanged when start was
                // moved and follows the new end otherwise.
                mSomethingHasBeenChanged = true
                updateDates()
            }
            picker.show(supportFragmentManager, "timepickerend")
        } catch (e: IllegalArgumentException) {
            Log.w(e, "onEndTimeClicked")
        }
    }

    /**
     * Set Event All day
     */
    protected fun setAllDay() {
        // Does nothing unless both dates are set. End is 23:59:00, not the last millisecond of the
        // day.
        if (mEventStartDate != null && mEventEndDate != null) {
            // START DATE
            mEventStartDate!![Calendar.HOUR_OF_DAY] = 0
            mEventStartDate!![Calendar.MINUTE] = 0
            mEventStartDate!![Calendar.SECOND] = 0
            mEventStartDate!![Calendar.MILLISECOND] = 0

            // END DATE
            mEventEndDate!![Calendar.HOUR_OF_DAY] = 23
            mEventEndDate!![Calendar.MINUTE] = 59
            mEventEndDate!![Calendar.SECOND] = 0
            mEventEndDate!![Calendar.MILLISECOND] = 0
        }
    }

    /**
     * onClick ALL day
     */
    fun onAllDayClick(v: View) {
        val allDay = mBinding.swiAllDay.isChecked
        mBinding.btnStartTime.isEnabled = !allDay
        mBinding.btnEndTime.isEnabled = !allDay
        mBinding.btnStartTime.visibility = if (allDay) View.INVISIBLE else View.VISIBLE
        mBinding.btnEndTime.visibility = if (allDay) View.INVISIBLE else View.VISIBLE

        //hiding timezone UI
        if (!allDay) {
            // The timezone row shows only when the event zone differs from the device default.
            if (mEventTimeZone != null && mEventTimeZone!!.getID() != TimeZone.getDefault().getID()) {
                mBinding.conTimezone.visibility = View.VISIBLE
                mBinding.conMoreInfo.visibility = View.VISIBLE
                mBinding.conMore.visibility = View.GONE
            } else {
                mBinding.conTimezone.visibility = View.GONE
                mBinding.conMoreInfo.visibility = View.VISIBLE
                mBinding.conMore.visibility = View.VISIBLE
            }
        } else {
            mBinding.conMoreInfo.visibility = View.GONE
        }

        mSomethingHasBeenChanged = true

        if (allDay) {
            setAllDay()
            // All-day events carry no timezone.
            mEventTimeZone = null

            // reminder 0 if all day
            mEventReminder = CustomReminderBean()
            // In minutes, because the unit set below is MINUTE. All-day events default to 0, timed
            // events to 30.
            mEventReminder!!.setReminderValue(0)
        } else {
            resetDates()

            // reminder 30 if not all day
            mEventReminder = CustomReminderBean()
            mEventReminder!!.setReminderValue(30)
        }
        mEventReminder!!.setReminderType(ReminderTypeEnum.SNOOZE)
        mEventReminder!!.setReminderUnit(ReminderUnitEnum.MINUTE)
        mEventReminder!!.setSelected(true)
        mEventReminder!!.setReminderLabel(this, false, allDay)
        setReminderText()

        updateDates()
    }

    private fun validateRecurrencyEndDate() {
        if (!isRecurrencyEndDateValid()) {
            longToast(R.string.task_edit_invalidRecurrencyEndDateToast)
            // The invalid end date is dropped rather than kept, so the recurrence has no end date
            // afterwards.
            mRecurrenceEndDate = null
            mBinding.txtRecurrencyEndDate.setText(null)
        }
    }

    private fun isRecurrencyEndDateValid(): Boolean {
        if (mEventRecurrency != null && mRecurrenceEndDate != null) {
            // Strictly after: a recurrence end equal to the event end is rejected.
            if (!mRecurrenceEndDate!!.after(mEventEndDate)) {
                return false
            }
        }
        return true
    }

    private fun isEndDateInvalid(): Boolean {
        if (mEventEndDate != null && mEventStartDate != null) {
            // Equal start and end counts as valid.
            if (mEventStartDate!!.after(mEventEndDate)) {
                return true
            }
        }
        return false
    }

    private fun isRecurrenceRuleInvalid(): Boolean {
        // Requires mEventRecurrency and mEventStartDate to be non-null.
        val lengthInDays = TimeUnit.MILLISECONDS.toDays(mUserEventDurationInMillis)
        val dayInWeek = DayWeekItem.getDayInServerFormat(mEventStartDate!!.get(Calendar.DAY_OF_WEEK))
        val byDay = mEventRecurrency!!.byDay
        val byMonthDay = mEventRecurrency!!.byMonthDay
        when (mEventRecurrency!!.recurrency) {
            // toDays truncates, so 47 h counts as 1 day. An event spanning at least as many whole
            // days as the interval would overlap the next occurrence: a 2-day event repeating
            // every 2 days is rejected.
            RecurrencyEnum.DAILY, RecurrencyEnum.DAYWEEK -> if (lengthInDays >= mEventRecurrency!!.getInterval()) {
                longToast(R.string.common_exception_distinctOccurenceIntersect)
                return true
            }
            RecurrencyEnum.WEEKLY -> {
                // byDay must include the start weekday, and a multi-day event may not have a byDay
                // longer than two characters. A null dayInWeek skips the weekday check.
                if (byDay != null && (dayInWeek != null && !byDay.contains(dayInWeek) || lengthInDays > 0 && byDay.length > 2)) {
                    longToast(R.string.task_edit_invalidRecurrencyToast)
                    return true
                }
                // && binds tighter than ||. A byMonthDay of "-1" requires the start to fall on the
                // last day of its month, for example the 30th in a 30-day month.
                if (byDay != null && dayInWeek != null && !byDay.contains(dayInWeek) ||
                        mEventRecurrency!!.byMonthDay == "-1" && mEventStartDate!!.get(Calendar.DAY_OF_MONTH) != mEventStartDate!!.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    longToast(R.string.task_edit_invalidRecurrencyToast)
                    return true
                }
            }
            RecurrencyEnum.MONTHLY -> if (byDay != null && dayInWeek != null && !byDay.contains(dayInWeek) ||
                    mEventRecurrency!!.byMonthDay == "-1" && mEventStartDate!!.get(Calendar.DAY_OF_MONTH) != mEventStartDate!!.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                longToast(R.string.task_edit_invalidRecurrencyToast)
                return true
            }
            else -> {
            }
        }

        return false
    }

    private fun populateAssigneeSelector() {
        // Rebuilds every entry on each call, so selection state comes only from
        // mAssigneeAccountIdList and isToAll.
        mBinding.conAttendeeSelector.removeAllViews()

        // whole family entry first
        val familyView = createAssigneeView(null, mExtendedFamily)
        familyView.setOnClickListener(mAssigneeFamilyOnClickListener)
        mBinding.conAttendeeSelector.addView(familyView)
        // The family entry shows as selected only in family mode with no members. An empty list
        // after deselecting the last member shows nothing selected.
        if (mAssigneeAccountIdList.isEmpty() && isToAll) {
            familyView.findViewById<View>(R.id.avatar).alpha = 1f
            familyView.findViewById<View>(R.id.imgSelected).visibility = View.VISIBLE
        } else {
            familyView.findViewById<View>(R.id.avatar).alpha = 0.4f
            familyView.findViewById<View>(R.id.imgSelected).visibility = View.GONE
        }

        // Requires mExtendedFamily to be non-null.
        for (familyMember in mExtendedFamily!!.getExtendedFamilyMembers()) {
            val memberView = createAssigneeView(familyMember, null)
            memberView.tag = familyMember.getAccountId()
            memberView.setOnClickListener(mAssigneeOnClickListener)
            mBinding.conAttendeeSelector.addView(memberView)
            // An empty list highlights no member, whether or not family mode is on.
            if (mAssigneeAccountIdList.isEmpty()) {
                memberView.findViewById<View>(R.id.avatar).alpha = 0.4f
                memberView.findViewById<View>(R.id.imgSelected).visibility = View.GONE
            } else {
                if (mAssigneeAccountIdList.contains(familyMember.getAccountId())) {
                    memberView.findViewById<View>(R.id.avatar).alpha = 1f
                    memberView.findViewById<View>(R.id.imgSelected).visibility = View.VISIBLE
                } else {
                    memberView.findViewById<View>(R.id.avatar).alpha = 0.4f
                    memberView.findViewById<View>(R.id.imgSelected).visibility = View.GONE
                }
            }

        }
    }
}
