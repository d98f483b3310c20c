package com.draladex.app.event.edit

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.Event
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.event.Day
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.Mutable
import com.draladex.util.RequestWithDialog
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.future.IFutureCallback
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.Calendar
import java.util.zip.DataFormatException

/**
 * Edit a new or existing event
 */
@AndroidEntryPoint
class EventEditActivity : Hilt_EventEditActivity(), RecurrenceOptionsDialog.OnDialogSelectorListener {
    /**
     * MetaId of the new event
     */
    internal var mNewEventMetaId: MetaId? = null

    /**
     * The event we edit, null if it's a new one
     */
    private var mEvent: IEvent? = null

    /**
     * MetaId of the master event
     */
    private var mEventMasterMetaId: MetaId? = null

    /**
     * event occurence metaId
     */
    private var mEventOccurenceMetaId: MetaId? = null

    /**
     * Calendar metaId
     */
    private var calendarId: MetaId? = null

    /**
     * All the data about this recurrency
     */
    private var mEventRecurrency: CustomRecurrenceBean? = null

    /**
     * All the data about this reminder
     */
    private var mEventReminder: CustomReminderBean? = null
    /**
     * Is this set of event a duplicate to be edited [IEvent] doesn't have [MetaId] in that case.
     */
    private var mDuplicate: Boolean? = null


    /**
     * Date of the event start
     */
    private var mEventStartDate: Calendar? = null

    internal var pickedMedia: Media? = null
    private var mClearImage: Boolean = false

    private var mediaFromFiler: IMedia? = null

    private var mPlaceId: MetaId? = null

