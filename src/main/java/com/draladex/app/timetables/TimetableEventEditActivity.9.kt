package com.draladex.app.timetables

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.Event
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.EventTimetableEditBinding
import com.draladex.util.IntentUtil
import com.draladex.util.Mutable
import com.draladex.util.RequestWithDialog
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.AttendeeBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.media.FizFile
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.color.ColorBean
import com.dranero.fiz.core.future.IFutureCallback
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet

/**
 * Edit activity for the timetable Event
 *
 */
class TimetableEventEditActivity : EditActivity(), TimetableChooseWeekDialogCallbacks,
    RecurrenceOptionsDialog.OnDialogSelectorListener {
    /**
     * Bean containing info related to current timetable, mandatory to create timetable event
     */
    private lateinit var timetableBean: TimetableBean

    /**
     * Meta id of the current timetable
     */
    private lateinit var timetableId: MetaId
    @JvmField
    var mNewEventMetaId: MetaId? = null
    @JvmField
    var mEventOccurenceMetaId: MetaId? = null
    private var weekIndex: Int? = null
    private var isPrivate = false
    private var isUpdate = false
    private lateinit var mBinding: EventTimetableEditBinding
    @JvmField
    var mClearImage = false
    private var mDuplicate: Boolean? = null
    private var mEvent: IEvent? = null
    private var mEventColor: String? = null
    private var mEventColorEnum: ColorBean? = null
    private var mEventEndDate: Calendar? = null
    private var mEventRecurrency: CustomRecurrenceBean? = null
    private var mEventReminder: CustomReminderBean? = null
    private var mEventSecondReminder: CustomReminderBean? = null
    private var mEventStartDate: Calendar? = null
    private var mEventWhere: String? = null
    private var mPlaceId: MetaId? = null
    @JvmField
    var mediaFromFiler: IMedia? = null
    @JvmField
    var pickedMedia: Media? = null
    private val mAssigneeAccountIdList = ArrayList<Long>(1)
    /**
     * registerForActivityResult must be called before the activity is started, hence the
     * registration during field initialization. A cancelled pick returns a null uri and is
     * ignored.
     */
    var pickVisualMediaActivityResultLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                setPickedMediaFromUri(uri)
            }
        }

    /**
     * Builds the event sent to the server from the values currently entered in the form.
     */
    private fun buildValueForServer(recurrency: RecurrencyDescriptor?): EventInputBean {
        val bean = EventInputBean()
        bean.setCalendarId(timetableBean.metaId)
        // This predicate trims spaces and control characters at both ends, as String.trim() does.
        bean.setText(mBinding.edtTitle.text.toString().trim { it <= ' ' })
        bean.setDescription(mBinding.edtDescription.text.toString().trim { it <= ' ' })
        // Both dates must be set before building, or the !! throws.
        val startDate = mEventStartDate!!.time
        val endDate = mEventEndDate!!.time
        bean.setStartDate(startDate)
        bean.setEndDate(endDate)
        bean.setRecurrencyDescriptor(recurrency)
        mEventWhere = mBinding.txtPlacePicker.text.toString()
        // An empty place text also discards any previously chosen place id.
        if (TextUtils.isEmpty(mEventWhere)) {
            mEventWhere = ""
            mPlaceId = null
        }
        // A missing place id is sent as MetaId.$EMPTY, so the bean never carries a null place.
        if (mPlaceId == null) {
            mPlaceId = MetaId.`$EMPTY`
        }
        bean.setPlaceId(mPlaceId)
        bean.setWhere(mEventWhere)
        if (mEventReminder != null || mEventSecondReminder != null) {
            val reminderList = ArrayList<CustomReminderBean>()
            if (mEventReminder != null) {
                reminderList.add(mEventReminder!!)
            }
            if (mEventSecondReminder != null) {
                reminderList.add(mEventSecondReminder!!)
            }
            bean.setReminderList(reminderList)
        }
        // Without any assignee the event is for everyone
        var toAll = true
        val attendees: ArrayList<AttendeeBean>?
        if (mAssigneeAccountIdList.isEmpty()) {
            attendees = null
        } else {
            attendees = ArrayList(mAssigneeAccountIdList.size)
            for (accountId in mAssigneeAccountIdList) {
                val attendee = AttendeeBean()
                attendee.setAccountId(accountId)
                attendees.add(attendee)
            }
            toAll = false
        }
        bean.setAttendee(if (attendees != null) HashSet(attendees) else null)
        bean.setToAll(toAll)
        bean.setPrivate(isPrivate)
        // When no ColorBean was chosen, "$empty" is sent even if mEventColor holds a value.
        bean.setColor(if (mEventColorEnum == null) "\$empty" else mEventColor)
        return bean
    }

    override fun getLoadDataControl(): LoadDataControl {
        // Data is reloaded every time the activity resumes.
        return LoadDataControl.ON_RESUME
    }

    private fun continueSaving(recurrencyActionOptionEnum: RecurrencyActionOptionEnum) {
        AnalyticsHelperFactory.get()
            .trackEvent(Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_CALENDAR, Event.Label.FROM_TIMETABLE))
        val prefs = AppPrefsHelper.get(thiz)
        // This counts every save attempt before the request is sent, including ones that later
        // fail.
        prefs.putNumberOfEventParticipated(prefs.getNumberOfEventParticipated() + 1L)

        // Pack the event data
        // ----------------------------------------------------------------
        val eventRequestSent = buildValueForServer(mEventRecurrency)
        var occurrenceMetaIdToSend = mEventOccurenceMetaId
        // mDuplicate must be set before saving, or this throws. Dropping the occurrence id makes
        // the request create a new event instead of updating the existing one.
        if (mDuplicate!!) {
            // duplicating
            occurrenceMetaIdToSend = null
        }

        // Manage Media
        var filePictureToUpload: Array<FizFile>? = null
        var imagePictureToExport: IMedia? = null
        // An empty array, not null, is what is sent when the picture was cleared. In every other
        // case null is sent.
        if (mClearImage) {
            // Delete picture
            filePictureToUpload = emptyArray()
        } else if (mDuplicate!!) {
            // duplicate event
            if (mEvent!!.medias != null && !mEvent!!.medias.isEmpty()) {
                // Only the first media of the source event is carried over to a duplicate.
                imagePictureToExport = mEvent!!.medias[0]
            }
        }
        eventRequestSent.setPicture(filePictureToUpload)


        // Action on server
        // ----------------------------------------------------------------
        val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
        // The save and the list refresh go into the same request, which runs only at doIt() at the
        // end. CacheControl.NETWORK keeps the list from being served from cache.
        val requestToSend = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyId))
        if (occurrenceMetaIdToSend != null) {
            // modification change requests
            eventRequestSent.setMetaId(occurrenceMetaIdToSend)
        }
        // A media chosen from the filer takes precedence over the picture copied from a duplicated
        // event.
        val mediaToExport =
            if (mediaFromFiler != null) mediaFromFiler else imagePictureToExport
        val result = dataAccess.eventCreateOrUpdate(
            requestToSend,
            recurrencyActionOptionEnum,
            eventRequestSent,
            AppPrefsHelper.get(this)
                .getLoggedAccountId(),
            pickedMedia,
            mediaToExport
        )

        // List of current event
        val eventListResult = dataAccess.getEventList(
            requestToSend,
            CacheControl.NETWORK, familyId, timetableId
        )

        // Shared with ContinueSavingCallback. The dismiss listener below builds the result and
        // finishes only when this holds true; otherwise the activity stays open.
        val showFail = Mutable<Boolean>(false)

        // Do action
        val progressCallback: IFutureCallback<Boolean> = ContinueSavingCallback(
            result, this, recurrencyActionOptionEnum, eventListResult, showFail
        )
        RequestWithDialog.getBuilder()
            .messageOngoing(if (isUpdate) R.string.UpdateEvent_toast_posting else R.string.event_edit_toast_posting)
            .messageFail()
            .messageSuccess()
            .callback(progressCallback, false)
            .setDismissListener(DialogInterface.OnDismissListener dialogDismissListener@{ dialog: DialogInterface? ->
                if (showFail.get()) {
                    val returnResult = Intent()
                    var newEventOrOccurrence = result!!.current as IEvent

                    // The occurrence index is carried by the meta content of the occurrence id
                    val occurrenceIndex: Int? = mEventOccurenceMetaId?.metaContent?.toInt()
                    // Rebuilding from type, owner and object drops the metaContent (the occurrence
                    // index), which yields the id of the recurring master.
                    val masterId: MetaId? = mEventOccurenceMetaId?.let { MetaId(it.type, it.ownerId, it.objectId) }
                    // Editing one occurrence shows up in the refreshed list as a separate
                    // non-recurring exception of the master at the same index. If none is found,
                    // the event returned by the save is kept.
                    if (recurrencyActionOptionEnum == RecurrencyActionOptionEnum.OnlyOne && occurrenceIndex != null && masterId != null) {
                        // Look for the non recurrent exception created for this occurrence
                        val exceptionEvent = eventListResult.current.firstOrNull { event ->
                            event.recurrencyExceptionOfId == masterId
                                    && event.occurenceIndex == occurrenceIndex
                                    && event.recurrencyDescriptor?.recurrency == RecurrencyEnum.NONE
                        }
                        if (exceptionEvent != null) {
                            newEventOrOccurrence = exceptionEvent
                        }
                    }
                    TimetableEventDetailActivity.pendingClickedEvent = newEventOrOccurrence
                    // For a single occurrence, the detail screen gets the exception's own id. For
                    // a still-recurring event, it keeps the occurrence id it was opened with.
                    // Otherwise it gets the saved event's id.
                    if (recurrencyActionOptionEnum == RecurrencyActionOptionEnum.OnlyOne) {
                        returnResult.putExtra(
                            EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID,
                            newEventOrOccurrence.metaId as Serializable?
                        )
                    } else if (newEventOrOccurrence.recurrencyDescriptor != null
                        && newEventOrOccurrence.recurrencyDescriptor.rrule != null
                    ) {
                        returnResult.putExtra(
                            EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID,
                            mEventOccurenceMetaId as Serializable?
                        )
                    } else {
                        returnResult.putExtra(
                            EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID,
                            newEventOrOccurrence.metaId as Serializable?
                        )
                    }
                    IntentUtil.setId(returnResult, mNewEventMetaId)
                    returnResult.putExtra(
                        EXTRA_NEW_EVENTID,
                        mNewEventMetaId as Serializable?
                    )
                    Log.d("EDIT MasterID $mNewEventMetaId OccurenceID $mEventOccurenceMetaId")

                    // Update week index depending on event start date
                    val day = Day(mEventStartDate!!.time)
                    returnResult.putExtra(
                        EXTRA_SELECTED_YEAR,
                        day.year
                    )
                    returnResult.putExtra(
                        EXTRA_SELECTED_MONTH,
                        day.month
                    )
                    returnResult.putExtra(
                        EXTRA_SELECTED_DAY,
                        day.day
                    )
                    // This is a plain key, unlike the other extras, and carries null when no week
                    // index was set.
                    returnResult.putExtra(
                        "weekIndex",
                        weekIndex as Serializable?
                    )
                    setResult(RESULT_OK, returnResult)
                    finish()
                }
            })
            .build()
            .doIt(this, requestToSend)
    }

    /**
     * Checks whether the meta id, event id or master id of this event matches the given id,
     * also comparing against the id rebuilt from its type, owner and object.
     * @param id to check
     * @return true if it matches, false otherwise
     */
    private fun IEvent.matchesMetaId(id: MetaId?): Boolean {
        if (id == null) {
            return false
        } else if (metaId == id || eventId == id || eventMasterId == id) {
            return true
        }

        // Also inspect recast
        val idRecast = MetaId(id.type, id.ownerId, id.objectId)
        return metaId == idRecast || eventId == idRecast || eventMasterId == idRecast
    }

    private fun setPickedMediaFromUri(imageOnAsyncTask: Uri) {
        val asyncTask = PickedMediaFromUriTask(imageOnAsyncTask, this)
        asyncTask.start()
    }

    companion object {
        private val EXTRA_NEW_EVENTID =
            "com.draladex.app.timetables.TimetableEventEditActivity.EXTRA_NEW_EVENTID"
        private val EXTRA_SELECTED_YEAR =
            "com.draladex.app.timetables.TimetableEventEditActivity.EXTRA_SELECTED_YEAR"
        private val EXTRA_SELECTED_MONTH =
            "com.draladex.app.timetables.TimetableEventEditActivity.EXTRA_SELECTED_MONTH"
        private val EXTRA_SELECTED_DAY =
            "com.draladex.app.timetables.TimetableEventEditActivity.EXTRA_SELECTED_DAY"
    }
}
