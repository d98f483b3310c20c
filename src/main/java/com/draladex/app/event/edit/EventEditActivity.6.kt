package com.draladex.app.event.edit

import android.view.View
import com.draladex.R
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.StandardRecurrenceEnum
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.databinding.EventEditBinding
import com.draladex.util.EventUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.StringUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.IReminder
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.color.ColorBean
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

@AndroidEntryPoint
class EventEditActivity : AbsEditActivity<EventEditLoader?>(), RecurrenceOptionsDialog.OnDialogSelectorListener {
    val mAssigneeAccountIdList = ArrayList<Long>()
    lateinit var mBinding: EventEditBinding
    var calendarBean: CalendarBean? = null
    private var mEvent: IEvent? = null
    private var mDuplicate: Boolean? = null
    private var mEventStartDate: Calendar? = null
    private var mEventEndDate: Calendar? = null
    private var mEventSavedStartDate: Calendar? = null
    private var mEventSavedEndDate: Calendar? = null
    private var mEventTimeZone: TimeZone? = null
    private var mRecurrenceEndDate: Calendar? = null
    private var mEventReminder: CustomReminderBean? = null
    private var mEventSecondReminder: CustomReminderBean? = null
    private var mEventThirdReminder: CustomReminderBean? = null
    private var mEventRecurrency: CustomRecurrenceBean? = null
    private var mEventColorEnum: ColorBean? = null
    private var mCountOccurrences = 0


    private var mDefaultEventDuration = 0
    private var mUserEventDurationInMillis: Long = 0 // duration the user wants

    var mEventWhere: String? = null
    private var mPlaceId: MetaId? = null


    var mExtendedFamily: IExtendedFamily? = null

    private var suggestionAdapter: CalendarEventSuggestionsAdapter? = null
    private var eventsForSuggestions: ArrayList<EventSuggestionModel>? = null

    /**
     * Volatile, so a list assigned on another thread is seen here.
     */
    @Volatile
    private var calList: List<CalendarBean>? = null


    private var isPrivate = false

    private var isToAll = false

    private var childCount = 0

    private var mInOtherCircle: Boolean = false


    private var hideDatepickerOnDuplication: Boolean = false

    var mSomethingHasBeenChanged = false


