/*
 * Drives a form that creates, duplicates or updates one event inside a timetable. onInit reads the
 * launch extras (timetable id, optional occurrence id, duplicate flag, date, family), and
 * onInitViews wires the views. onLoadData then fetches the event or the timetable's events, the
 * timetables, calendars, settings, quota and account in one cache request, fills the state once
 * and calls notifyDataLoaded; onDataLoaded copies mEvent into fields and widgets. Pickers and
 * launched screens edit shared fields such as mEventStartDate, mEventEndDate,
 * mUserEventDurationInMillis, the recurrence bean and the media, usually setting
 * mSomethingHasBeenChanged. onSave adjusts and checks the dates and recurrence, may ask through
 * RecurrenceOptionsDialog which occurrences to change, and continueSaving sends an EventInputBean
 * with the media and returns the resulting ids and date to the caller.
 */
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
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.app.dialog.MediaDetailsDialog
import com.draladex.app.premium.Features
import com.draladex.util.BitmapUtil
import com.draladex.util.SerializationUtil
import com.draladex.util.dialog.DialogUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale
import kotlin.comparisons.nullsLast
import kotlin.comparisons.naturalOrder
import kotlin.collections.sortedWith
import com.draladex.app.event.edit.getTimetableSuggestions
import com.draladex.app.event.extensions.setFirstDayOfWeekFromCalendarSettings
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.EventManager
import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.TimetableManager
import com.draladex.dataextensions.getLetterForWeekIndex
import com.draladex.util.FamilyUtil
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.event.CalendarGroupBean
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.future.IFutureCallback
import com.draladex.app.event.edit.recurrency.StandardRecurrenceEnum
import com.draladex.util.EventUtil
import com.draladex.util.StringUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.common.MetaIdTypeEnum
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.format.DateUtils
import android.widget.ImageView
import com.draladex.GlideApp
import com.draladex.app.place.pick.PlaceUtil
import com.draladex.util.LocationUtil
import com.draladex.util.PictureUtil
import com.draladex.widget.IconView
import android.content.pm.PackageManager
import android.text.format.DateFormat
import com.draladex.app.event.edit.colorselector.ColorListActivity
import com.draladex.app.event.edit.endrecurrency.EndRecurrencyActivity
import com.draladex.app.event.edit.privacy.EventPrivacyActivity
import com.draladex.app.event.edit.recurrency.RecurrencyActivity
import com.draladex.app.place.pick.PlacePickActivity
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.util.IntentUtil
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.MaterialTimePicker.INPUT_MODE_CLOCK
import com.google.android.material.timepicker.TimeFormat.CLOCK_12H
import com.google.android.material.timepicker.TimeFormat.CLOCK_24H
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.event.extensions.moveUpToDralaDexDay
import com.draladex.app.timetables.dialogs.TimetableChooseDayDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseDayDialogFragment
import com.draladex.util.DatePickerDialog
import java.io.Serializable
import com.draladex.app.event.edit.recurrency.DayWeekItem
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.core.codec.impl.types.FizDate
import com.dranero.tools.recur.IHasRecurrency
import com.dranero.tools.recur.IHasRecurrencyException
import com.dranero.tools.recur.RecurToolFactory
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import android.content.DialogInterface
import android.text.TextUtils
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.Event
import com.draladex.app.common.data.LoadDataControl
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.event.Day
import com.draladex.util.Mutable
import com.draladex.util.RequestWithDialog
import com.dranero.fiz.api.event.AttendeeBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.media.FizFile
import java.util.HashSet
import android.content.res.ColorStateList
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType
import com.draladex.app.filer.FilerActivity
import java.net.URI
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.draladex.app.common.views.GenericBottomSheetMenuDialog
import com.draladex.app.common.views.GenericBottomSheetMenuDialog.GenericMenuDialogItem
import com.draladex.app.common.views.OverQuotaBottomSheet
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerSelectorDialog
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import com.draladex.backend.cache.WriteBackJobProgress
import com.draladex.databinding.ItemTimetableEventSuggestionBinding
import com.draladex.util.IoUtil
import java.util.Objects

/**
 * Edit activity for the timetable Event
 *
 * Screen to create or edit a timetable event.
 * Edits one event of a timetable; it is also the listener the recurrence options dialog reports
 * the chosen update option to.
 */
