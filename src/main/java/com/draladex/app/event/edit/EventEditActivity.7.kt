package com.draladex.app.event.edit

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.draladex.R
import com.draladex.app.event.TimezoneListViewModel
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.EventEditBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.BitmapUtil
import com.draladex.util.EventUtil
import com.draladex.util.StringUtil
import com.draladex.util.log.Log
import com.draladex.widget.IconView
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.color.ColorBean
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@AndroidEntryPoint
class EventEditActivity : Hilt_EventEditActivity(), RecurrenceOptionsDialog.OnDialogSelectorListener {
    //region INCLUDE
    private lateinit var mBinding: EventEditBinding
    private val needsDarkMode = false
    //endregion
    //region REPEAT
    private var settingsPerFamily: ISettingsPerFamily? = null
    //endregion
    //region TIMEZONE
    /** if null, uses the default timezone  */
    private var mEventTimeZone: TimeZone? = null
    //endregion
    //region PRIVACY
    private var isPrivate: Boolean = false
    //endregion
    //region REMINDERS
    private fun getDefaultReminder(): CustomReminderBean{
        val reminderBean = CustomReminderBean()
        // Family settings win; the fallback below is a 30-minute snooze.
        settingsPerFamily?.let { set ->
            reminderBean.setReminderType(set.defaultReminderType)
            reminderBean.setReminderValue(set.defaultReminderValue)
            reminderBean.setReminderUnit(set.defaultReminderUnit)
        } ?: run {
            //Fallback defaults when no family settings are loaded
            reminderBean.setReminderType(ReminderTypeEnum.SNOOZE)
            reminderBean.setReminderUnit(ReminderUnitEnum.MINUTE)
            reminderBean.setReminderValue(30)
        }
        reminderBean.setSelected(true)
        // The label depends on the all-day switch, so the binding must be inflated first.
        val isAllDay: Boolean = mBinding.swiAllDay.isChecked
        reminderBean.setReminderLabel(this, false, isAllDay)
        return reminderBean
    }
    //endregion
    //region PLACE
    private fun populatePlace(placeID: MetaId, isChange: Boolean){
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val cacheResult =
            DataAccessFactory.getDataAccess()
                .getPlace(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, placeID, getFamilyId())
        // The callback is registered before doIt so the place result is delivered to it.
        cacheRequest.addCallback(PopulatePlaceCallback(this, cacheResult, isChange))
        cacheRequest.doIt()
    }
    //endregion
    //region DATES
    private var mDefaultEventDuration = 0