    /**
     * Fills the form either from mEvent (editing or duplicating) or with defaults for a new event,
     * then refreshes the dependent views. calList and mExtendedFamily must already be loaded,
     * since both are read with !!.
     */
    override fun onDataLoaded() {

        mBinding.conMore.setOnClickListener {
            mBinding.conMore.visibility = View.GONE
            mBinding.conTimezone.visibility = View.VISIBLE
        }

        if (intent.getStringExtra(EXTRA_NEW_EVENT_TITLE) != null) {

            if (intent.getStringExtra(EXTRA_NEW_EVENT_TITLE)!!.isNotEmpty()) {
                mBinding.edtTitle.setText(
                    intent.getStringExtra(
                        EXTRA_NEW_EVENT_TITLE
                    )
                )
            }
        }
        if (mEvent != null) {
            // This local shadows the activity's intent, so inside this branch "intent" is the
            // event. In the else branch, "intent" is the launch Intent again.
            val intent = mEvent
            Log.i("Non-null event %s", intent!!.text)

            showEventMedia()

            // Overwrites any title set from EXTRA_NEW_EVENT_TITLE above.
            mBinding.edtTitle.setText(StringUtil.notNull(intent.text))

            // When this flag is set, the event's dates are not copied. mEventStartDate and
            // mEventEndDate must then already hold values, because they are read with !! below.
            if (!hideDatepickerOnDuplication) {
                mEventStartDate =
                    Calendar.getInstance()
                mEventStartDate!!.time =
                    EventUtil.getStartDateWithLocalTZForAllDayEvents(
                        intent
                    )

                mEventEndDate =
                    Calendar.getInstance()
                mEventEndDate!!.time = EventUtil.getEndDateWithLocalTZForAllDayEvents(
                    intent
                )
            }


            // Re-expresses the same instants in the event's own zone, so the duration computed
            // below is unchanged.
            if (intent.timeZone != null) {
                mEventStartDate = EventDetailActivity.getCalendarForTimezone(
                    intent.timeZone,
                    mEventStartDate!!.time
                )
                mEventEndDate = EventDetailActivity.getCalendarForTimezone(
                    intent.timeZone,
                    mEventEndDate!!.time
                )
                mEventTimeZone = intent.timeZone
            }

            mEventSavedStartDate =
                Calendar.getInstance()
            // Copies the millis rather than the Calendar, so later edits to mEventStartDate leave
            // the saved value alone.
            mEventSavedStartDate!!.timeInMillis = mEventStartDate!!.timeInMillis

            if (intent.endDate != null) {
                mEventSavedEndDate =
                    Calendar.getInstance()
                mEventSavedEndDate!!.timeInMillis = mEventEndDate!!.timeInMillis

                // Set user event duration in millisecond
                mUserEventDurationInMillis =
                    mEventEndDate!!.timeInMillis - mEventStartDate!!.timeInMillis
            } else {
                // With no end date, mEventSavedEndDate stays null and the duration falls back to
                // the default minutes, e.g. 60 × 60000 = 3,600,000 ms.
                mUserEventDurationInMillis = mDefaultEventDuration * 60000L
            }
            val allDayEvent = intent.allDay
            mBinding.swiAllDay.isChecked = allDayEvent

            mBinding.btnStartTime.isEnabled = !mBinding.swiAllDay.isChecked
            mBinding.btnEndTime.isEnabled = !mBinding.swiAllDay.isChecked

            // The time zone row opens on its own only for timed events whose zone differs from the
            // device's. All-day events hide the whole extra-info block.
            if (!mBinding.swiAllDay.isChecked && mEventTimeZone != null
                && mEventTimeZone!!.iD != TimeZone
                    .getDefault().iD
            ) {
                mBinding.conTimezone.visibility = View.VISIBLE
                mBinding.conMoreInfo.visibility = View.VISIBLE
                mBinding.conMore.visibility = View.GONE
            } else if (!mBinding.swiAllDay.isChecked) {
                mBinding.conTimezone.visibility = View.GONE
                mBinding.conMoreInfo.visibility = View.VISIBLE
                mBinding.conMore.visibility = View.VISIBLE
            } else {
                mBinding.conMoreInfo.visibility = View.GONE
            }
            // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift
            // when all-day is toggled.
            mBinding.btnStartTime.visibility =
                if (mBinding.swiAllDay.isChecked) View.INVISIBLE else View.VISIBLE
            mBinding.btnEndTime.visibility =
                if (mBinding.swiAllDay.isChecked) View.INVISIBLE else View.VISIBLE

            // A place already set on the activity is kept over the event's own.
            if (mEventWhere == null) {
                mEventWhere = intent.where
            }
            mBinding.txtPlacePicker.text = mEventWhere

            if (mEventWhere != null) {
                mBinding.btnPlaceClear.visibility = View.VISIBLE

                mBinding.txtPlacePicker.setPadding(
                    0, 0, 0, resources.getDimensionPixelOffset(
                        R.dimen.event_cell_padding
                    )
                )
                mBinding.txtPlaceAddress.visibility = View.GONE
            }

            mPlaceId = intent.placeId
            if (mPlaceId != null) {
                populatePlace(mPlaceId!!, false)
            }

            isToAll = intent.isToAll
            // For events addressed to everyone, the assignee list is left as it was.
            if (!isToAll) {
                mAssigneeAccountIdList.clear()
                mAssigneeAccountIdList.addAll(intent.attendeeIds)
            }

            isPrivate = intent.isPrivate

            if (intent.colorInfo != null) {
                mEventColorEnum = intent.colorInfo
            } else {
                mEventColorEnum = null
            }


            // There is no break, so the last matching calendar wins. A duplicate goes to one of
            // the user's own calendars rather than the original event's calendar.
            if (calendarBean == null) {
                for (cal in calList!!) {
                    if (mDuplicate == true) {
                        if (cal.isMine && cal.metaId.type == MetaIdTypeEnum.calendar
                            && cal.metaId.ownerId == cal.familyId.ownerId
                        ) {
                            calendarBean = cal
                        }
                    } else {
                        if (intent.calendarId == cal.metaId) {
                            calendarBean = cal
                        }
                    }
                }
            }

            // Slots are filled from third to first. A non-NONE reminder shows the next slot's
            // text. A NONE one is cleared through the same handler as its clear button.
            if (intent.reminderList.size > 0) {

                if (intent.reminderList.size >= 3) {
                    mEventThirdReminder = CustomReminderBean(
                        intent.reminderList[2] as IReminder,
                        true,
                        this,
                        false,
                        allDayEvent
                    )
                    if (mEventThirdReminder!!.reminderType == ReminderTypeEnum.NONE) {
                        onClearThirdReminderClick(mBinding.btnThirdReminderClear)
                    } else {
                        mBinding.txtEventThirdReminder.text = mEventThirdReminder!!.reminderLabel
                        mBinding.btnThirdReminderClear.visibility = View.VISIBLE
                    }
                }
                if (intent.reminderList.size >= 2) {
                    mEventSecondReminder =
                        CustomReminderBean(
                            intent.reminderList[1] as IReminder,
                            true,
                            this,
                            false,
                            allDayEvent
                        )
                    if (mEventSecondReminder!!.reminderType == ReminderTypeEnum.NONE) {
                        onClearSecondReminderClick(mBinding.btnSecondReminderClear)
                    } else {
                        mBinding.txtEventSecondReminder.text =
                            mEventSecondReminder!!.reminderLabel
                        mBinding.btnSecondReminderClear.visibility = View.VISIBLE
                        mBinding.txtEventThirdReminder.visibility = View.VISIBLE
                    }
                }

                mEventReminder = CustomReminderBean(
                    intent.reminderList[0] as IReminder, true, this, false, allDayEvent
                )

                if (mEventReminder!!.reminderType == ReminderTypeEnum.NONE) {
                    onClearReminderClick(mBinding.btnReminderClear)
                } else {
                    mBinding.txtEventReminder.text = mEventReminder!!.reminderLabel
                    mBinding.btnReminderClear.visibility = View.VISIBLE
                    mBinding.txtEventSecondReminder.visibility = View.VISIBLE
                }
            }


            mEventRecurrency = CustomRecurrenceBean(
                intent.getRecurrencyDescriptor(), true, this, mEventStartDate!!.time
            )


            // Blank values become null, so the custom-label test and the standard match below see
            // "no value" the same way.
            if (mEventRecurrency!!.byDay != null) {
                if (mEventRecurrency!!.byDay.isBlank()) {
                    mEventRecurrency!!.byDay = null
                }
            }

            if (mEventRecurrency!!.byMonthDay != null) {
                if (mEventRecurrency!!.byMonthDay.isBlank()) {
                    mEventRecurrency!!.byMonthDay = null
                }
            }


            Log.d(mEventRecurrency.toString())
            val label = getString(R.string.recurrence_one_time_only)  /* default value, when no standard recurrence matches */


            // a custom label is needed when days, month day or interval differ from the standard recurrences
            var recLabel =
                if (mEventRecurrency!!.byDay != null && !mEventRecurrency!!.byDay.isBlank() || mEventRecurrency!!.byMonthDay != null &&
                    "-1" != mEventRecurrency!!.byMonthDay || mEventRecurrency!!.interval != null && mEventRecurrency!!.interval != 1
                ) {
                    CustomRecurrenceBean.composeCustomLabel(
                        thiz,
                        mEventRecurrency!!.recurrency,
                        mEventRecurrency!!.interval,
                        mEventRecurrency!!.byDay,
                        null,
                        mEventRecurrency!!.byMonthDay
                    )
                } else {
                    var standardLabel = label
                    // There is no break, so the last matching entry wins. The comparison uses ==,
                    // so a null byMonthDay only matches entries whose byMonthDay is also null.
                    for (enu in StandardRecurrenceEnum.values()) {
                        if (enu.rec == mEventRecurrency!!.recurrency && enu.byMonthDay == mEventRecurrency!!.byMonthDay) {
                            standardLabel = getString(enu.label)
                        }
                    }
                    standardLabel
                }

            // A non-recurring event shows no text. The one-time label is only the fallback when no
            // standard recurrence matches.
            mBinding.txtRecurrency.text = if (mEventRecurrency!!.recurrency === RecurrencyEnum.NONE
            ) null
            else recLabel

            if (mEventRecurrency!!.recurrency !== RecurrencyEnum.NONE) {

                // The occurrence count and the end date are read independently, so either or both
                // may be set.
                if (intent.getRecurrencyDescriptor().endOccurence != null) {
                    mCountOccurrences =
                        intent.getRecurrencyDescriptor().endOccurence.toInt()
                }
                if (intent.getRecurrencyDescriptor().endDate != null) {
                    mRecurrenceEndDate =
                        Calendar.getInstance()
                    mRecurrenceEndDate!!.time = intent.getRecurrencyDescriptor().endDate
                }
                mBinding.imgEndRecurrency.visibility = View.VISIBLE
                mBinding.txtRecurrencyEndDate.visibility = View.VISIBLE
            }

            mBinding.edtDescription.setText(StringUtil.notNull(intent.description))

        } else {
            mBinding.conMore.visibility = View.VISIBLE
            mBinding.conTimezone.visibility = View.GONE

            // A new event starts with the default duration, in minutes converted to milliseconds.
            mUserEventDurationInMillis = mDefaultEventDuration * 60000L

            // Set the default timezone
            mEventTimeZone = TimeZone.getDefault()

            resetDates()

            // With no preselected assignees, the new event goes to everyone.
            if (mAssigneeAccountIdList.isEmpty()) {
                isToAll = true
            }

            mEventColorEnum = null

            // Picks a calendar the user owns, where the calendar's owner equals its family's
            // owner. The last match wins.
            if (calendarBean == null) {
                for (calendar in calList!!) {
                    if (calendar.isMine && calendar.metaId.type == MetaIdTypeEnum.calendar
                        && calendar.metaId.ownerId == calendar.familyId.ownerId
                    ) {
                        calendarBean = calendar
                    }
                }
            }

            // Set a default reminder
            mEventReminder = getDefaultReminder()
            setReminderText()

            // This reads the launch Intent, not an event.
            mPlaceId = intent.getSerializableExtra(EXTRA_PLACE_ID) as MetaId?
            if (mPlaceId != null) {
                populatePlace(mPlaceId!!, false)
            }
        }

        childCount = mExtendedFamily!!.extendedFamilyMembers.size

        populateAssigneeSelector()
        applyEventColor()
        updateDates()
        showEventTimeZone()

        // Events from another circle cannot have their dates or all-day flag changed here.
        if (mInOtherCircle) {
            mBinding.blockEditDate.visibility = View.VISIBLE
            mBinding.swiAllDay.isEnabled = false
        } else {
            mBinding.blockEditDate.visibility = View.GONE
            mBinding.swiAllDay.isEnabled = true
        }

        // Duplicating opens the start date picker straight away. Otherwise focus goes to the title
        // with the keyboard, except for events from another circle.
        if (mDuplicate == true && !mInOtherCircle && !hideDatepickerOnDuplication) {
            onStartDateClicked(mBinding.btnStartDate)
        } else if (!mInOtherCircle) {
            KeyboardUtil.showKeyboard(mBinding.edtTitle)
        }

        // Suggestions are shown only for a non-empty title. suggestionAdapter must be set by this
        // point.
        if (mBinding.edtTitle.text.toString().isNotEmpty()) {
            suggestionAdapter!!.setItems(
                getMatchinSuggestions(eventsForSuggestions, mBinding.edtTitle.text.toString())
                    .filterNotNull() as MutableList<EventSuggestionModel>?
            )
        }

        // Reset after every field is filled, so only changes made after loading count as edits.
        mSomethingHasBeenChanged = false
    }

    /**
     * Both keys are lateinit. Reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var EXTRA_PLACE_ID: String
            private set
        lateinit var EXTRA_NEW_EVENT_TITLE: String
    }
}
