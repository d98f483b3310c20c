package com.draladex.app.timetables

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.EventSuggestionModel
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogFragment
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.EventTimetableEditBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.media.Media
import com.draladex.util.validation.Validators
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaQuota
import com.dranero.fiz.color.ColorBean
import java.util.ArrayList
import java.util.Calendar

class TimetableEventEditActivity :
    EditActivity(),
    TimetableChooseWeekDialogCallbacks,
    RecurrenceOptionsDialog.OnDialogSelectorListener {


    private lateinit var mBinding: EventTimetableEditBinding

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        val extras = intent.extras

        // A missing extra reads as -1, so only a non-negative index replaces weekIndex, which
        // otherwise stays null.
        val indexFromExtra = intent.getIntExtra("timetableweekindex", -1)
        if (indexFromExtra >= 0) {
            weekIndex = indexFromExtra
        }
        // The "timetable" extra must be present, because the non-null cast throws when it is
        // absent.
        timetableId = intent.getSerializableExtra("timetable") as MetaId
        calendarNewEvent = intent.getSerializableExtra("date") as Calendar?
        mDuplicate =
            intent.getBooleanExtra(TimetableEventDetailActivity.EXTRA_EVENT_DUPLICATE, false)
        mEventOccurenceMetaId =
            intent.getSerializableExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID) as MetaId?
        mFamilyId = intent.getStringExtra(EventDetailActivity.EXTRA_EVENT_FAMILYID)
        val application = DralaDexApplication.getApplication() as DralaDexApplication
        needsDarkMode = application.isDarkMode
        // A widget id in the extras overrides the family id passed in the intent. The family scope
        // then switches only when the resolved id differs from the current scope.
        if (extras != null) {
            val widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                mFamilyId = AppWidgetUtils.loadPref(this, widgetId, false)
            }
            val selectedFamilyId = MultiFamilyManager.get().getFamilyScope()
            if (mFamilyId != null && mFamilyId != selectedFamilyId) {
                MultiFamilyManager.get().setFamilyScope(mFamilyId!!)
            }
        }
        KeyboardUtil.hideKeyboard(this)
        // The saved preference is an index into this string array and must be in range. The chosen
        // entry must parse as an integer, for example index 1 of ["30", "60"] gives 60, and a
        // non-numeric entry makes toInt() throw.
        val defaultEventDurationValues = resources.getStringArray(R.array.default_event_duration)
        val savedDurationIndex = AppPrefsHelper.get(thiz).defaultEventDuration
        val eventDurationDefault = defaultEventDurationValues[savedDurationIndex]
        mDefaultEventDuration = eventDurationDefault.toInt()
    }

    final var weekIndex: Int? = null
    /**
     * The dialog is created during construction with this activity as its callback, so it exists
     * before onInit runs.
     */
    private val firstWeekDialogFragment = TimetableChooseWeekDialogFragment(this)

    /**
     * A timetable with no start date counts as one-time. timetableBean must be assigned before
     * this is read, or the lateinit access throws.
     */
    private val isOneTimeTimetable: Boolean
        get() = timetableBean.startDate == null


    companion object {
        /**
         * Produces "com.draladex.app.timetables.TimetableEventEditActivity.", so the extra keys
         * below are namespaced by class name.
         */
        private val PREFIX = TimetableEventEditActivity::class.java.name + "."

        private val EXTRA_PLACE_ID = PREFIX + "EXTRA_PLACE_ID"

        /**
         * These request codes and the instance-level ones (3, 4, 6, 945) all have distinct values.
         */
        private const val REQUEST_PICK_PLACE = 0
        private const val REQUEST_SELECT_COLOR = 1
        private const val REQUEST_SELECT_PRIVACY = 7

        private val EXTRA_SELECTED_YEAR = PREFIX + "EXTRA_SELECTED_YEAR"
        private val EXTRA_SELECTED_MONTH = PREFIX + "EXTRA_SELECTED_MONTH"
        private val EXTRA_SELECTED_DAY = PREFIX + "EXTRA_SELECTED_DAY"
        private val EXTRA_SELECTED_HOUR = PREFIX + "EXTRA_SELECTED_HOUR"
        private val EXTRA_NEW_EVENTID = PREFIX + "EXTRA_NEW_EVENTID"

        /**
         * This sits in the companion object, so it is shared by every instance and outlives any
         * single activity.
         */
        private var pendingEventToEdit: IEvent? = null

        /**
         * Instantiates a new event edit activity starting from an event duplication
         *
         * @param familyId
         * @param eventToDuplicate
         * @return Intent
         */
        fun createIntentExistingEvent(context: Context,
                                      familyId: String,
                                      timetableMetaId: MetaId?,
                                      calendar: Calendar?,
                                      duplicate: Boolean,
                                      eventToDuplicate: MetaId?): Intent {
            // These extra keys must match the ones onInit reads: "timetable", "date", the
            // duplicate flag, the occurrence id and the family id.
            val intent = Intent(context, TimetableEventEditActivity::class.java)
            intent.putExtra(EventDetailActivity.EXTRA_EVENT_FAMILYID, familyId)

            intent.putExtra("timetable", timetableMetaId)

            intent.putExtra("date", calendar)

            intent.putExtra(TimetableEventDetailActivity.EXTRA_EVENT_DUPLICATE, duplicate)
            intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, eventToDuplicate)
            return intent
        }
    }


    private var timetableId: MetaId? = null
    lateinit var timetableBean: TimetableBean
    private var calendar: CalendarTimetableBean? = null

    /**
     * The date of newly created event
     */
    private var calendarNewEvent: Calendar? = null
    private var mEvent: IEvent? = null
    private var mDuplicate: Boolean? = null
    private var eventsOfTimetable: List<IEvent>? = null

    internal var mNewEventMetaId: MetaId? = null
    private var mAccountStateBean: AccountStateBean? = null

    private var mValidators: Validators? = null

    private var mEventColor: String? = null
    var mEventColorEnum: ColorBean? = null
    private var isDefaultColorChosenByUser = false
    private var isPrivate = false
    private var isUpdate = false

    private var mRecurrenceEndDate: Calendar? = null
    /**
     * The raw format of recurrency
     */
    private var mEventRecurrency: CustomRecurrenceBean? = null
    /**
     * Reminder to launch a reminder broadcast
     */
    private var mEventReminder: CustomReminderBean? = null
    /**
     * Reminder to launch a reminder broadcast
     */
    private var mEventSecondReminder: CustomReminderBean? = null

    private var mUserEventDurationInMillis: Long = 0

    private var mEventStartDate: Calendar? = null
    private var mEventEndDate: Calendar? = null
    private var mEventSavedStartDate: Calendar? = null
    private var mEventSavedEndDate: Calendar? = null

    private var mEventWhere: String? = null
    private var conPlace: View? = null

    private var mPlaceId: MetaId? = null

    internal var mEventOccurenceMetaId: MetaId? = null

    private var mChosenColor: String? = null

    private var mDefaultEventDuration: Int = 0

    private var mCountOccurrences: Int = 0

    private val mAssigneeAccountIdList = ArrayList<Long>(1)

    private var mLoggedAccount: IAccount? = null
    private var mExtendedFamily: IExtendedFamily? = null

    private var mMediaQuota: MediaQuota? = null

    /**
     * New picture or video Uri
     */
    private var mNewPhotoOrVideoUri: Uri? = null
    internal var mediaFromFiler: IMedia? = null
    internal var pickedMedia: Media? = null
    private var mFamilyId: String? = null
    private val callist = ArrayList<CalendarBean>()
    private var eventsForSuggestions = ArrayList<EventSuggestionModel>()
    private var suggestionAdapter: TimetableEventSuggestionsAdapter? = null

    var mClearImage = false

    private var mSomethingHasBeenChanged: Boolean = false



    /**
     * Any text edit marks the form as changed. Nothing in this listener ever clears the flag.
     */
    private val mTextChangedListener = object : TextWatcher {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            mSomethingHasBeenChanged = true
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    private val REQUEST_SET_RECURRENCY = 3
    private val REQUEST_SET_END_RECURRENCY = 4

    private var mCalendarFirstDayOfWeek = -1
    private var needsDarkMode: Boolean = false

    /**
     * Launchers are registered at construction because AndroidX requires registration before the
     * activity is started. A null uri means nothing was picked, and it is ignored.
     */
    private var pickVisualMediaActivityResultLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) setPickedMediaFromUri(uri)
    }


    // The launcher we use to take a photo.
    private val mRequestCameraPhoto: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // mNewPhotoOrVideoUri must be set before the camera is launched. The result is
                // used only on RESULT_OK with a non-null uri.
                if (mNewPhotoOrVideoUri != null) {
                    setPickedMediaFromUri(mNewPhotoOrVideoUri!!)
                }
            }
        }

    private val REQUEST_PERMISSION_STORAGE_FOR_PHOTO = 945
    private val REQUEST_PICK_MEDIAS = 6


}