class TimetableEventEditActivity :
    EditActivity(),
    TimetableChooseWeekDialogCallbacks,
    RecurrenceOptionsDialog.OnDialogSelectorListener {


    /**
     * Inflated in onInitViews; because it is lateinit, code that runs in onInit must not touch it.
     */
    private lateinit var mBinding: EventTimetableEditBinding

    /**
     * Reads only the launch intent, the application and preferences. onInitViews reads mDuplicate
     * with !!, so this must already have run when the views are set up.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        val extras = intent.extras

        // -1 is the default when the extra is absent, and only a non-negative index replaces
        // weekIndex. Otherwise weekIndex stays null, the week label stays unset and onWeekSelected
        // ignores choices.
        val indexFromExtra = intent.getIntExtra("timetableweekindex", -1)
        if (indexFromExtra >= 0) {
            weekIndex = indexFromExtra
        }
        // The cast is non-null, so the launch must carry a non-null "timetable" extra or this line
        // throws.
        timetableId = intent.getSerializableExtra("timetable") as MetaId
        // Optional. When set, onLoadData starts a new event at this instant and ends it one hour
        // later.
        calendarNewEvent = intent.getSerializableExtra("date") as Calendar?
        mDuplicate =
            intent.getBooleanExtra(TimetableEventDetailActivity.EXTRA_EVENT_DUPLICATE, false)
        // A non-null id means an existing event or occurrence is opened, for update or, with
        // mDuplicate, for duplication; null means a new event.
        mEventOccurenceMetaId =
            intent.getSerializableExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID) as MetaId?
        mFamilyId = intent.getStringExtra(EventDetailActivity.EXTRA_EVENT_FAMILYID)
        val application = DralaDexApplication.getApplication() as DralaDexApplication
        needsDarkMode = application.isDarkMode
        if (extras != null) {
            // A launch from a home-screen widget replaces the family id with the one
            // AppWidgetUtils.loadPref stored for that widget.
            val widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                mFamilyId = AppWidgetUtils.loadPref(this, widgetId, false)
            }
            val selectedFamilyId = MultiFamilyManager.get().getFamilyScope()
            // Switches the global family scope to the event's family, so the
            // MultiFamilyManager.familyScope reads in onLoadData target the same family. This only
            // happens when the intent has extras.
            if (mFamilyId != null && mFamilyId != selectedFamilyId) {
                MultiFamilyManager.get().setFamilyScope(mFamilyId!!)
            }
        }
        KeyboardUtil.hideKeyboard(this)
        // The saved preference is an index into R.array.default_event_duration, whose entry is
        // parsed as minutes. For example, an index whose entry is "60" gives mDefaultEventDuration
        // 60.
        val defaultEventDurationValues = resources.getStringArray(R.array.default_event_duration)
        val savedDurationIndex = AppPrefsHelper.get(thiz).defaultEventDuration
        val eventDurationDefault = defaultEventDurationValues[savedDurationIndex]
        mDefaultEventDuration = eventDurationDefault.toInt()
    }

    /**
     * Index of the timetable week the event is in. The week dialog opens on 0 while it is null.
     */
    final var weekIndex: Int? = null
    /**
     * Built at construction with this activity as its callbacks, so the chosen week arrives in
     * onWeekSelected.
     */
    private val firstWeekDialogFragment = TimetableChooseWeekDialogFragment(this)

    /**
     * A timetable without a start date is handled as one-time: full date pickers, its own
     * recurrence and end, and the recurrence update options in onSave. With a start date only
     * weekdays and weeks are picked.
     */
    private fun isOneTimeTimetable(): Boolean =
        timetableBean.startDate == null


    /**
     * Keys and request codes shared with callers and with onActivityResult, which matches the
     * codes 0, 1 and 7 as literals.
     */
    companion object {
        /**
         * Produces "com.draladex.app.timetables.TimetableEventEditActivity.", so the extra keys
         * below are namespaced by class name.
         */
        private val PREFIX = TimetableEventEditActivity::class.java.name + "."

        /**
         * Read by onDataLoaded when there is no event, to preset the place.
         */
        private val EXTRA_PLACE_ID = PREFIX + "EXTRA_PLACE_ID"

        /**
         * The same value onPickPlaceClick passes as a literal and onActivityResult matches. Every
         * request code here must stay distinct from the instance codes 3, 4 and 6.
         */
        private const val REQUEST_PICK_PLACE = 0
        /**
         * onColorSelectorClick and onActivityResult use this value as the literal 1.
         */
        private const val REQUEST_SELECT_COLOR = 1
        /**
         * onActivityResult reads the privacy choice under this value, written there as 7.
         */
        private const val REQUEST_SELECT_PRIVACY = 7

        /**
         * resetDates reads these to preset a new event's date and hour. continueSaving writes the
         * saved start's year, month and day back under the same keys so the caller can move to
         * that date.
         */
        private val EXTRA_SELECTED_YEAR = PREFIX + "EXTRA_SELECTED_YEAR"
        private val EXTRA_SELECTED_MONTH = PREFIX + "EXTRA_SELECTED_MONTH"
        private val EXTRA_SELECTED_DAY = PREFIX + "EXTRA_SELECTED_DAY"
        private val EXTRA_SELECTED_HOUR = PREFIX + "EXTRA_SELECTED_HOUR"
        /**
         * Result key carrying mNewEventMetaId back to the caller.
         */
        val EXTRA_NEW_EVENTID = PREFIX + "EXTRA_NEW_EVENTID"

        /**
         * Event to edit, handed over from the detail screen.
         * This sits in the companion object, so it is shared by every instance and outlives any
         * single activity.
         */
        var pendingEventToEdit: IEvent? = null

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
            // onInit reads each extra written here back under the same key, so both sides must
            // change together.
            val intent = Intent(context, TimetableEventEditActivity::class.java)
            intent.putExtra(EventDetailActivity.EXTRA_EVENT_FAMILYID, familyId)

            intent.putExtra("timetable", timetableMetaId)

            intent.putExtra("date", calendar)

            // With duplicate true the form loads the given event, but continueSaving sends the
            // bean without its meta id.
            intent.putExtra(TimetableEventDetailActivity.EXTRA_EVENT_DUPLICATE, duplicate)
            intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, eventToDuplicate)
            return intent
        }
    }


    /**
     * Meta id of the current timetable
     */
    private var timetableId: MetaId? = null
    /**
     * Bean containing info related to current timetable, mandatory to create timetable event
     */
    lateinit var timetableBean: TimetableBean
    // calendar of the current Timetable
    private var calendar: CalendarTimetableBean? = null

    /**
     * The date of newly created event
     */
    private var calendarNewEvent: Calendar? = null
    /** The mEvent is never null after data is loaded (created if required) */
    private var mEvent: IEvent? = null
    /**
     * Set from the intent in onInit and read with !! afterwards, so it is non-null once onInit has
     * run.
     */
    private var mDuplicate: Boolean? = null
    /**
     * Existing events of this timetable, sorted, used to compute suggestions.
     */
    private var eventsOfTimetable: List<IEvent>? = null

    /**
     * Returned to the caller both through IntentUtil.setId and as EXTRA_NEW_EVENTID.
     */
    internal var mNewEventMetaId: MetaId? = null
    /** Account state. */
    private var mAccountStateBean: AccountStateBean? = null

    /**
     * Created in onInitViews with a not-empty rule on the title. showErrors delegates to it.
     */
    private lateinit var mValidators: Validators

    /**
     * The color string actually applied. applyEventColor recomputes it: mChosenColor when set,
     * otherwise a computed one. It must parse with Color.parseColor.
     */
    private var mEventColor: String? = null
    /**
     * Color picked in ColorListActivity or read from the event. While null, buildValueForServer
     * sends "$empty" as the color.
     */
    var mEventColorEnum: ColorBean? = null
    /**
     * True only after the user chose the default entry in the color list, so the color row shows
     * the default label rather than staying empty.
     */
    private var isDefaultColorChosenByUser = false
    /**
     * Loaded from the event, replaced by the privacy screen's result and sent unchanged by
     * buildValueForServer.
     */
    private var isPrivate = false
    /**
     * True when an existing event is opened without duplication. It selects the update message of
     * the saving dialog.
     */
    private var isUpdate = false

    /**
     * Recurrence end as a date. updateDates shows it, and onSave copies it into the recurrence
     * bean when no occurrence count is set.
     */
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

    // keeps the event duration so the end date can follow the start date
    private var mUserEventDurationInMillis: Long = 0

    /**
     * Working start and end. Every picker edits these in place, and buildValueForServer sends
     * their times.
     */
    private var mEventStartDate: Calendar? = null
    private var mEventEndDate: Calendar? = null
    // start and end date as they were when editing of the event started
    private var mEventSavedStartDate: Calendar? = null
    private var mEventSavedEndDate: Calendar? = null

    /**
     * Free-text place. populatePlace rewrites it as name plus formatted address, and
     * buildValueForServer rereads it from the picker's text.
     */
    private var mEventWhere: String? = null
    /**
     * Map container looked up in populatePlace. It stays null until a place has been shown, so the
     * ?. calls elsewhere do nothing before then.
     */
    private var conPlace: View? = null

    /**
     * Id of the chosen place. populatePlace uses it on load, pick and configuration change, and
     * buildValueForServer turns null into MetaId.$EMPTY.
     */
    private var mPlaceId: MetaId? = null

    /**
     * Id of the event or occurrence being edited. When present, continueSaving parses its
     * metaContent as the occurrence index.
     */
    internal var mEventOccurenceMetaId: MetaId? = null

    /**
     * Color string of the picked ColorBean. When non-null it overrides the computed color in
     * applyEventColor.
     */
    private var mChosenColor: String? = null

    /**
     * Minutes, from the preference read in onInit. It is used when the event has no end date and
     * when resetDates builds an end.
     */
    private var mDefaultEventDuration: Int = 0

    /** set only if recurrency end is based on an occurrence count, 0 otherwise  */
    private var mCountOccurrences: Int = 0

    /** List of selected assignee(s) account id. */
    private val mAssigneeAccountIdList = ArrayList<Long>(1)

    /**
     * Passed with the quota and account state to the quota sheet in onPhotoPickerClicked.
     */
    private var mLoggedAccount: IAccount? = null
    /**
     * The family of the event to edit/create.
     */
    private var mExtendedFamily: IExtendedFamily? = null

    /**
     * While this is null, onPhotoPickerClicked does nothing, so attachments can only be added
     * after the data load.
     */
    private var mMediaQuota: MediaQuota? = null

    /**
     * New picture or video Uri
     */
    private var mNewPhotoOrVideoUri: Uri? = null
    /**
     * Filled only when a MEDIA has been chosen with the filer to inform the save operation is
     * required.
     */
    internal var mediaFromFiler: IMedia? = null
    /** Choosed from hard drive or camera, will be saved. */
    internal var pickedMedia: Media? = null
    /**
     * The familyId getter defaults it to the current family scope and caches that value.
     */
    private var mFamilyId: String? = null
    // calendar List (all family)
    private val callist = ArrayList<CalendarBean>()
    /**
     * List of suggestions proposed to the user for this event/timetable. Always initialized.
     */
    private var eventsForSuggestions = ArrayList<EventSuggestionModel>()
    /**
     * Created in onInitViews. Both the title watcher and onDataLoaded call setItems on it.
     */
    private lateinit var suggestionAdapter: TimetableEventSuggestionsAdapter

    /** When editing an event with media and the clear is performed.   */
    var mClearImage = false

    //allows to determine if something has been changed.
    private var mSomethingHasBeenChanged: Boolean = false



    /**
     * Any edit in a watched field marks the form changed, which makes the back press ask before
     * discarding. onDataLoaded resets the flag after it fills the fields itself.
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

    /**
     * Request codes for the recurrence screens. onActivityResult dispatches on the value alone, so
     * they must differ from 0, 1, 6 and 7.
     */
    private val REQUEST_SET_RECURRENCY = 3
    private val REQUEST_SET_END_RECURRENCY = 4

    /** First day of week, must be known before displaying the date and time pickers.  */
    private var mCalendarFirstDayOfWeek = -1
    /**
     * Copied from the application in onInit.
     */
    private var needsDarkMode: Boolean = false

    /**
     * Registered while the activity is constructed, which AndroidX requires before the activity is
     * started. A null Uri means the user left the picker without choosing.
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
                // The result intent is not read. The file Uri stored by launchAttachFromCamera
                // before launch is where the camera wrote the photo.
                if (mNewPhotoOrVideoUri != null) {
                    setPickedMediaFromUri(mNewPhotoOrVideoUri!!)
                }
            }
        }

    /**
     * onRequestPermissionsResult checks the first code. REQUEST_PICK_MEDIAS is the
     * onActivityResult code of the document picker.
     */
    private val REQUEST_PERMISSION_STORAGE_FOR_PHOTO = 945
    private val REQUEST_PICK_MEDIAS = 6

    /**
     * Wires the toolbar, title suggestions, validation, change tracking and the attachment
     * controls. It reads mDuplicate and mEventOccurenceMetaId, so onInit must have run. Handlers
     * that use mEvent, the dates or timetableBean only work once data is loaded.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        val inflater = this.layoutInflater
        mBinding = DataBindingUtil.inflate(inflater, R.layout.event_timetable_edit, null, false)

        setSupportActionBar(mBinding.toolbar)
        // An occurrence id without the duplicate flag means an update, which changes both the
        // title and the saving message.
        if (mEventOccurenceMetaId != null && !mDuplicate!!) {
            isUpdate = true
            supportActionBar!!.setTitle(R.string.event_edit_update_an_event)
        }
        if (supportActionBar != null) {
            // Rewraps the current title in a white span covering its full length.
            var title: Spannable  = SpannableString(supportActionBar!!.title)
            title.setSpan(ForegroundColorSpan(Color.WHITE), 0, title.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            supportActionBar!!.title = title
            // The back arrow is tinted white with SRC_ATOP to match the title.
            val up = BitmapUtil.getDrawable(resources, R.drawable.abc_ic_ab_back_mtrl_am_alpha, null)
            up.setColorFilter(ResourcesCompat.getColor(resources, R.color.common_white, null), PorterDuff.Mode.SRC_ATOP)
            supportActionBar!!.setHomeAsUpIndicator(up)
        }
        // Opens the week chooser on the current week, or 0 when none was given. timetableBean is
        // lateinit, so this fails if tapped before data has loaded.
        mBinding.conWeek.setOnClickListener { view: View? ->
            firstWeekDialogFragment.show(thiz, timetableBean, weekIndex ?: 0)
        }

        mBinding.edtTitle.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty or cleared title shows no suggestions at all.
                if (s == null || s.isEmpty()) {
                    this@TimetableEventEditActivity.suggestionAdapter.setItems(arrayListOf())
                    return
                }

                // The typed text is lowercased with the default locale and compared with each
                // suggestion's titleLower.
                val s = s.toString().lowercase(Locale.getDefault())

                // Keeps only suggestions whose title contains the typed text anywhere; a null
                // title never matches.
                val filtered = eventsForSuggestions.filter { event -> event.titleLower?.contains(s) ?: false }

                // Titles that start with the typed text sort first, alphabetically, because every
                // other title maps to null and nullsLast puts it after. The third key ranks titles
                // whose text from the second character starts with it, and only three are shown.
                // For example, typing "ma" over "drama", "math" and "emath" gives "math", then
                // "emath", then "drama".
                val sorted = filtered
                    .sortedWith(compareBy<EventSuggestionModel, String?>(nullsLast(naturalOrder())) { event ->
                        if (event.titleLower?.startsWith(s) ?: false) {
                            event.titleLower
                        } else {
                            null
                        }
                    }
                        .thenBy(nullsLast(naturalOrder())) { event ->
                            if (event.titleLower?.startsWith(s) ?: false) {
                                event.titleLower
                            } else {
                                null
                            }
                        }
                        .thenBy (nullsLast(naturalOrder())) { event ->
                            if (event.titleLower?.startsWith(s, startIndex = 1) ?: false) {
                                event.titleLower
                            } else {
                                null
                            }
                        })
                    .take(3)

                this@TimetableEventEditActivity.suggestionAdapter.setItems(sorted)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        mBinding.recyclerSuggestions.layoutManager = LinearLayoutManager(thiz, LinearLayoutManager.VERTICAL, false)
        // Choosing a suggestion replaces mEvent with a copy of the suggested event and redraws the
        // whole form from that copy.
        suggestionAdapter = TimetableEventSuggestionsAdapter { event ->
            //simulate deep copy
            val event = SerializationUtil.deserialize( SerializationUtil.serialize(event)) as IEvent
            // The copy keeps its own duration and time of day but takes the current start day. For
            // example, a suggestion from 08:30 to 09:15 chosen while the start is Tuesday 14:00
            // becomes Tuesday 08:30 to 09:15. This relies on mEventStartDate and mEventEndDate
            // already being set by onDataLoaded.
            val duration = event.endDate!!.time - event.startDate!!.time
            val suggestedInstant = Calendar.getInstance()
            suggestedInstant.time = event.startDate!!
            mEventStartDate!!.set(Calendar.HOUR_OF_DAY, suggestedInstant.get(Calendar.HOUR_OF_DAY))
            mEventStartDate!!.set(Calendar.MINUTE, suggestedInstant.get(Calendar.MINUTE))
            event.startDate = mEventStartDate!!.time
            mEventEndDate!!.timeInMillis = mEventStartDate!!.timeInMillis + duration
            event.endDate = mEventEndDate!!.time

            // The copy loses its meta id. mEventWhere is reset, and onClearPlaceClick empties the
            // place views, so onDataLoaded takes the place text and id from the copy.
            event.metaId = null
            mEvent = event
            mEventWhere = null

            onClearPlaceClick(mBinding.btnPlaceClear)

            // Refills title, dates, color, recurrence and description from the copy, then clears
            // the suggestions and the changed flag.
            onDataLoaded()
        }
        mBinding.recyclerSuggestions.adapter = suggestionAdapter


        setContentView(mBinding.root)
        // The title must not be empty. This activity is registered as the validators' listener,
        // and showErrors shows their messages.
        mValidators = Validators.newValidators()
        mValidators.addNotEmptyValidator(mBinding.edtTitle)
        mValidators.addListener(this)
        //inputs listeners
        mBinding.edtTitle.addTextChangedListener(mTextChangedListener)
        // After 500 ms the title becomes focusable. New events open the keyboard, while edits and
        // duplicates hide it.
        mBinding.edtTitle.postDelayed(Runnable {
            mBinding.edtTitle.isFocusableInTouchMode = true
            mBinding.edtTitle.isFocusable = true
            if (mEventOccurenceMetaId == null && !mDuplicate!!) {
                KeyboardUtil.showKeyboard(mBinding.edtTitle)
            } else {
                KeyboardUtil.hideKeyboard(this)
            }
        }, 500)
        mBinding.edtDescription.addTextChangedListener(mTextChangedListener)
        mBinding.txtPlacePicker.addTextChangedListener(mTextChangedListener)
        mBinding.txtEventColor.addTextChangedListener(mTextChangedListener)
        mBinding.txtRecurrencyEndDate.addTextChangedListener(mTextChangedListener)
        mBinding.txtRecurrency.addTextChangedListener(mTextChangedListener)
        // The attachment card does nothing until the account state is loaded and, for non-premium
        // accounts, offers premium instead. Otherwise it shows details of the filer media when
        // present, or else of the picked media, with clearEventMedia as the clear action.
        mBinding.contentFiler.setOnClickListener { v: View? ->
            val asb = mAccountStateBean ?: return@setOnClickListener
            val premiumRights = asb.premium
            if (!premiumRights.isFWPremiumPopup && !premiumRights.isOrangePremiumPopup && !premiumRights.isDTelecomPremium) {
                suggestPremium(Features.Feature.FILER)
                return@setOnClickListener
            }
            if (mediaFromFiler == null) {
                MediaDetailsDialog(pickedMedia!!, ::clearEventMedia)
                    .show(supportFragmentManager, "showMedia")
            } else {
                MediaDetailsDialog(mediaFromFiler!!, ::clearEventMedia)
                    .show(supportFragmentManager, "showIMedia")
            }
        }
        mBinding.pictureClose.setOnClickListener { view -> clearEventMedia() }
        // Offers the options of R.array.task_new_picture_options. Index 0 opens the attachment
        // menu and marks the form changed; any other index removes the media.
        mBinding.imgPicture.setOnClickListener { view ->
            MaterialAlertDialogBuilder(thiz)
                .setCancelable(true)
                .setItems(R.array.task_new_picture_options) { dialog, itemPos ->
                    if (itemPos == 0) { // pick a new picture
                        onPhotoPickerClicked(view)
                        mSomethingHasBeenChanged = true
                    } else { // remove the picture
                        clearEventMedia()
                    }
                    DialogUtil.dismiss(dialog)
                }
                .show()
        }
    }

	override fun showErrors(): Boolean {
		return mValidators.showErrors()
	}

	/**
	 * The week row appears only for timetables whose interval is above 1, for example one
	 * repeating every 2 weeks. The recurrence row appears only for one-time timetables. The week
	 * text comes from getLetterForWeekIndex for the current index.
	 */
	private fun displayWeek() {
		// Week number
		val interval = timetableBean.recurrencyDescriptor?.interval
		if (interval != null && interval > 1) {
			mBinding.conWeek.visibility = View.VISIBLE
		} else {
			mBinding.conWeek.visibility = View.GONE
		}
		mBinding.conRecurrency.visibility = if (isOneTimeTimetable()) View.VISIBLE else View.GONE


		weekIndex?.let { weekIndex ->
			val letter = timetableBean.getLetterForWeekIndex(weekIndex)
			mBinding.txtWeekValue.text = getString(R.string.timetable_week_nb, letter)
		}
	}

	/**
	 * Returns the attachment area to its empty state. Setting mClearImage makes continueSaving
	 * send an empty picture array rather than none.
	 */
	private fun clearEventMedia() {
		mBinding.txtPhoto.visibility = View.VISIBLE;
		mBinding.icoPhoto.visibility = View.VISIBLE;
		mBinding.conPicture.visibility = View.GONE;
		mBinding.contentFiler.visibility = View.GONE;
		mBinding.pictureClose.visibility = View.GONE;
		mClearImage = true;

		pickedMedia = null;
		mediaFromFiler = null;
	}

	/**
	 * Leaves at once when nothing changed. Otherwise it asks: the positive button keeps editing
	 * and only the negative one finishes the activity.
	 */
	override fun onBackPressedCompat() {
		if (!mSomethingHasBeenChanged) {
			super.onBackPressedCompat()
		} else {
			NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
				.title(getString(R.string.common_discard))
				.message(getString(R.string.common_detail_discard_changes_confirm))
				.positiveButton(R.string.common_keepediting)
				.negativeButton(R.string.common_discard).cancelIsNegative(false)
				.setDialogListener(
					object : NewDialogUtil.DialogListener {
						override fun onNegativeButtonClick() {
							finish()
						}

						override fun onPositiveButtonClick() {
						}

						override fun onPositiveButtonClick(choice: String) {
						}

						override fun onPositiveButtonClick(one: String, two: String) {
						}

						override fun onDismiss() {
						}
					})
				.show(thiz)
		}
	}

	/**
	 * Registers every read on one cache request, then handles all results in a single callback.
	 */
	override fun onLoadData(cacheControl: CacheControl) {
		val cacheRequest = DataAccessFactory.newCacheRequest(
			ApiClientRequestFactory.newRequest()
		)
		val dataAccess = DataAccessFactory.getDataAccess()


		// An existing event loaded over the network is upgraded to CACHE_AND_NETWORK_FORCE; every
		// other case keeps the given control.
		val myCacheControl = if (this.mEventOccurenceMetaId != null && cacheControl == CacheControl.NETWORK)
			CacheControl.CACHE_AND_NETWORK_FORCE else cacheControl

		// Event passed from the detail screen, only used if it matches the occurrence to edit.
		val eventToEditFromDetail =
			pendingEventToEdit?.takeIf { it.matchesMetaId(mEventOccurenceMetaId) }
		// A matching shared event is cleared once taken, so later screens cannot reuse it. A
		// non-matching one is left in place.
		if (eventToEditFromDetail != null) {
			pendingEventToEdit = null
		}

		// Editing fetches the single event. Creating fetches the timetable's event list instead,
		// which feeds the suggestions.
		val cacheResult: CacheResult<IEvent>?
		val eventStringCacheResult: CacheResultList<IEvent, List<IEvent>>?
		if (mEventOccurenceMetaId != null) {
			// The familyId getter also caches the scope in mFamilyId.
			val familyId = familyId
			cacheResult =
				dataAccess.getEvent(
					cacheRequest,
					myCacheControl,
					mEventOccurenceMetaId!!,
					familyId,
					timetableId
				)
			eventStringCacheResult = null
		} else {
			cacheResult = null
			eventStringCacheResult = dataAccess.getEventList(
				cacheRequest,
				myCacheControl,
				MultiFamilyManager.get().familyScope,
				timetableId
			)
		}

		// Fetches every timetable of the current family; onResult picks the one whose meta id is
		// timetableId.
		val timetableManager = TimetableManager.get()
		// No constraint for timetable ownership :
		val timetableCacheResult =
			timetableManager.getTimetableList(
				cacheRequest,
				myCacheControl,
				MultiFamilyManager.get().familyScope
			)


		val extendedFamilyCacheResult =
			dataAccess.getExtendedFamilyList(cacheRequest, myCacheControl)
		//Fill calendarlist
		val calendarListCacheResult: CacheResult<CalendarGroupBean> =
			dataAccess.getCalendarList(
				cacheRequest,
				myCacheControl,
				MultiFamilyManager.get().familyScope
			)

		// get settings
		val settingsPerFamilyList =
			dataAccess.getSettingsPerFamily(
				cacheRequest,
				myCacheControl,
				MultiFamilyManager.get().familyScope
			)

		// ------ Initialize user quota
		val getMediaQuotaCacheResult =
			dataAccess.getMediaQuota(
				cacheRequest, myCacheControl, MultiFamilyManager.get().familyScope
			)
		// get the account and state
		val accountStateCacheResult: CacheResult<AccountStateBean> =
			dataAccess.getAccountState(cacheRequest, myCacheControl)
		// get logged account
		val loggedAccountCacheResult = dataAccess.getLoggedAccount(cacheRequest, myCacheControl)

		// All cached values are read only inside this callback, after the request has completed.
		cacheRequest.addCallback(
			object : IFutureCallback<Boolean> {
				override fun onException(t: Exception) {
					onLoadDataException(t)
				}

				// A null result is ignored. The isDataLoaded check makes the setup below run once,
				// even if onResult is called again.
				override fun onResult(isNetwork: Boolean?) {
					if (isNetwork != null) {
						if (!isDataLoaded()) {
							// ------ Initialize settings
							val settingsPerFamily = settingsPerFamilyList.current

							// ------ Initialize mCalendarFirstDayOfWeek
							val instance = Calendar.getInstance()
							// The first day of week from the family's settings is kept for the
							// date pickers and the recurrence screens.
							mCalendarFirstDayOfWeek = instance.setFirstDayOfWeekFromCalendarSettings(settingsPerFamily).firstDayOfWeek

							// Editing an existing event
							if (mEventOccurenceMetaId != null) {
								// Event from the request, or the one passed from the detail screen
								mEvent = cacheResult?.current ?: eventToEditFromDetail
								// Offline with neither a cached event nor one from the detail
								// screen, setup stops and data is not marked loaded.
								if (mEvent == null && isNetwork == false) {
									// we're offline and we weren't passed the event to edit from
									// the detail fragment
									return
								}
								// a recurring event is turned into the occurrence to edit, unless it already is one
								val mustComputeOccurrence = mEventOccurenceMetaId?.metaContent != null
									&& mEvent?.recurrencyDescriptor?.recurrency != null
									&& mEvent?.recurrencyDescriptor?.recurrency != RecurrencyEnum.NONE
								// getOccurrenceEvent takes the master and the occurrence id.
								// onSave later unwraps the result back to originalEvent for the
								// update options.
								if (mEvent !is EventOccurrence && mustComputeOccurrence) {
									mEvent = EventManager.get()
										.getOccurrenceEvent(mEvent!!, mEventOccurenceMetaId!!)
								}
							}
							// With no event to edit, a new one is created for everyone.
							if (mEvent == null) {
								// Else (case of a new event), create it
								mEvent = EventBean()
								mEvent?.let { event ->
									event.isToAll = true
									// For example, a date of Monday 10:00 gives a new event from
									// Monday 10:00 to 11:00. Without a date, start and end stay as
									// EventBean created them.
									val beginCalendar = Calendar.getInstance()
									calendarNewEvent?.let { newEventCalendar ->
										beginCalendar.timeInMillis = newEventCalendar.timeInMillis
										event.startDate = beginCalendar.time
										beginCalendar.add(Calendar.HOUR, 1)
										event.endDate = beginCalendar.time
									}
								}
							}
							// ------ Initialize user quota
							mMediaQuota = getMediaQuotaCacheResult.current
							mAccountStateBean = accountStateCacheResult.current
							mLoggedAccount = loggedAccountCacheResult.current
							// Sorted by start date. It is null when editing, because no list was
							// requested then.
							eventsOfTimetable =
								eventStringCacheResult?.current?.sortedBy { it.startDate }
							// Emptied before the suggestions are rebuilt below.
							eventsForSuggestions.clear()

							// The !! throws when timetableId is not among the family's timetables,
							// so it must name a timetable of the current family scope.
							timetableBean =
								timetableCacheResult.current.find { it.metaId == timetableId }!!

							mExtendedFamily =
								FamilyUtil.getCurrentExtendedFamily(extendedFamilyCacheResult.current)
							// Get all family calendar (only timetable calendar from other family)
							// for the timetable given to show it
							callist.run {
								// The combined list holds own calendars, then the linked calendars
								// of each Google and Outlook account, then timetable calendars,
								// then family calendars. It is appended to, not cleared.
								addAll(
									calendarListCacheResult.current.mine
								)
								(calendarListCacheResult.current.googles.forEach {
									addAll(it.linked)
								})
								(calendarListCacheResult.current.outlooks.forEach {
									addAll(it.linked)
								})
								addAll(
									calendarListCacheResult.current.timetables
								)
								addAll(
									calendarListCacheResult.current.families
								)
							}
							// Picks the timetable's own calendar by meta id, only while calendar
							// is still null. If several match, the last one in callist wins.
							if (calendar == null) {
								callist.forEach {
									if (timetableId == it.metaId && it is CalendarTimetableBean) {
										calendar = it
									}
								}
							}
							// Built from the sorted timetable events, the family, the calendar,
							// the current assignees and the new event's date.
							eventsForSuggestions = getTimetableSuggestions(
								thiz,
								eventsOfTimetable,
								mExtendedFamily,
								calendar,
								mAssigneeAccountIdList,
								calendarNewEvent?.time
							)

							notifyDataLoaded()
						}
					}
				}
			}
		)

		// Starts the request; results arrive later through the callback above.
		cacheRequest.doIt()
	}

	/**
	 * Copies mEvent into the working fields and views. It also runs after a suggestion is chosen,
	 * so it must rebuild every field from mEvent.
	 */
	override fun onDataLoaded() {
		if (mEvent != null) {
			displayWeek()
			mBinding.edtTitle.setText(StringUtil.notNull(mEvent?.text))
			showEventMedia()
			
			// Start and end come from EventUtil, which adjusts all-day events to the local time
			// zone. The saved copies below let resetDates restore them.
			mEventStartDate = Calendar.getInstance().apply {
				time = EventUtil.getStartDateWithLocalTZForAllDayEvents(mEvent)
			}
			mEventEndDate = Calendar.getInstance().apply {
				time = EventUtil.getEndDateWithLocalTZForAllDayEvents(mEvent)
			}
			mEventSavedStartDate = Calendar.getInstance().apply {
				if (mEventStartDate != null && this != null) {
					timeInMillis = mEventStartDate!!.timeInMillis
				}
				
			}
			// With an end date the duration is end minus start, for example 09:00 to 10:30 gives
			// 5,400,000 ms. Without one it is the default, for example 60 minutes gives 3,600,000
			// ms.
			if (mEventStartDate != null) {
				if (mEvent?.endDate != null) {
					mEventSavedEndDate = Calendar.getInstance().apply {
						if (mEventEndDate != null && this != null) {
							timeInMillis = mEventEndDate!!.timeInMillis
							mUserEventDurationInMillis = mEventEndDate!!.timeInMillis - mEventStartDate!!.timeInMillis
						}
					}
					
					
				} else {
					mUserEventDurationInMillis = mDefaultEventDuration.toLong() * DateUtils.MINUTE_IN_MILLIS
				}
			}
			
			// A place text already held in mEventWhere is kept; only a null one is taken from the
			// event.
			if (mEventWhere == null) {
				mEventWhere = mEvent!!.where
			}
			mBinding.txtPlacePicker.setText(mEventWhere)
			if (mEventWhere != null) {
				mBinding.btnPlaceClear.visibility = View.VISIBLE
				// Bottom padding is added while only the text line shows. populatePlace sets it
				// back to 0 when an address line follows.
				mBinding.txtPlacePicker.setPadding(
					0,
					0,
					0,
					resources.getDimensionPixelOffset(R.dimen.event_cell_padding)
				)
				mBinding.txtPlaceAddress.visibility = View.GONE
			}
			// A stored place id starts populatePlace, which later replaces the text with the place
			// name and address.
			mPlaceId = mEvent!!.placeId
			if (mPlaceId != null) {
				populatePlace(mPlaceId!!, false)
			}
			
			// Assignees are taken only when the event is not for everyone. An empty list turns
			// back into toAll in buildValueForServer.
			mAssigneeAccountIdList.clear()
			if (!mEvent!!.isToAll) {
				mAssigneeAccountIdList.addAll(mEvent!!.attendeeIds)
				
			}
			isPrivate = mEvent!!.isPrivate
			
			mEventColorEnum = mEvent!!.colorInfo
			
			mBinding.edtDescription.setText(StringUtil.notNull(mEvent!!.description))
			
			
			// set recurrency
			val recurrencyDesc = mEvent!!.recurrencyDescriptor
			val evtStartTime = mEventStartDate!!.time
			
			// Wraps the event's descriptor together with the start time. Blank byDay and
			// byMonthDay strings are set to null below, so later checks treat them as unset.
			mEventRecurrency = CustomRecurrenceBean(recurrencyDesc, true, this, evtStartTime)
			
			if (mEventRecurrency!!.byDay != null && mEventRecurrency!!.byDay.isBlank()) {
				mEventRecurrency!!.byDay = null
			}
			if (mEventRecurrency!!.byMonthDay != null && mEventRecurrency!!.byMonthDay.isBlank()) {
				mEventRecurrency!!.byMonthDay = null
			}
			Log.d(mEventRecurrency.toString())
			
			var recurrenNameToShow = getString(R.string.recurrence_one_time_only)
			
			
			val byDay = mEventRecurrency!!.byDay
			val byMonthDay = mEventRecurrency!!.byMonthDay
			val interval = mEventRecurrency!!.interval
			
			// A custom label is used when byDay is non-blank, when byMonthDay is set to anything
			// but "-1", or when the interval is non-null and not 1. For example, weekly every 2
			// weeks gets a custom label, while plain weekly goes to the standard list.
			if ((!byDay.isNullOrBlank()) || (byMonthDay != null && byMonthDay != "-1") || interval != null && interval != 1)
			// means custom recurrence
			{
				recurrenNameToShow =
					CustomRecurrenceBean.composeCustomLabel(
						thiz,
						mEventRecurrency!!.getRecurrency(),
						interval,
						byDay,
						null,
						byMonthDay
					)
			} else {
				// The label comes from the StandardRecurrenceEnum entry whose rule and byMonthDay
				// both match. With no match the one-time label stays.
				for (sre in StandardRecurrenceEnum.entries) {
					if (sre.rec == mEventRecurrency!!.getRecurrency()) {
						if (sre.byMonthDay == mEventRecurrency!!.byMonthDay) {
							recurrenNameToShow = getString(sre.label)
						}
					}
				}
			}

			// No recurrence leaves the row empty, not labelled.
			mBinding.txtRecurrency.text =
				if (mEventRecurrency!!.getRecurrency() == RecurrencyEnum.NONE) {
					null
				} else recurrenNameToShow
			
			
			// Only one-time timetables carry their own recurrence end. An occurrence count and an
			// end date are loaded when present, and the end row is shown.
			if (isOneTimeTimetable()) {
				if (mEventRecurrency!!.getRecurrency() != RecurrencyEnum.NONE) {
					val occurence = mEvent!!.recurrencyDescriptor.endOccurence
					if (occurence != null) mCountOccurrences = occurence
					if (mEvent!!.recurrencyDescriptor.endDate != null) {
						mRecurrenceEndDate = Calendar.getInstance()
						mRecurrenceEndDate!!.time = mEvent!!.recurrencyDescriptor.endDate
					}
					mBinding.imgEndRecurrency.visibility =
						View.VISIBLE
					mBinding.txtRecurrencyEndDate.visibility =
						View.VISIBLE
				}
			}
		} else {
			// Without an event the form uses the default duration, resetDates and the user's own
			// timetable calendar.
			mUserEventDurationInMillis = mDefaultEventDuration.toLong() * DateUtils.MINUTE_IN_MILLIS
			resetDates()
			mEventColorEnum = null
			
			// set calendar: find my timetable calendar
			if (calendar == null) {
				// Takes a calendar of mine of type calendarTimetable; if several match, the last
				// one wins.
				for (calendarBean in callist) {
					if (calendarBean.isMine && calendarBean.getMetaId().type === MetaIdTypeEnum.calendarTimetable) {
						if (calendarBean is CalendarTimetableBean) {
							calendar = calendarBean
						}
					}
				}
			}
			mPlaceId = intent.getSerializableExtra(EXTRA_PLACE_ID) as MetaId?
			if (mPlaceId != null) {
				populatePlace(mPlaceId!!, false)
			}
		}
		
		// Color and date labels depend on the fields set in either branch, so they run afterwards.
		applyEventColor()
		
		updateDates()
		
		
		// A duplicate opens the start day picker at once so another day can be chosen. Otherwise
		// the keyboard opens on the title.
		if (mDuplicate!!) {
			onStartDayClicked(mBinding.btnStartDay)
		} else {
			KeyboardUtil.showKeyboard(mBinding.edtTitle)
		}
		// Setting the title above fired the text watchers, which may have filled suggestions and
		// set the changed flag. Both are reset, so filling the form does not count as a user
		// change.
		suggestionAdapter.setItems(ArrayList())
		mSomethingHasBeenChanged = false
		
	}

	/**
	 * Populate UI with Place object
	 */
	private fun populatePlace(placeID: MetaId, isChange: Boolean) {
		// Loads the place with CACHE_AND_NETWORK_IF_STALE in the event's family. isChange decides
		// whether the result marks the form changed: true after a pick, false when restoring.
		val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
		val currentCachedPlace = DataAccessFactory.getDataAccess().getPlace(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, placeID, familyId)
		cacheRequest.addCallback(object : IFutureCallback<Boolean> {

			override fun onResult(isFromNetwork: Boolean) {
				// The result touches views, so it is applied on the UI thread.
				runOnUiThread {
					val place = currentCachedPlace.current
					// A missing place follows the failure path, which hides the map.
					if (place == null) {
						onException(NullPointerException("place is not found"))
						return@runOnUiThread
					}

					val txtPlaceAddressStr = LocationUtil.getFormattedAddress(place.geocodedAddress)
					Log.d("Place name %s, formatted %s", place.name, txtPlaceAddressStr)

					// For example, name "Gym" and address text "North wing" give "Gym North wing".
					// trimIndent also removes surrounding blank lines and common indentation.
					mEventWhere = (place.name + " " + txtPlaceAddressStr).trimIndent()

					mBinding.txtPlacePicker.text = place.name
					mBinding.txtPlacePicker.setPadding(0, 0, 0, 0)

					// The address line is shown only when it differs from the name.
					if (txtPlaceAddressStr != place.name) {
						mBinding.txtPlaceAddress.text = txtPlaceAddressStr
						mBinding.txtPlaceAddress.visibility = View.VISIBLE
					}

					mBinding.btnPlaceClear.visibility = View.VISIBLE

					// Map
					conPlace = findViewById(R.id.conMap)
					// The casts require conMap to contain imgMap as an ImageView and imgMarker as
					// an IconView; a null container makes the cast throw.
					val imgMap = conPlace?.findViewById<View>(R.id.imgMap) as ImageView
					val urlMarkerStr = PictureUtil.getMapPictureUrlStr(place)
					GlideApp.with(thiz).load(urlMarkerStr).into(imgMap)

					// Marker
					val imgMarker = conPlace?.findViewById<View>(R.id.imgMarker) as IconView
					val urlMarkerCircularStr = PictureUtil.getMarkerPictureUrlStr(place)
					// Places without a marker picture get a medium icon chosen by place type.
					if (urlMarkerCircularStr == null) {
						imgMarker.setIconResource(PlaceUtil.getIconMedium(place.placeType))
					} else {
						GlideApp.with(thiz).load(urlMarkerCircularStr).circleCrop().into(imgMarker)
					}

					// The pin takes the event color only once applyEventColor has computed one.
					if (mEventColor != null) {
						val icoPin = conPlace?.findViewById<IconView>(R.id.icoPin)
						icoPin!!.setIconColor(mEventColor)
					}

					imgMap.visibility = View.VISIBLE
					conPlace?.visibility = View.VISIBLE
					conPlace?.setOnClickListener { onPickPlaceClick(it) }

					// Set last: restoring a place leaves the flag false, and a user pick sets it
					// true.
					mSomethingHasBeenChanged = isChange
				}
			}

			override fun onException(exception: Exception) {
				// A failure only hides the map container; the place text and clear button stay as
				// they were.
				Log.w(exception, "onException Could not retrieve place for this event")
				runOnUiThread {
					conPlace?.visibility = View.GONE
				}
			}
		})
		cacheRequest.doIt()
	}

	/**
	 * Sets start and end when there is no event. Saved values come first, then the intent's date
	 * and hour, then today.
	 */
	private fun resetDates() {
		//We get the start date if it's entered then end date
		if (mEventSavedStartDate != null) {
			mEventStartDate!!.timeInMillis = mEventSavedStartDate!!.timeInMillis
		} else if (intent.getIntExtra(EXTRA_SELECTED_HOUR, -1) > 0) {
			// Only an hour above 0 counts, so an hour extra of 0 is handled like no hour. With an
			// hour, the minutes are set to 0.
			mEventStartDate = Calendar.getInstance()
			mEventStartDate?.set(
					intent.getIntExtra(EXTRA_SELECTED_YEAR, mEventStartDate!!.get(Calendar.YEAR)),
					intent.getIntExtra(EXTRA_SELECTED_MONTH, mEventStartDate!!.get(Calendar.MONTH)),
					intent.getIntExtra(EXTRA_SELECTED_DAY, mEventStartDate!!.get(Calendar.DAY_OF_MONTH)),
					intent.getIntExtra(EXTRA_SELECTED_HOUR, -1),
					0
			)
		} else {
			// Calendar.set with year, month and day keeps the current time of day, so the rounding
			// below applies to it.
			mEventStartDate = Calendar.getInstance()
			mEventStartDate?.set(
					intent.getIntExtra(EXTRA_SELECTED_YEAR, mEventStartDate!!.get(Calendar.YEAR)),
					intent.getIntExtra(EXTRA_SELECTED_MONTH, mEventStartDate!!.get(Calendar.MONTH)),
					intent.getIntExtra(EXTRA_SELECTED_DAY, mEventStartDate!!.get(Calendar.DAY_OF_MONTH))
			)
		}
		// Rounds the start up to the next :00 or :30, one minute at a time. For example, 10:07
		// becomes 10:30 and 10:45 becomes 11:00.
		while (mEventStartDate!![Calendar.MINUTE] != 0) {
			if (mEventStartDate!![Calendar.MINUTE] == 30) {
				break
			}
			mEventStartDate!!.add(Calendar.MINUTE, 1)
		}
		mEventStartDate!![Calendar.SECOND] = 0
		mEventStartDate!![Calendar.MILLISECOND] = 0

		//We get the saved end date if any, otherwise the start date plus the default duration
		if (mEventSavedEndDate != null) {
			mEventEndDate!!.timeInMillis = mEventSavedEndDate!!.timeInMillis
		} else {
			// A new end is the start plus the default minutes, for example 10:30 plus 60 gives
			// 11:30.
			mEventEndDate = Calendar.getInstance()
			mEventEndDate?.timeInMillis = mEventStartDate!!.timeInMillis
			mEventEndDate?.add(Calendar.MINUTE, mDefaultEventDuration)
		}

		//We calculate the item duration
		mUserEventDurationInMillis = mEventEndDate!!.timeInMillis - mEventStartDate!!.timeInMillis
	}

	/**
	 * A chosen color wins; otherwise EventUtil derives one from the event, assignees, family and
	 * calendar. The swatch, the action bar and the system bars all take the result.
	 */
	private fun applyEventColor() {
		// We calculate color if chosen color is null
		mEventColor = mChosenColor ?: EventUtil.getInstance().calculateEventColor(
				this,
				mEvent,
				mAssigneeAccountIdList,
				mExtendedFamily,
				calendar
		)
		Log.d("mEventColor apply %s", mEventColor)
		// Without a ColorBean the row is empty, unless the user explicitly chose the default. With
		// one, its name is shown, or a name derived from colorSystem.
		if (mEventColorEnum == null) {
			mBinding.txtEventColor.text = if (isDefaultColorChosenByUser) {
				StringUtil.capitalizeFirstLetter(getResources().getString(R.string.color_default).lowercase(Locale.getDefault()))
			} else {
				null
			}
		} else {
			Log.d("mEventColor apply %s name %s", mEventColorEnum, mEventColorEnum?.name)
			mBinding.txtEventColor.text = if (mEventColorEnum?.name != null) {
				mEventColorEnum?.name
			} else {
				EventUtil.getInstance().getColorNameFromEnum(this@TimetableEventEditActivity, mEventColorEnum!!.colorSystem)
			}
		}
		// Color.parseColor throws on an unparseable string, so mEventColor must be a color such as
		// "#RRGGBB" here.
		val intColor = Color.parseColor(mEventColor)
		// The cast requires the swatch background to be a GradientDrawable. Both its fill and its
		// 4-pixel stroke take the color.
		val drawable = mBinding.imgEventColor.background as GradientDrawable
		drawable.setColor(intColor)
		drawable.setStroke(4, intColor)

		val colorDrawable = ColorDrawable(intColor)
		supportActionBar!!.setBackgroundDrawable(colorDrawable)
		setSystemBarsColor(intColor, 0)
	}

	/**
	 * Falls back to the current family scope and keeps it, so later reads return the same family
	 * even if the scope changes.
	 */
	internal val familyId: String? get() {
		if (mFamilyId == null) {
			mFamilyId = MultiFamilyManager.get().familyScope
		}
		return mFamilyId
	}

	/**
	 * Rewrites the date, time and recurrence-end labels from the working fields, then checks the
	 * recurrence end. It does nothing until both dates exist.
	 */
	protected fun updateDates() {
		if (mEventStartDate == null || mEventEndDate == null) {
			return
		}
		val startTimeMillis = mEventStartDate!!.timeInMillis
		val endTimeMillis = mEventEndDate!!.timeInMillis
		// One-time timetables show weekday, date and year, abbreviated; repeating ones show only
		// the weekday.
		val startFormatFlags = if (timetableBean.startDate == null) DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY else DateUtils.FORMAT_SHOW_WEEKDAY
		mBinding.btnStartDay.text = StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(applicationContext, startTimeMillis, startFormatFlags))
		mBinding.btnStartTime.text = DateUtils.formatDateTime(applicationContext, startTimeMillis, DateUtils.FORMAT_SHOW_TIME)
		mBinding.btnEndDay.text = StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(applicationContext, endTimeMillis, startFormatFlags))
		mBinding.btnEndTime.text = DateUtils.formatDateTime(applicationContext, endTimeMillis, DateUtils.FORMAT_SHOW_TIME)
		val recurrenceEndTimeMillis = if (mRecurrenceEndDate == null) 0L else mRecurrenceEndDate!!.timeInMillis

		// A count above 1 wins over a date. A count of 0 or 1 falls through to the end date, if
		// any.
		if (mCountOccurrences > 1) {
			mBinding.txtRecurrencyEndDate.text = getString(R.string.event_detail_recurrencyEndTimes, mCountOccurrences)
		} else if (mRecurrenceEndDate != null) {
			val recurrenceDate =
					DateUtils.formatDateTime(applicationContext, recurrenceEndTimeMillis, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
			mBinding.txtRecurrencyEndDate.text = getString(R.string.event_detail_recurrencyEndDate, recurrenceDate)
		} else {
			mBinding.txtRecurrencyEndDate.text = null
		}

		validateRecurrencyEndDate()
	}

	/**
	 * An end date that is not after the event end is dropped with a toast rather than kept.
	 */
	private fun validateRecurrencyEndDate() {
		if (!isRecurrencyEndDateValid) {
			longToast(R.string.task_edit_invalidRecurrencyEndDateToast)
			mRecurrenceEndDate = null
			mBinding.txtRecurrencyEndDate.text = null
		}
	}

	// The recurrence end date must be strictly after the event end date
	private val isRecurrencyEndDateValid: Boolean
		get() = !(mEventRecurrency != null && mRecurrenceEndDate != null && !mRecurrenceEndDate!!.after(mEventEndDate))

    /**
     * The end follows the start by the kept duration. For example, 09:00 to 10:30 with the start
     * moved to 14:00 gives 14:00 to 15:30.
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

                mEventStartDate!![Calendar.SECOND] = 0
                mEventStartDate!![Calendar.MILLISECOND] = 0

                //updates
                // when the user changed the startDate we automatically update the  event EndDate.
                //if the user had(/has) updated the duration then we use this delta instead
                mEventEndDate!!.timeInMillis =
                    mEventStartDate!!.timeInMillis + mUserEventDurationInMillis

                // The saved copies take the new values, so resetDates restores them rather than
                // the loaded ones.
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

            picker.show(supportFragmentManager, "timepickerstart")
        } catch (ex: IllegalArgumentException) { //not triggered by listener
            Log.w(ex, "onStartTimeClicked")

        }
    }

    /**
     * An end before the start moves forward whole days until the start is no longer after it. For
     * example, start 23:00 with the end set to 01:00 the same day gives 01:00 the next day and a
     * duration of 2 hours, which later start changes keep.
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

                if (mEventStartDate!!.after(mEventEndDate)) {
                    while (mEventStartDate!!.after(mEventEndDate)) {
                        mEventEndDate?.add(Calendar.DAY_OF_MONTH, 1)
                    }

                    // The saved start is refreshed with the unchanged start whenever the end had
                    // to move.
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

    /**
     * Only a start strictly after the end is invalid; equal times or a missing date count as
     * valid.
     */
    private fun isEndDateInvalid(): Boolean {
        if (mEventEndDate != null) {
            if (mEventStartDate != null) {
                return mEventStartDate!!.after(mEventEndDate)
            }
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The storage permission path for the camera. Empty result arrays mean the request was
        // cancelled, and nothing happens then.
        if (requestCode == REQUEST_PERMISSION_STORAGE_FOR_PHOTO) {
            // If request is cancelled, the result arrays are empty.
            if ((grantResults.isNotEmpty()
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            ) { // permission was granted
                launchAttachFromCamera()
            }
        }
    }

    /**
     * Dispatches on the request code alone, so all codes used by this activity must be distinct.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            0 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    // A place id from the picker loads that place. Without an id, the picker's
                    // free text, if any, becomes the place.
                    val tmp = IntentUtil.getMetaId(data)
                    mPlaceId = tmp
                    if (mPlaceId != null) {
                        populatePlace(mPlaceId!!, true)
                    } else {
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
            // Code 7 carries the privacy choice, read as false when the extra is absent.
            7 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    isPrivate =
                        data!!.getBooleanExtra(EventPrivacyActivity.EXTRA_PRIVACY_SELECTED, false)
                }
            }
            // A null ColorBean means the default entry. The chosen color and the event's color
            // info are cleared so applyEventColor recomputes it.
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
                        // A recurrence other than NONE shows its label and the end row. A start
                        // date from the recurrence screen moves the event and keeps its duration.
                        // NONE or null hides both rows.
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
                        // A null date and a count of 0 mean no end; the icon becomes INVISIBLE,
                        // keeping its space, unlike the GONE used elsewhere.
                        mRecurrenceEndDate =
                            data!!.getSerializableExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCY_SELECTED) as Calendar?
                        mCountOccurrences =
                            data.getIntExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCE_OCCURRENCE, 0)
                        mEventRecurrency?.rrule = null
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
                    // The read permission is persisted, so the document stays readable after this
                    // activity and across restarts. Any failure is logged and the media is not
                    // set.
                    if (data!!.data != null) {
                        try {
                            contentResolver.takePersistableUriPermission(
                                data.data!!,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                            setPickedMediaFromUri(data.data!!)
                        } catch (e: Exception) {

                            CrashlyticsHelper.get().logException(e)
                        }
                    }

                    // A document from the picker replaces any filer media. The card is redrawn
                    // only if a picked media is already set.
                    mediaFromFiler = null
                    if (pickedMedia != null) {
                        showEventMedia()
                    }
                }
            }
        }
    }

    // region Listeners
    fun onStartDateClicked(v: View) {
        // Calendar.set with year, month and day keeps the time of day, and the end follows by the
        // kept duration. For example, with a "-1" month day, picking 30 April keeps the
        // recurrence, while picking 15 April clears it and its end.
        try {
            DatePickerDialog(this, { _, year, month, dayOfMonth ->
                mEventStartDate!![year, month] = dayOfMonth
                // a "last day of the month" recurrence no longer fits when another day is picked
                if (dayOfMonth != mEventStartDate!!.getActualMaximum(Calendar.DAY_OF_MONTH) && mEventRecurrency != null) {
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
            }, mEventStartDate!![Calendar.YEAR], mEventStartDate!![Calendar.MONTH], mEventStartDate!![Calendar.DAY_OF_MONTH], mCalendarFirstDayOfWeek).show()
        } catch (e: IllegalArgumentException) {
            Log.w(e, "onStartDateClicked")
        }
    }

    /**
     * Only one-time timetables have their own recurrence. The screen receives the color, the
     * current rule, the start and the first day of week.
     */
    fun onRecurrencyClick(v: View) {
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

    /**
     * The start passed is the loaded event's start in local time when there is an event, otherwise
     * the working start.
     */
    fun onRecurrencyEndDateClicked(v: View) {
        if (!isOneTimeTimetable()) {
            return
        }
        val intent = Intent(thiz, EndRecurrencyActivity::class.java)
        intent.putExtra("EVENT_COLOR", mEventColor)
        intent.putExtra("EVENT_END_RECURRENCY", mRecurrenceEndDate as Serializable?)
        intent.putExtra("EVENT_START_DATE", if (mEvent != null) EventUtil.getStartDateWithLocalTZForAllDayEvents(mEvent!!) else mEventStartDate!!.time as Serializable)
        intent.putExtra("EVENT_END_OCCURRENCE", mCountOccurrences)
        intent.putExtra(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)
        startActivityForResult(intent, REQUEST_SET_END_RECURRENCY)
    }

    /**
     * Launched with the literal code 0, which onActivityResult matches.
     */
    fun onPickPlaceClick(v: View?) {
        val intent = Intent(this, PlacePickActivity::class.java)
        intent.putExtra("EVENT_COLOR", mEventColor)
        intent.putExtra("EVENT_WHERE", mEventWhere)
        startActivityForResult(intent, 0)
    }

    /**
     * Clearing both the id and the text makes buildValueForServer send MetaId.$EMPTY and an empty
     * place text.
     */
    fun onClearPlaceClick(v: View?) {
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
        // The list also receives the color the event would have by default, computed from
        // assignees, family and calendar; the result returns under code 1.
        intent.putExtra("EVENT_COLOR_DEFAULT", EventUtil.getInstance().calculateEventDefaultColor(this, mAssigneeAccountIdList, mExtendedFamily, calendar))
        startActivityForResult(intent, 1)
    }

    fun onStartDayClicked(v: View?) {
        // Here the user can edit the day
        if (timetableBean.startDate == null) {
            // we just simulate an one time event.
            val start = mEventStartDate ?: Calendar.getInstance()
            // One-time timetables use a full date picker whose first weekday comes from the
            // timetable's calendarFirstDayOfWeek through moveUpToDralaDexDay.
            start?.let {
                DatePickerDialog(thiz, { _, year, month, day ->
                    // Do something with the date chosen by the user
                    val startDate = mEventStartDate
                    val endDate = mEventEndDate
                    // The duration is kept across the day change. For example, Monday 10:00 to
                    // 11:30 moved to Thursday gives Thursday 10:00 to 11:30. If either date is
                    // null, only the day fields of the end are set.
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
                    mEventEndDate?.set(Calendar.YEAR, year)
                    mEventEndDate?.set(Calendar.MONTH, month)
                    mEventEndDate?.set(Calendar.DAY_OF_MONTH, day)
                    updateDates()
                }, it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH], Calendar.getInstance().moveUpToDralaDexDay(timetableBean.calendarFirstDayOfWeek.toInt())[Calendar.DAY_OF_WEEK]).show()
            }
            return
        }
        // Repeating timetables only move within the week through a weekday chooser. Without
        // weekends, Saturday and Sunday are passed to the chooser as an extra list.
        if (timetableBean.showWeekends) {
            val chooseDayDialog = TimetableChooseDayDialogFragment(object : TimetableChooseDayDialogCallbacks {
                override fun onDaySelected(day: Int) {
                    val oldWeek = mEventStartDate?.get(Calendar.WEEK_OF_YEAR)
                    // Setting DAY_OF_WEEK moves the date within its current Calendar week, so both
                    // dates keep their week and time of day.
                    mEventStartDate?.set(Calendar.DAY_OF_WEEK, day) // we move it, no validation needed
                    mEventEndDate?.set(Calendar.DAY_OF_WEEK, day) // we move it, no validation needed
                    updateDates()
                }
            })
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
            val showForcedDays = ArrayList<Int>().apply {
                add(Calendar.SATURDAY)
                add(Calendar.SUNDAY)
            }
            chooseDayDialog.show(thiz!!, mEventStartDate?.get(Calendar.DAY_OF_WEEK)
                    ?: Calendar.getInstance().firstDayOfWeek, timetableBean.calendarFirstDayOfWeek.toInt(), showForcedDays)
        }
    }

    /**
     * One-time timetables pick a full end date and pull the start to the end if the start would
     * come after it. Repeating timetables pick a weekday.
     */
    fun onEndDayClicked(v: View) {
        if (timetableBean.startDate == null) {
            val cstart = mEventEndDate ?: Calendar.getInstance()
            val settime = com.draladex.util.DatePickerDialog(
                thiz, { _, year, month, dayOfMonth ->
                    mEventEndDate?.set(Calendar.YEAR, year)
                    mEventEndDate?.set(Calendar.MONTH, month)
                    mEventEndDate?.set(Calendar.DAY_OF_MONTH, dayOfMonth)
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
            if (timetableBean.showWeekends) {
                TimetableChooseDayDialogFragment(object : TimetableChooseDayDialogCallbacks {
                    override fun onDaySelected(newDay: Int) {
                        val oldWeek = mEventStartDate?.get(Calendar.WEEK_OF_YEAR)
                        mEventEndDate?.set(Calendar.DAY_OF_WEEK, newDay)
                        if (mEventEndDate != null) {
                            // Only this branch recomputes the duration from the new end, so later
                            // start changes keep it.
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
     * Adjusts the dates against the timetable, fills and checks the recurrence end, then either
     * asks which occurrences to change or saves directly.
     */
    override fun onSave() {
        // An end before the start moves one week later. For example, start Friday with end Monday
        // of the same week gives end Monday of the next week.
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

        // A count wins and clears the end date. With no count, the end date is used, or
        // FizDate.generateEmptyDate() when there is none.
        if (mEventRecurrency != null) {
            if (mCountOccurrences != 0) {
                mEventRecurrency!!.endOccurence = mCountOccurrences
                mEventRecurrency!!.endDate = null
            } else {
                mEventRecurrency!!.endOccurence = null
                mEventRecurrency!!.endDate = if (mRecurrenceEndDate != null) mRecurrenceEndDate!!.time else FizDate.generateEmptyDate()
            }
            // An invalid rule stops the save; isRecurrenceRuleInvalid has already shown a toast.
            if (isRecurrenceRuleInvalid()) {
                return
            }
        }
        // The helper lists the update options allowed for this occurrence index, given the new
        // values and the stored event.
        if (shouldShowRecurrenceOptions()) {
            val hasRecurrencyExceptionHelper = RecurToolFactory.getHasRecurrencyExceptionHelper()
            val occurenceIdx = hasRecurrencyExceptionHelper.getOccurenceIdx(mEventOccurenceMetaId)
            val newEvent = buildValueForServer(mEventRecurrency) as IHasRecurrency
            var oldEvent: IEvent = mEvent!!
            // The helper compares against the master, so an occurrence is unwrapped to its
            // original event.
            if (oldEvent is EventOccurrence) {
                oldEvent = oldEvent.originalEvent
            }
            val res = hasRecurrencyExceptionHelper.listUpdateOption(occurenceIdx, newEvent, oldEvent as IHasRecurrencyException, TimeZone.getDefault())
            // Several options open RecurrenceOptionsDialog, and the choice returns through
            // onRecurrenceSelectedOption. A single option is used directly, and an empty list
            // passes null.
            if (res.size > 1) {
                val options = arrayOfNulls<CharSequence>(res.size)
                val descriptions = arrayOfNulls<CharSequence>(res.size)
                var c = 0
                // Options and descriptions share each index. Names come from the enum;
                // descriptions are the OnlyAfter or OnlyOne text, or the "all" text for any other
                // option.
                for (raoe in res) {
                    options[c] = raoe.name
                    when (raoe) {
                        RecurrencyActionOptionEnum.OnlyAfter -> descriptions[c] = resources.getString(R.string.recurrencyActionOptionEnum_onlyAfter)
                        RecurrencyActionOptionEnum.OnlyOne -> descriptions[c] = resources.getString(R.string.recurrencyActionOptionEnum_onlyOne)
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

    /**
     * All conditions must hold: a loaded event, a one-time timetable, a recurrence other than
     * NONE, no duplication, and an occurrence id with metaContent.
     */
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
        // Whole days, truncated: for example, 26 hours gives 1.
        val diffEventDurationInDays = TimeUnit.MILLISECONDS.toDays(mUserEventDurationInMillis)
        val currentDay = DayWeekItem.getDayInServerFormat(mEventStartDate!!.get(Calendar.DAY_OF_WEEK))
        val recurrencyDays = mEventRecurrency!!.byDay
        val recurrencyDaysMonth = mEventRecurrency!!.byMonthDay
        when (mEventRecurrency!!.recurrency) {
            // Occurrences must not overlap. A daily rule every N days rejects events lasting N
            // days or more, for example a 1-day event repeating every day.
            RecurrencyEnum.DAILY -> if (diffEventDurationInDays >= mEventRecurrency!!.interval.toInt()) {
                longToast(R.string.common_exception_distinctOccurenceIntersect)
                return true
            }
            // The interval counts weeks, so it is converted to days before the comparison.
            RecurrencyEnum.WEEKLY -> if (diffEventDurationInDays >= mEventRecurrency!!.interval.toInt() * 7) {
                longToast(R.string.common_exception_distinctOccurenceIntersect)
                return true
            }
            // Monthly rules fail when byDay is set and lacks the start's weekday code, or when the
            // event lasts a day or more while byDay is longer than two characters. Otherwise a
            // "-1" month day requires the start to be the last day of its month; for example, 31
            // January passes and 30 January fails.
            RecurrencyEnum.MONTHLY -> {
                if (!(recurrencyDays != null && currentDay != null && !recurrencyDays.contains(currentDay))
                    && !(diffEventDurationInDays > 0 && recurrencyDays != null && recurrencyDays.length > 2)
                ) {
                    // check if dates are ok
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
                longToast(R.string.task_edit_invalidRecurrencyToast)
                return true
            }
            // Yearly rules apply the same weekday and "-1" checks, without the duration test.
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
        return false
    }

    /**
     * Builds the event sent to the server from the values currently entered in the form.
     */
    private fun buildValueForServer(recurrency: RecurrencyDescriptor?): EventInputBean {
        // Every value comes from the working fields and views, not from mEvent. Both callers pass
        // mEventRecurrency as the descriptor.
        val bean = EventInputBean()
        bean.setCalendarId(timetableBean.metaId)
        // The lambda trims spaces and control characters, everything at or below ' ', from both
        // ends.
        bean.setText(mBinding.edtTitle.text.toString().trim { it <= ' ' })
        bean.setDescription(mBinding.edtDescription.text.toString().trim { it <= ' ' })
        val startDate = mEventStartDate!!.time
        val endDate = mEventEndDate!!.time
        bean.setStartDate(startDate)
        bean.setEndDate(endDate)
        bean.setRecurrencyDescriptor(recurrency)
        // The place text is reread from the view. Empty text also drops the place id, and a
        // missing id is sent as MetaId.$EMPTY.
        mEventWhere = mBinding.txtPlacePicker.text.toString()
        if (TextUtils.isEmpty(mEventWhere)) {
            mEventWhere = ""
            mPlaceId = null
        }
        if (mPlaceId == null) {
            mPlaceId = MetaId.`$EMPTY`
        }
        bean.setPlaceId(mPlaceId)
        bean.setWhere(mEventWhere)
        // The reminder list is set only when at least one reminder exists, holding the first and
        // then the second.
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
        // Assignees become attendees and clear toAll. An empty list sends no attendees and toAll
        // true.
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
        // Without a ColorBean the literal "$empty" is sent instead of the computed color.
        bean.setColor(if (mEventColorEnum == null) "\$empty" else mEventColor)
        return bean
    }

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_RESUME
    }

    /**
     * Sends the form to the server with the chosen update option, which may be null, then returns
     * ids and the date to the caller when the dialog closes.
     */
    private fun continueSaving(recurrencyActionOptionEnum: RecurrencyActionOptionEnum?) {
        AnalyticsHelperFactory.get()
            .trackEvent(Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_CALENDAR, Event.Label.FROM_TIMETABLE))
        val prefs = AppPrefsHelper.get(thiz)
        // Raises the stored count of events participated in by one on each save attempt.
        prefs.putNumberOfEventParticipated(prefs.getNumberOfEventParticipated() + 1L)

        // Pack the event data
        // ----------------------------------------------------------------
        val eventRequestSent = buildValueForServer(mEventRecurrency)
        var occurrenceMetaIdToSend = mEventOccurenceMetaId
        // A duplicate sends no meta id, so eventCreateOrUpdate receives a bean without one.
        if (mDuplicate!!) {
            // duplicating
            occurrenceMetaIdToSend = null
        }

        // Manage Media
        var filePictureToUpload: Array<FizFile>? = null
        var imagePictureToExport: IMedia? = null
        // A cleared attachment sends an empty picture array. A duplicate exports the original's
        // first media, otherwise nothing is exported, and mediaFromFiler, when set, replaces the
        // exported media.
        if (mClearImage) {
            // Delete picture
            filePictureToUpload = emptyArray()
        } else if (mDuplicate!!) {
            // duplicate event
            if (mEvent!!.medias != null && !mEvent!!.medias.isEmpty()) {
                imagePictureToExport = mEvent!!.medias[0]
            }
        }
        eventRequestSent.setPicture(filePictureToUpload)


        // Action on server
        // ----------------------------------------------------------------
        val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
        // Scoped to the event's family. The event list is read in the same request with
        // CacheControl.NETWORK and is searched for the exception event below.
        val requestToSend = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyId))
        if (occurrenceMetaIdToSend != null) {
            // modification change requests
            eventRequestSent.setMetaId(occurrenceMetaIdToSend)
        }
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

        // Shared with ContinueSavingCallback; the dismiss listener reads it to decide whether to
        // return a result and finish.
        val showFail = Mutable<Boolean>(false)

        // Do action
        val progressCallback: IFutureCallback<Boolean?> = ContinueSavingCallback(
            result, this, recurrencyActionOptionEnum, eventListResult, showFail
        )
        RequestWithDialog.getBuilder()
            .messageOngoing(if (isUpdate) R.string.UpdateEvent_toast_posting else R.string.event_edit_toast_posting)
            .messageFail()
            .messageSuccess()
            .callback(progressCallback, false)
            .setDismissListener(DialogInterface.OnDismissListener dialogDismissListener@{ dialog: DialogInterface? ->
                if (showFail.get()) {
                    // Only when the shared flag is true is the result built and the activity
                    // finished; otherwise the form stays open.
                    val returnResult = Intent()
                    var newEventOrOccurrence = result!!.current as IEvent

                    // The occurrence index is carried by the meta content of the occurrence id
                    val occurrenceIndex: Int? = mEventOccurenceMetaId?.metaContent?.toInt()
                    // The master id is rebuilt from type, owner and object only.
                    val masterId: MetaId? = mEventOccurenceMetaId?.let { MetaId(it.type, it.ownerId, it.objectId) }
                    // For example, editing occurrence 3 with OnlyOne looks for a non-recurring
                    // event whose recurrencyExceptionOfId is the master and whose occurenceIndex
                    // is 3. When found, it replaces the returned event.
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
                    // Handed to the detail screen through its shared field.
                    TimetableEventDetailActivity.pendingClickedEvent = newEventOrOccurrence
                    // The returned occurrence id is the new event's id for OnlyOne, the original
                    // occurrence id when the result still carries an rrule, and the result's own
                    // id otherwise.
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
                    // The saved start's date goes back so the caller can move to it, with
                    // weekIndex under the plain key "weekIndex".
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
        // The rebuilt id carries only type, owner and object, leaving out any metaContent the
        // given id holds.
        return metaId == idRecast || eventId == idRecast || eventMasterId == idRecast
    }

    /**
     * Hands the Uri to a PickedMediaThread with this activity and starts it, returning without
     * waiting.
     */
    private fun setPickedMediaFromUri(imageOnAsyncTask: Uri) {
        val asyncTask = PickedMediaThread(imageOnAsyncTask, this)
        asyncTask.start()
    }

    /**
     * Media comes from filer media first, then picked media, then the event's first media, and
     * shows as a picture for images or as a document card otherwise. Loading from the event stores
     * it in mediaFromFiler, so continueSaving then passes it as the media to export. The last
     * branch needs a loaded mEvent.
     */
    fun showEventMedia() {
        // Set initial state
        mBinding.icoPhoto.setVisibility(View.VISIBLE)
        mBinding.txtPhoto.setVisibility(View.VISIBLE)
        mBinding.contentFiler.setVisibility(View.GONE)
        mBinding.conPicture.setVisibility(View.GONE)
        mBinding.pictureClose.setVisibility(View.GONE)

        // Show added file if there is one yet
        if (mediaFromFiler != null) {
            // Filer file
            val type = FileManagerFileViewModel.getFileTypeFromMime(mediaFromFiler!!.getMimeType())
            if (type == FileType.IMAGE) {
                // Image
                val pictureUrl = mediaFromFiler!!.getPictureUrl()
                showEventPicture(pictureUrl)
            } else {
                // Other type
                showEventFilerDocument(mediaFromFiler!!)
            }
        } else if (pickedMedia != null) {
            // Media from local storage
            val type = FileManagerFileViewModel.getFileTypeFromMime(pickedMedia!!.getMimetype())
            if (type == FileType.IMAGE) {
                // Image
                val pictureUrl = pickedMedia!!.getUri()
                showEventPicture(pictureUrl)
            } else {
                // Other type
                showEventFilerDocument(pickedMedia!!)
            }
        } else {
            // Load from event
            if (mEvent!!.getMedias() != null) {
                if (mEvent!!.getMedias().size > 0) {
                    mediaFromFiler = mEvent!!.getMedias().get(0)
                    val type =
                            FileManagerFileViewModel.getFileTypeFromMime(mediaFromFiler!!.getMimeType())
                    if (type == FileType.IMAGE) {
                        // Image
                        val pictureUrlStr = PictureUtil.getPictureUrlStr(mEvent)
                        if (pictureUrlStr != null) {
                            val pictureUrl = Uri.parse(pictureUrlStr)
                            showEventPicture(pictureUrl)
                        }
                    } else {
                        // Other type
                        showEventFilerDocument(mediaFromFiler!!)
                    }
                }
            }
        }
    }

    /**
     * java.net.URI values starting with "http" are passed to Glide as strings; any other value
     * goes in as given.
     */
    private fun showEventPicture(pictureUrl: Any) {
        mBinding.contentFiler.setVisibility(View.GONE)
        mBinding.icoPhoto.setVisibility(View.VISIBLE)
        mBinding.txtPhoto.setVisibility(View.GONE)
        mBinding.conPicture.setVisibility(View.VISIBLE)
        mBinding.pictureClose.setVisibility(View.VISIBLE)

        // Remote URIs are loaded by their string form
        var pictureUrl = pictureUrl
        if (pictureUrl is URI) {
            if (pictureUrl.toString().startsWith("http")) {
                pictureUrl = pictureUrl.toString()
            }
        }

        GlideApp.with(this).load(pictureUrl)
                .into(mBinding.imgPicture)
    }

    /**
     * Document card for an IMedia: icon and tint by MIME type, the name, and the size only when
     * the media reports one.
     */
    private fun showEventFilerDocument(media: IMedia) {
        mBinding.contentFiler.setVisibility(View.VISIBLE)
        mBinding.icoPhoto.setVisibility(View.GONE)
        mBinding.txtPhoto.setVisibility(View.GONE)
        mBinding.conPicture.setVisibility(View.GONE)
        mBinding.pictureClose.setVisibility(View.VISIBLE)

        mBinding.filerAttachementIcon.setImageResource(
                FileManagerFileViewModel.getFileTypeFromMime(media.getMimeType()).icon)
        mBinding.filerAttachementIcon.setImageTintList(
                ColorStateList.valueOf(
                        ContextCompat.getColor(
                                this,
                                FileManagerFileViewModel
                                        .getFileTypeFromMime(
                                                media.getMimeType())
                                        .defaultColor)))
        mBinding.filerAttachementTitle.setText(media.getName())
        if (media.getDataSize() != null) {
            mBinding.filerAttachementDescription.setText(
                    FilerActivity.formatSize(media.getDataSize().toLong()))
        }
    }

    /**
     * Document card for local media. A missing name falls back to the no-title text with its
     * parentheses removed, and the size is read from the local temp file.
     */
    private fun showEventFilerDocument(media: Media) {
        mBinding.contentFiler.setVisibility(View.VISIBLE)
        mBinding.icoPhoto.setVisibility(View.GONE)
        mBinding.txtPhoto.setVisibility(View.GONE)
        mBinding.conPicture.setVisibility(View.GONE)
        mBinding.pictureClose.setVisibility(View.VISIBLE)

        mBinding.filerAttachementIcon.setImageResource(
                FileManagerFileViewModel.getFileTypeFromMime(media.getMimetype()).icon)
        mBinding.filerAttachementIcon.setImageTintList(
                ColorStateList.valueOf(
                        ContextCompat.getColor(
                                this,
                                FileManagerFileViewModel
                                        .getFileTypeFromMime(
                                                media.getMimetype())
                                        .defaultColor)))

        if (media.getName() != null) {
            mBinding.filerAttachementTitle.setText(media.getName())
        } else {
            // Event without title
            mBinding.filerAttachementTitle.setText(DralaDexApplication.getApplication()
                    .getString(R.string.event_no_title).replace(
                    "(", "").replace(")", ""))
        }
        val tempFile = media.getLocalTempFileOrLoad()
        val tempFileSize = tempFile.length()
        mBinding.filerAttachementDescription.setText(
                FilerActivity.formatSize(tempFileSize))
    }

    /*-- Device orientation --*/

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reloads the place card without marking the form changed.
        super.onConfigurationChanged(newConfig)

        // Re-populate place
        if (mPlaceId != null) {
            populatePlace(mPlaceId!!, false)
        }
    }

    /**
     * Lists the title suggestions; a click hands the suggestion's event to onClick.
     */
    class TimetableEventSuggestionsAdapter(val onClick: (event: IEvent) -> Unit) :
        RecyclerView.Adapter<TimetableEventSuggestionsAdapter.ViewHolder>() {
        private var items: List<EventSuggestionModel> = ArrayList()

        /**
         * Keeps the given list itself rather than a copy, and redraws every row.
         */
        fun setItems(events: List<EventSuggestionModel>) {
            items = events
            notifyDataSetChanged()
        }

        class ViewHolder(var binding: ItemTimetableEventSuggestionBinding): RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder = ViewHolder(
            ItemTimetableEventSuggestionBinding.inflate(LayoutInflater.from(parent.context))
        )

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.eventName = items[position].title
            holder.binding.eventDescription = items[position].description
            // Color.parseColor throws on an unparseable string, so every suggestion color must be
            // a valid color.
            holder.binding.imgEventColor.imageTintList = ColorStateList.valueOf(Color.parseColor(items[position].color))
            // The position is read at click time, so it matches the list shown then rather than
            // the one at binding.
            holder.binding.root.setOnClickListener { onClick(items[holder.bindingAdapterPosition].event) }
        }

    }

    /**
     * Does nothing until the quota is loaded. The menu is built in the block given to
     * OverQuotaBottomSheet.showBottomSheetOrExecute: library and camera for everyone, folder and
     * file for premium accounts, and a premium offer otherwise. The !! needs the account state to
     * be loaded.
     */
    fun onPhotoPickerClicked(v: View) {
        if(mMediaQuota != null) {
            OverQuotaBottomSheet(thiz, supportFragmentManager).showBottomSheetOrExecute(this.mMediaQuota!!, mLoggedAccount,mAccountStateBean) {
                val premium = mAccountStateBean?.premium!!
                val hasPremium = premium.isFWPremiumPopup || premium.isOrangePremiumPopup || premium.isDTelecomPremium
                val items = mutableListOf<GenericMenuDialogItem>()
                items.add(
                    GenericMenuDialogItem(
                        R.string.files_upload_options_media_library, R.drawable.ic_photo_album,
                        onClick = {
                            val mediaType =
                                ActivityResultContracts.PickVisualMedia.ImageAndVideo
                            val request =
                                PickVisualMediaRequest.Builder()
                                    .setMediaType(mediaType)
                                    .build()
                            pickVisualMediaActivityResultLauncher.launch(request)
                        }
                    )
                )
                items.add(
                    GenericMenuDialogItem(
                        R.string.files_upload_options_use_camera, R.drawable.ic_camera,
                        onClick = {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                launchAttachFromCamera()
                            } else {
                                if (PermissionManager.checkPermission(
                                        this@TimetableEventEditActivity,
                                        FWPermission.STORAGE
                                    )
                                ) {
                                    launchAttachFromCamera()
                                } else {
                                    PermissionManager.askPermissionAndroid(
                                        this@TimetableEventEditActivity,
                                        FWPermission.STORAGE,
                                        REQUEST_PERMISSION_STORAGE_FOR_PHOTO
                                    )
                                }
                            }
                        }
                    )
                )
                items.add(
                    GenericMenuDialogItem(
                        R.string.files_attach_document,
                        R.drawable.ic_folder,
                        if (hasPremium) null else R.drawable.ic_premium_tag_variant,
                        null,
                        if (hasPremium) null else R.color.premium_feature_color,
                        onClick = {
                            if (!hasPremium) suggestPremium(Features.Feature.FILER)
                            else {
                                val folderSelector = FilerSelectorDialog(
                                    "Select file", "Select", false, null
                                ) { models ->
                                    if (models.size > 0) {
                                        // Only the first selected file is used, and it replaces
                                        // the picked media and the clear flag. The IMedia is read
                                        // from the entry of the file's write-back progress; a null
                                        // anywhere along the way leaves mediaFromFiler null.
                                        pickedMedia = null
                                        mClearImage = false
                                        val m = models[0]
                                        if (m is FileManagerFolderItemViewModel.FileManagerFileViewModel) {
                                            var kotlinValue: IMedia? = null
                                            try {
                                                kotlinValue = (Objects.requireNonNull(Objects.requireNonNull(m.writeBackLiveData)
                                                    ?.value as WriteBackJobProgress<*, *>?
                                                ) as WriteBackJobProgress<*, *>?)?.entry!!.`val` as IMedia?
                                            } catch (npex: NullPointerException) {
                                                //ignore
                                            }
                                            mediaFromFiler = kotlinValue
                                        }
                                        showEventMedia()
                                    }
                                }
                                folderSelector.show(
                                    supportFragmentManager,
                                    "file"
                                )
                            }
                        }
                    )
                )
                items.add(
                    GenericMenuDialogItem(
                        R.string.files_attach_file, R.drawable.ic_upload_file,
                        if (hasPremium) null else R.drawable.ic_premium_tag_variant,
                        null,
                        if (hasPremium) null else R.color.premium_feature_color,
                        onClick = {
                            if (!hasPremium) suggestPremium(Features.Feature.FILER)
                            else {
                                // Opens the system document picker for a single file of any type,
                                // with the result under REQUEST_PICK_MEDIAS.
                                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)

                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.setType("*/*")
                                startActivityForResult(intent, REQUEST_PICK_MEDIAS)
                            }
                        }
                    )
                )
                val bottomSheet = GenericBottomSheetMenuDialog(
                    getString(R.string.common_add_attachment),
                    items
                )
                bottomSheet.show(supportFragmentManager, "attachement")
            }
        }
    }

    /**
     * The file Uri is kept for the camera result, while a content Uri from FileProvider is handed
     * to the camera. The authority packageName + ".file.provider" must match the app's declared
     * provider. If no file is created, nothing happens.
     */
    private fun launchAttachFromCamera() {
        val thePhoto = IoUtil.newPictureFile(thiz)
        if (thePhoto != null) {
            mNewPhotoOrVideoUri = Uri.fromFile(thePhoto)
            val uri = FileProvider.getUriForFile(
                thiz,
                applicationContext.packageName + ".file.provider",
                thePhoto
            )
            val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // Without an app that can handle the capture intent, only a toast is shown.
            if (!IntentUtil.isCallable(thiz, intentCamera)) {
                longToast(R.string.imagePicker_cannotFindCameraAppToast)
                return
            }
            intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            mRequestCameraPhoto.launch(intentCamera)
        }
    }

    /**
     * Shifts start and end by the difference in weeks. For example, going from week 0 to week 2
     * adds two weeks to both; nothing happens while weekIndex is null.
     */
    override fun onWeekSelected(week: Int) {
        weekIndex?.run {
            val weekToAdd = week - this

            weekIndex = this + weekToAdd

            mEventStartDate?.add(Calendar.WEEK_OF_YEAR, weekToAdd)
            mEventEndDate?.add(Calendar.WEEK_OF_YEAR, weekToAdd)
            mSomethingHasBeenChanged = true

            displayWeek()
        }
    }

    /**
     * The option picked in RecurrenceOptionsDialog resumes the save that onSave paused.
     */
    override fun onRecurrenceSelectedOption(selectedOption: RecurrencyActionOptionEnum) {
        continueSaving(selectedOption)
    }

    override fun getIconTextColor(): Int {
        return R.color.common_white
    }
}
