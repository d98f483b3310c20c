package com.draladex.app.timetables

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.format.DateFormat
import android.view.View
import com.draladex.R
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.colorselector.ColorListActivity
import com.draladex.app.event.edit.endrecurrency.EndRecurrencyActivity
import com.draladex.app.event.edit.privacy.EventPrivacyActivity
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.RecurrencyActivity
import com.draladex.app.place.pick.PlacePickActivity
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.databinding.EventTimetableEditBinding
import com.draladex.util.IntentUtil
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.MaterialTimePicker.INPUT_MODE_CLOCK
import com.google.android.material.timepicker.TimeFormat.CLOCK_12H
import com.google.android.material.timepicker.TimeFormat.CLOCK_24H
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.color.ColorBean
import java.util.Calendar

class TimetableEventEditActivity : EditActivity(), TimetableChooseWeekDialogCallbacks,
    RecurrenceOptionsDialog.OnDialogSelectorListener {
    private lateinit var mBinding: EventTimetableEditBinding
    private var mEvent: IEvent? = null
    private var isDefaultColorChosenByUser = false
    private var isPrivate = false
    private var mChosenColor: String? = null
    private var mEventColorEnum: ColorBean? = null

    private var mPlaceId: MetaId? = null
    private var mEventWhere: String? = null
    private var mUserEventDurationInMillis // keeps the event duration so the end date can follow the start date
            : Long = 0
    private var mSomethingHasBeenChanged =
        false //allows to determine if something has been changed.

    private var mEventStartDate: Calendar? = null
    private var mEventEndDate: Calendar? = null

    private var mEventSavedStartDate: Calendar? = null
    private var mEventSavedEndDate: Calendar? = null

    /**
     * RECURRENCE
     */
    private var mEventRecurrency: CustomRecurrenceBean? = null

    private var mRecurrenceEndDate: Calendar? = null
    private var mCountOccurrences = 0

    var pickedMedia: Media? = null
    var mediaFromFiler: IMedia? = null

    /**
     * Opens a time picker for the start. Confirming it moves the end too, keeping the current
     * duration.
     */
    fun onStartTimeClicked(v: View) {
        try {
            //create the material time picker
            val picker = MaterialTimePicker.Builder()
                .setInputMode(INPUT_MODE_CLOCK)
                .setHour(mEventStartDate!!.get(Calendar.HOUR_OF_DAY))
                .setMinute(mEventStartDate!!.get(Calendar.MINUTE))
                .setTheme(R.style.ThemeOverlay_DralaDex2_TimePicker)
                .setTimeFormat(if (DateFormat.is24HourFormat(this)) CLOCK_24H else CLOCK_12H)
                .build()

            picker.addOnPositiveButtonClickListener {
                val hour = picker.hour
                val minutes = picker.minute

                //update the opening time butons depending on the value choosed
                mEventStartDate!![Calendar.HOUR_OF_DAY] = hour
                mEventStartDate!![Calendar.MINUTE] = minutes

                // The start is set to a whole minute, so the end derived from it by adding the
                // duration is whole-minute as well.
                mEventStartDate!![Calendar.SECOND] = 0
                mEventStartDate!![Calendar.MILLISECOND] = 0

                //updates
                // when the user changed the startDate we automatically update the  event EndDate.
                //if the user had(/has) updated the duration then we use this delta instead
                mEventEndDate!!.timeInMillis =
                    mEventStartDate!!.timeInMillis + mUserEventDurationInMillis

                // The saved copies are created on first use and then track each confirmed start
                // and end.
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

            // The listener runs only after the user confirms, so the surrounding catch never sees
            // errors raised inside it.
            picker.show(supportFragmentManager, "timepickerstart")
        } catch (ex: IllegalArgumentException) { //not triggered by listener
            Log.w(ex, "onStartTimeClicked")

        }
    }

    /**
     * Opens a time picker for the end. Confirming it stores the new duration for later start
     * changes.
     */
    fun onEndTimeClicked(v: View) {
        try {
            //create the material time picker
            val picker = MaterialTimePicker.Builder()
                .setInputMode(INPUT_MODE_CLOCK)
                .setHour(mEventEndDate!!.get(Calendar.HOUR_OF_DAY))
                .setMinute(mEventEndDate!!.get(Calendar.MINUTE))
                .setTheme(R.style.ThemeOverlay_DralaDex2_TimePicker)
                .setTimeFormat(if (DateFormat.is24HourFormat(this)) CLOCK_24H else CLOCK_12H)
                .build()

            picker.addOnPositiveButtonClickListener {
                val hour = picker.hour
                val minutes = picker.minute

                //update the opening time butons depending on the value choosed
                mEventEndDate!![Calendar.HOUR_OF_DAY] = hour
                mEventEndDate!![Calendar.MINUTE] = minutes

                if (mEventSavedEndDate == null) {
                    mEventSavedEndDate = Calendar.getInstance()
                }
                mEventSavedEndDate!!.timeInMillis = mEventEndDate!!.timeInMillis

                // An end time earlier than the start is read as falling on a later day, so the end
                // moves forward one day at a time until it is no longer before the start. For
                // example, a 22:00 start and a 01:00 end become 01:00 on the next day.
                if (mEventStartDate!!.after(mEventEndDate)) {
                    while (mEventStartDate!!.after(mEventEndDate)) {
                        mEventEndDate?.add(Calendar.DAY_OF_MONTH, 1)
                    }

                    if (mEventSavedStartDate == null) {
                        mEventSavedStartDate = Calendar.getInstance()
                    }
                    mEventSavedStartDate!!.timeInMillis = mEventStartDate!!.timeInMillis

                }

                //when the user manually updated the endDate we have to memorize this delda so that when the user change the start date we have to calculate the EndDate
                mEventEndDate?.also { mUserEventDurationInMillis = it.timeInMillis - mEventStartDate?.timeInMillis!! }
                mSomethingHasBeenChanged = true
                updateDates()
            }

            picker.show(supportFragmentManager, "timepickerend")
        } catch (ex: IllegalArgumentException) { //not triggered by listener
            Log.w(ex, "onEndTimeClicked")

        }
    }

    private val REQUEST_SET_RECURRENCY: Int
    private val REQUEST_SET_END_RECURRENCY: Int

    /**
     * This returns false when either date is missing. Equal start and end dates count as valid.
     */
    private fun isEndDateInvalid(): Boolean {
        if (mEventEndDate != null) {
            if (mEventStartDate != null) {
                return mEventStartDate!!.after(mEventEndDate)
            }
        }
        return false
    }

    private val REQUEST_PERMISSION_STORAGE_FOR_PHOTO: Int
    private val REQUEST_PICK_MEDIAS: Int


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_STORAGE_FOR_PHOTO) {
            // If request is cancelled, the result arrays are empty.
            if ((grantResults.isNotEmpty()
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            ) { // permission was granted
                launchAttachFromCamera()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The literal codes 0, 1 and 7 share this `when` with the REQUEST_ constants, and the
        // first matching branch wins. Those constants must therefore differ from 0, 1 and 7, or
        // their results would go to the wrong branch.
        when (requestCode) {
            0 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    val tmp = IntentUtil.getMetaId(data)
                    mPlaceId = tmp
                    // A MetaId means a known place was picked. Without one, the picker may return
                    // free text instead.
                    if (mPlaceId != null) {
                        populatePlace(mPlaceId!!, true)
                    } else {
                        // The earlier place is cleared first, so the free-text place never sits
                        // beside a stale place id.
                        onClearPlaceClick(mBinding.btnPlaceClear)
                        mEventWhere = data!!.getStringExtra(PlacePickActivity.EXTRA_EVENT_WHERE)
                        if (mEventWhere != null) {
                            mBinding.txtPlacePicker.text = mEventWhere
                            mBinding.txtPlacePicker.setPadding(
                                0, 0, 0,
                                resources.getDimensionPixelOffset(R.dimen.event_cell_padding)
                            )
                            mBinding.btnPlaceClear.visibility = View.VISIBLE
                        }
                    }
                }
                // place removed in the picker
                1 -> onClearPlaceClick(mBinding.btnPlaceClear)
            }
            // Only RESULT_OK changes privacy. A cancelled screen keeps the current value.
            7 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    isPrivate =
                        data!!.getBooleanExtra(EventPrivacyActivity.EXTRA_PRIVACY_SELECTED, false)
                }
            }
            1 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    mEventColorEnum =
                        data!!.getSerializableExtra(ColorListActivity.EXTRA_COLOR_SELECTED) as ColorBean?
                    if (mEventColorEnum == null) {
                        isDefaultColorChosenByUser = true
                        mChosenColor = null
                        mEvent?.setColorInfo(null)
                    } else {
                        isDefaultColorChosenByUser = false
                        mChosenColor = mEventColorEnum!!.cc
                    }
                    applyEventColor()
                }
            }
            REQUEST_SET_RECURRENCY -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        mEventRecurrency =
                            data!!.getSerializableExtra(RecurrencyActivity.EXTRA_RECURRENCY_SELECTED) as CustomRecurrenceBean?
                        if (mEventRecurrency != null && mEventRecurrency!!.recurrency != RecurrencyEnum.NONE) {
                            mBinding.txtRecurrency.text = mEventRecurrency!!.label
                            mBinding.txtRecurrencyEndDate.visibility = View.VISIBLE
                            mBinding.imgEndRecurrency.visibility = View.VISIBLE
                            if (mEventRecurrency!!.startDate != null) {
                                //update dates depending on recurrency start date
                                mEventStartDate = Calendar.getInstance()
                                mEventStartDate!!.time = mEventRecurrency!!.startDate!!
                                // The recurrence start replaces the event start, and the end keeps
                                // the same duration after it. mEventEndDate must already be set
                                // here.
                                mEventEndDate!!.timeInMillis =
                                    mEventStartDate!!.timeInMillis + mUserEventDurationInMillis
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
                        } else {
                            mBinding.txtRecurrency.text = null
                            mBinding.txtRecurrencyEndDate.visibility = View.GONE
                            mBinding.imgEndRecurrency.visibility = View.GONE
                        }
                    }
                }
            }
            REQUEST_SET_END_RECURRENCY -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        mRecurrenceEndDate =
                            data!!.getSerializableExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCY_SELECTED) as Calendar?
                        mCountOccurrences =
                            data.getIntExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCE_OCCURRENCE, 0)
                        // The rrule is cleared on every result, including "no end", so an earlier
                        // rule never outlives an end change.
                        mEventRecurrency?.rrule = null
                        // A null end date with a zero count means the recurrence never ends.
                        // INVISIBLE hides the icon but keeps its space in the layout.
                        if (mRecurrenceEndDate == null && mCountOccurrences == 0) {
                            mBinding.txtRecurrencyEndDate.text = null
                            mBinding.imgEndRecurrency.visibility = View.INVISIBLE
                        } else {
                            updateDates()
                            mBinding.imgEndRecurrency.visibility = View.VISIBLE
                        }
                    }
                }
            }
            REQUEST_PICK_MEDIAS -> when (resultCode) {
                Activity.RESULT_OK -> {
                    Log.d("PICKMEDIA enter")
                    if (data!!.data != null) {
                        try {
                            // The persistable read grant lets the picked URI still be opened after
                            // the process restarts. If it throws, setPickedMediaFromUri is skipped
                            // and pickedMedia keeps its earlier value.
                            contentResolver.takePersistableUriPermission(
                                data.data!!,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                            setPickedMediaFromUri(data.data!!)
                        } catch (e: Exception) {

                            CrashlyticsHelper.get().logException(e)
                        }
                    }

                    // This runs even when no URI came back, so a file chosen from the filer never
                    // stays alongside the newly picked media.
                    mediaFromFiler = null
                    // Media is shown only when something was actually picked. A failed URI grant
                    // shows nothing new.
                    if (pickedMedia != null) {
                        showEventMedia()
                    }
                }
            }
        }
    }
}