    /** Time diff between end date and start date, inserted by user  */
    private var mUserEventDurationInMillis: Long = 0
    private var mEventSavedStartDate: Calendar? = null
    private var mEventSavedEndDate: Calendar? = null
    private fun resetDates() {
        if (mEventSavedStartDate != null) {
            // A saved start is copied into the existing calendar, so mEventStartDate must already
            // be non-null here.
            mEventStartDate!!.timeInMillis = mEventSavedStartDate!!.timeInMillis
        } else {
            mEventStartDate = Calendar.getInstance()
            //An hour is given in the intent
            if (intent.getIntExtra(EXTRA_SELECTED_HOUR, -1) > 0) {
                // Only an hour greater than 0 takes this branch, so a midnight hour or a missing
                // extra keeps the current time of day. Missing year, month or day extras fall back
                // to today's values, and the minutes are set to 0.
                mEventStartDate!!.set(intent.getIntExtra(
                    EXTRA_SELECTED_YEAR,
                    mEventStartDate!!.get(Calendar.YEAR)
                ), intent.getIntExtra(
                    EXTRA_SELECTED_MONTH,
                    mEventStartDate!!.get(Calendar.MONTH)
                ), intent.getIntExtra(EXTRA_SELECTED_DAY, mEventStartDate!!.get(Calendar.DAY_OF_MONTH)), intent.getIntExtra(
                    EXTRA_SELECTED_HOUR,
                    -1
                ), 0)
            } else {
                //No hour given: only the date is changed, the current time of day is kept
                mEventStartDate!!.set(intent.getIntExtra(EXTRA_SELECTED_YEAR, mEventStartDate!!.get(Calendar.YEAR)), intent.getIntExtra(
                    EXTRA_SELECTED_MONTH,
                    mEventStartDate!!.get(Calendar.MONTH)
                ), intent.getIntExtra(EXTRA_SELECTED_DAY, mEventStartDate!!.get(Calendar.DAY_OF_MONTH)))
            }
        }
        // Rounds the start up to the next half hour, one minute at a time, so 10:17 becomes 10:30
        // and 10:45 becomes 11:00 (at most 29 steps). Calendar.add carries into the hour and day.
        while (mEventStartDate!!.get(Calendar.MINUTE) != 0 && mEventStartDate!!.get(Calendar.MINUTE) != 30) {
            mEventStartDate!!.add(
                Calendar.MINUTE,
                1,
            ) //Be sure to be in 0 or 30 minutes time
        }
        mEventStartDate!![Calendar.SECOND] = 0
        mEventStartDate!![Calendar.MILLISECOND] = 0
        if (mEventSavedEndDate != null) {
            // A restored end is taken as it was saved; it is not rounded or derived from the
            // start.
            mEventEndDate!!.timeInMillis = mEventSavedEndDate!!.timeInMillis
        } else {
            mEventEndDate = Calendar.getInstance()
            // The end is derived from the already rounded start. For example, with a 60-minute
            // default, 10:30 gives 11:30; with the default of 0 the event has no length.
            mEventEndDate!!.timeInMillis = mEventStartDate!!.timeInMillis
            mEventEndDate!!.add(
                Calendar.MINUTE,
                mDefaultEventDuration,
            ) //Be sure to generate the default duration until user change it
        }
        // Keeps the user's span so the end can follow the start; 10:30 to 11:30 gives 3,600,000
        // ms.
        mUserEventDurationInMillis =
            mEventEndDate!!.timeInMillis - mEventStartDate!!.timeInMillis
    }
    //endregion
    //region COLOR
    private var isDefaultColorChosenByUser = false
    private var mChosenColor: String? = null
    private var mEventColorEnum: ColorBean? = null // enum behind String, for color preview
    lateinit var mEventColor: String
    private var mDuplicate: Boolean? = null
    private var mEvent: IEvent? = null
    var calendarBean: CalendarBean? = null
    var mExtendedFamily: IExtendedFamily? = null
    private fun applyEventColor() {
        if (supportActionBar != null) {
            //change toolbar title and icon to white
            val title = supportActionBar!!.title
            val newTitle = SpannableString(title)
            // The whole title is made white so it stays readable on the coloured toolbar.
            newTitle.setSpan(ForegroundColorSpan(Color.WHITE), 0, newTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            supportActionBar!!.title = newTitle
            val upArrow = BitmapUtil.getDrawable(resources, R.drawable.abc_ic_ab_back_mtrl_am_alpha, null)
            upArrow.setColorFilter(ResourcesCompat.getColor(resources, R.color.common_white, null), PorterDuff.Mode.SRC_ATOP)
            supportActionBar!!.setHomeAsUpIndicator(upArrow)
        }
        //Color calculation
        if (isDefaultColorChosenByUser) {
            // When the default colour is chosen, it is recomputed on every call, so changes to
            // assignees or the calendar update it.
            mChosenColor = EventUtil.getInstance().calculateEventDefaultColor(this, mAssigneeAccountIdList, mExtendedFamily, calendarBean)
        }
        // An explicit choice wins over the colour calculated from the event.
        mEventColor = if (mChosenColor != null) {
            mChosenColor!!
        } else {
            // mDuplicate must be set before this call, otherwise the !! throws.
            EventUtil.getInstance().calculateEventColor(this, mEvent, mAssigneeAccountIdList, mExtendedFamily, calendarBean, !mDuplicate!!)
        }
        Log.d("mEventColor apply %s", mEventColor)
        //Color text
        if (mEventColorEnum == null) {
            mBinding.txtEventColor.text =
                if (isDefaultColorChosenByUser) StringUtil.capitalizeFirstLetter(
                    resources.getString(R.string.color_default).lowercase(Locale.getDefault())
                ) else null
        } else {
            Log.d("mEventColor apply %s name %s", mEventColorEnum, mEventColorEnum!!.getName())
            mBinding.txtEventColor.text = if (mEventColorEnum!!.getName() != null) mEventColorEnum!!.getName() else EventUtil.getInstance().getColorNameFromEnum(this, mEventColorEnum!!.getColorSystem())
        }
        // Throws IllegalArgumentException if mEventColor is not a colour string that
        // Color.parseColor accepts.
        val colorInt = Color.parseColor(mEventColor)
        //Color circle
        val background: GradientDrawable = mBinding.imgEventColor.background as GradientDrawable
        background.setColor(colorInt)
        // The stroke uses the fill colour, so the circle shows no visible border.
        background.setStroke(4, colorInt)
        // needsDarkMode is a constant false, so the toolbar and status bar always take the event
        // colour.
        if (!needsDarkMode) {
            //Color Toolbar
            val toolbarColor = ColorDrawable(colorInt)
            if (supportActionBar != null) {
                supportActionBar!!.setBackgroundDrawable(toolbarColor)
            }
            //Status Bar
            setSystemBarsColor(colorInt, 0)
        }
        //Attendees list
        val attendeesList: String =
            if (getAssigneeNames().isEmpty()) if (isToAll) getString(R.string.event_edit_attendees_list, resources.getString(R.string.common_assignee_all), mEventColor) else getString(R.string.event_edit_attendees_list, resources.getString(R.string.common_assignee_none), mEventColor) else getString(
                R.string.event_edit_attendees_list,
                TextUtils.join(
                    ", ",
                    getAssigneeNames()
                ),
                mEventColor
            )
        mBinding.txtAttendeeList.text = attendeesList
        //Color place section pin
        if (mPlaceId != null) {
            (findViewById<View>(R.id.conMap).findViewById<View>(R.id.icoPin) as IconView).setIconColor(mEventColor)
        }
        //Color visibility
        setupPrivate()
    }
    //endregion
    //region TIMEZONE
    private fun showEventTimeZone() {
        // A null event time zone means the device default is shown.
        val fromTimeZone = if (mEventTimeZone != null) mEventTimeZone!! else TimeZone.getDefault()
        val jTimeZoneItem = TimezoneListViewModel.getTimeZoneViewFromId(fromTimeZone.id)
        mBinding.txtTimezone.text = jTimeZoneItem.name + "\n" + jTimeZoneItem.offsetName
    }
    //endregion
    //region PRIVATE
    private fun setupPrivate(){
        val privacyText = if (isPrivate) resources.getString(R.string.event_visibleBy_participants) else resources.getString(R.string.event_visibleBy_all)
        // Reads mEventColor, which is lateinit; calling this before applyEventColor has assigned
        // it throws.
        mBinding.txtVisibleBy.text = getString(R.string.event_edit_visibleBy, privacyText, mEventColor)
        mBinding.imgVisibleBy.setImageResource(if (isPrivate) R.drawable.ic_eye_off_24dp else R.drawable.ic_eye_24dp)
    }
    //endregion
    //region ATTENDEES
    val mAssigneeAccountIdList = ArrayList<Long>()
    private var isToAll = false
    //endregion
    //region HELPERS
    private var mFamilyId: String? = null
    protected fun getFamilyId(): String? {
        if (mFamilyId == null) {
            // The family scope is read once and cached; a later change of scope is not picked up
            // here.
            mFamilyId = MultiFamilyManager.get()
                .familyScope
        }
        return mFamilyId
    }
    //endregion
    private var mEventStartDate: Calendar? = null
    private var mEventEndDate: Calendar? = null
    private var mPlaceId: MetaId? = null

    companion object {
        /**
         * JvmField exposes the keys as plain static fields to Java callers.
         */
        @JvmField
        val EXTRA_SELECTED_YEAR: String = "SELECTED_YEAR"
        @JvmField
        val EXTRA_SELECTED_MONTH: String = "SELECTED_MONTH"
        @JvmField
        val EXTRA_SELECTED_DAY: String = "SELECTED_DAY"
        @JvmField
        val EXTRA_SELECTED_HOUR: String = "SELECTED_HOUR"
    }
}