    private var mInOtherCircle: Boolean = false
    internal var mExtendedFamily: IExtendedFamily? = null
    private var mOldFamilyScope: String? = null
    private var mFromActivityBar: Boolean? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The place view is rebuilt after a configuration change so it matches the new layout.
        mPlaceId?.let { populatePlace(it, false) }
    }

    override fun getIconTextColor(): Int = R.color.common_white

    private fun continueSaving(recurrencyActionOptionEnum: RecurrencyActionOptionEnum?) {
        // A null mFromActivityBar is reported as coming from the calendar section.
        AnalyticsHelperFactory.get().trackEvent(Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_CALENDAR, if (mFromActivityBar != null && mFromActivityBar!!) Event.Label.FROM_ACTIVITY_BAR else Event.Label.FROM_CALENDAR_SECTION))

        // When mEvent is set, mDuplicate must also be set, or this throws.
        if (mEvent != null && !mDuplicate!!) {
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.CalendarEventEdited("event"))
        } else {
            val hasRecurring = mEventRecurrency != null && mEventRecurrency!!.recurrency != RecurrencyEnum.NONE
            val hasReminder = mEventReminder != null && mEventReminder!!.reminderType != ReminderTypeEnum.NONE
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.CalendarEventCreated(hasRecurring, hasReminder))
        }
        // update number
        val appPrefsHelper = AppPrefsHelper.get(this)
        // The counter increments as soon as saving starts, before the server result is known.
        appPrefsHelper.putNumberOfEventParticipated(appPrefsHelper.numberOfEventParticipated + 1)

        val event = buildValueForServer(mEventRecurrency)
        // The occurrence id falls back to the master id, so editing a non-recurring event targets
        // the master itself.
        var eventOccurrenceMetaId = if (mEventOccurenceMetaId == null) mEventMasterMetaId else mEventOccurenceMetaId
        val isDuplicate = mDuplicate == true
        // A duplicate is sent without a metaId, so the save creates a new event instead of
        // overwriting the source.
        if (isDuplicate) {
            eventOccurrenceMetaId = null
        }
        var backUpMedia: IMedia? = null
        if (!mClearImage) {
            // A duplicate keeps the source event's first media as its backup unless the image was
            // cleared.
            if (mDuplicate != null && mDuplicate!! && mEvent!!.medias != null && !mEvent!!.medias.isEmpty()) {
                backUpMedia = mEvent!!.medias[0]
            } else {
                backUpMedia = mediaFromFiler
                // without a media from the filer, a picked media is written back for the occurrence
                if (backUpMedia == null && pickedMedia != null && eventOccurrenceMetaId != null && recurrencyActionOptionEnum != null) {
                    try {
                        WriteBackMedia.WriteBackMediaForMedia(pickedMedia!!, MultiFamilyManager.get().familyScope)
                    } catch (e: DataFormatException) {
                        Log.e("Error reading media while sending", e)
                        CrashlyticsHelper.get().logException(e)
                    }
                }
            }
        }
        // The request goes to the family that owns the edited event. New events, duplicates, or
        // ids with no owner use the current family.
        val familyMetaId = if (eventOccurrenceMetaId == null || eventOccurrenceMetaId.ownerId == null) getFamilyId() else MetaId(MetaIdTypeEnum.family, eventOccurrenceMetaId.ownerId).toString()

        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyMetaId))

        val dataAccess = DataAccessFactory.getDataAccess()
        if (eventOccurrenceMetaId != null) {
            event.metaId = eventOccurrenceMetaId
        }
        val calendarId = calendarId
        // Only ids typed as calendar are attached. Any other id leaves the event's calendar
        // unchanged.
        if (calendarId != null && calendarId.type == MetaIdTypeEnum.calendar) {
            // add the calendar metaId to the event
            event.calendarId = calendarId
        }
        val eventRaw = dataAccess.eventCreateOrUpdate(cacheRequest, recurrencyActionOptionEnum, event, AppPrefsHelper.get(this).loggedAccountId, pickedMedia, backUpMedia)
        val activity = this
        // This is set from the result callback and read when the dialog is dismissed, so the
        // activity returns a result only after a successful post.
        val donePosting = Mutable(false)
        val callback = object : IFutureCallback<Boolean> {
            override fun onResult(result: Boolean?) {
                activity.mNewEventMetaId = (eventRaw.current as IEvent).metaId
                donePosting.set(true)
            }

            override fun onException(e: Exception) {
                Log.e("Error while saving event", e)
            }
        }

        // The message depends on mode. A new event or duplicate says "posting", and an existing
        // event says "update". The same rule applies: mDuplicate must be non-null whenever mEvent
        // is.
        RequestWithDialog.getBuilder().messageOngoing(if (mEvent == null || mDuplicate!!) R.string.event_edit_toast_posting else R.string.UpdateEvent_toast_posting).messageFail().messageSuccess().callback(callback, false).setDismissListener { dialog ->
            if (donePosting.get() as Boolean) {
                val i = Intent()
                val shouldScrollToTop = mFromActivityBar != null && mFromActivityBar!! || mDuplicate != null && mDuplicate!!
                i.putExtra("SHOULD_SCROLL_TO_TOP", shouldScrollToTop)
                val liveEvent: IEvent = if (null != null) eventRaw.result as IEvent else eventRaw.current as IEvent
                // The occurrence id is passed back only when the saved id is the master's and the
                // event still has a recurrence rule. Otherwise it is sent as null.
                if (mNewEventMetaId == mEventMasterMetaId && liveEvent.recurrencyDescriptor != null && liveEvent.recurrencyDescriptor.rrule != null) {
                    i.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, mEventOccurenceMetaId)
                } else {
                    i.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, null as? Serializable)
                }
                IntentUtil.setId(i, mNewEventMetaId)
                i.putExtra(EXTRA_NEW_EVENTID, mNewEventMetaId)
                i.putExtra(EXTRA_IS_NEW_EVENT, isNewEventForm)
                Log.d("EDIT MasterID $mNewEventMetaId OccurrenceID $mEventOccurenceMetaId")

                // send back the selected year/month/day
                val day = Day(mEventStartDate!!.time)
                i.putExtra(EXTRA_SELECTED_YEAR, day.year)
                i.putExtra(EXTRA_SELECTED_MONTH, day.month)
                i.putExtra(EXTRA_SELECTED_DAY, day.day)

                if (mInOtherCircle) {
                    i.putExtra("SNACKBAR", getString(R.string.event_copied_to_another_circle_snackbar, mExtendedFamily!!.name))
                }

                // Back to old family scope
                MultiFamilyManager.get().familyScope = mOldFamilyScope

                setResult(Activity.RESULT_OK, i)
                finish()
            }
        }.build().doIt(this, cacheRequest)
    }


    /**
     * Saving resumes once the user picks how a recurring change applies. A null option is passed
     * through as is.
     */
    override fun onRecurrenceSelectedOption(selectedOption: RecurrencyActionOptionEnum?) {
        continueSaving(selectedOption)
    }

    companion object {

        /**
         * These keys are lateinit. Reading one before it is assigned throws.
         */
        lateinit var EXTRA_PLACE_ID: String private set

        lateinit var EXTRA_SELECTED_YEAR: String private set
        lateinit var EXTRA_SELECTED_MONTH: String private set
        lateinit var EXTRA_SELECTED_DAY: String private set

        lateinit var EXTRA_NEW_EVENTID: String private set
        lateinit var EXTRA_IS_NEW_EVENT: String private set
        lateinit var EXTRA_EVENT_ASSIGNEES: String private set
    }


}
