package com.draladex.app.event.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.databinding.EventEditBinding
import com.draladex.featureflag.FeatureFlagProvider
import com.draladex.util.media.Media
import com.draladex.util.validation.Validators
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaQuota
import com.dranero.fiz.api.settings.AiInboxResponseBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.color.ColorBean
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.event.browse.rightmenu.aiimport.AiImportEntryDispatcher
import com.draladex.app.event.browse.rightmenu.aiimport.EmailImportBanner
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.event.edit.colorselector.ColorItem
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.featureflag.BooleanFeatureFlag
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.EventUtil
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.settings.ISettingsApiFutured
import java.util.ArrayList
import java.util.Date
import android.content.DialogInterface
import android.graphics.Color
import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.app.common.composetheme.components.BottomSheetWithList
import com.draladex.app.common.composetheme.components.CircularCheckBox
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.dialog.MediaDetailsDialog
import com.draladex.app.event.TimezoneListDialog
import com.draladex.app.event.edit.colorselector.RenameColorActivity
import com.draladex.app.premium.Features
import com.draladex.util.SerializationUtil
import com.draladex.view.extensions.dralaDexClickable
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.IOException
import java.util.Locale
import android.content.res.ColorStateList
import com.draladex.GlideApp
import com.draladex.app.common.data.DataActivity
import com.draladex.app.event.extensions.setFirstDayOfWeekFromCalendarSettings
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerActivity
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.EventManager
import com.draladex.util.FamilyUtil
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.common.MetaIdTypeEnum
import java.net.URI
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel
import com.draladex.util.PictureUtil
import com.draladex.app.event.edit.recurrency.StandardRecurrenceEnum
import com.draladex.util.StringUtil
import com.dranero.fiz.api.event.IReminder
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.task.RecurrencyEnum
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.res.ResourcesCompat
import com.draladex.app.event.TimezoneListViewModel
import com.draladex.util.BitmapUtil
import com.draladex.widget.IconView
import com.dranero.fiz.api.event.ReminderUnitEnum
import android.text.format.DateFormat
import android.text.format.DateUtils
import com.draladex.util.DatePickerDialog
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.draladex.app.event.edit.recurrency.DayWeekItem
import java.util.concurrent.TimeUnit
import android.view.LayoutInflater
import com.draladex.app.event.edit.colorselector.ColorListActivity
import com.draladex.app.event.edit.endrecurrency.EndRecurrencyActivity
import com.draladex.app.event.edit.privacy.EventPrivacyActivity
import com.draladex.app.event.edit.recurrency.RecurrencyActivity
import com.draladex.app.place.pick.PlacePickActivity
import com.draladex.app.reminder.ReminderActivity
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.IFamily
import com.dranero.fiz.api.profile.IProfile
import com.draladex.app.common.views.GenericBottomSheetMenuDialog
import com.draladex.app.common.views.GenericBottomSheetMenuDialog.GenericMenuDialogItem
import com.draladex.app.common.views.OverQuotaBottomSheet
import com.draladex.app.filer.FilerSelectorDialog
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import java.io.Serializable
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.draladex.backend.event.EventOccurrence
import com.draladex.util.DateTimeUtil
import com.draladex.util.IoUtil
import com.dranero.fiz.api.event.AttendeeBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.core.codec.impl.types.FizDate
import com.dranero.tools.recur.HasRecurrencyExceptionHelper
import com.dranero.tools.recur.IHasRecurrency
import com.dranero.tools.recur.IHasRecurrencyException
import com.dranero.tools.recur.RecurToolFactory
import java.util.HashSet
import android.content.res.Configuration
import com.draladex.analytics.Event
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.event.Day
import com.draladex.util.Mutable
import com.draladex.util.RequestWithDialog
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.util.zip.DataFormatException

/**
 * Edit a new or existing event
 *
 * Edit an [IEvent] for real, or not!
 *
 * Edits an event's start, end and recurrence. Every change sets mSomethingHasBeenChanged and
 * redraws through updateDates.
 */
@AndroidEntryPoint(EditActivity::class)
class EventEditActivity : Hilt_EventEditActivity(), RecurrenceOptionsDialog.OnDialogSelectorListener {

    /**
     * Supplies the colour list, the admin flag and the colour bottom-sheet visibility that the
     * compose content set up in onInitViews observes. onLoadData asks it to load, and the colour
     * selector row only toggles its sheet flag.
     */
    val viewModel: ColorListViewModel by viewModels()

    /**
     * Filled by the nested load in onLoadData and handed to OverQuotaBottomSheet when attaching
     * media.
     */
    private var mLoggedAccount: IAccount? = null
    /**
     * Injected by Hilt; setupEmailImportBanner reads the AI import banner flag from it.
     */
    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider
    // --- Email-import banner + AI inbox address ---
    private var mAiInboxResponse: AiInboxResponseBean? = null
    /**
     * False while an aiinboxcheck request is pending. onEmailImportBannerTapped drops taps from
     * premium accounts until this is true, and both the success and failure paths set it back to
     * true on the UI thread.
     */
    private var mAiInboxChecked = false
    /**
     * Family settings from the nested load. getDefaultReminder and the first-day-of-week lookup
     * read them, and while this is null getDefaultReminder falls back to a fixed reminder.
     */
    private var settingsPerFamily: ISettingsPerFamily? = null
    /**R.layout.event_edit*/
    internal lateinit var mBinding: EventEditBinding

    // GUI Components
    var conPlace: View? = null

    /**
     * Read with !! by the attachment row click and the photo picker, so those handlers assume the
     * nested load in onLoadData has already completed.
     */
    private var mAccountStateBean: AccountStateBean? = null
    /**
     * Passed unchanged to AiImportEntryDispatcher.launch when the banner is tapped.
     */
    private var mAdminRights: FamilyAdminRightEnum? = null

    /**
     * Chosen in onDataLoaded only while still null, then fed to every default-colour calculation
     * through EventUtil.
     */
    var calendarBean: CalendarBean? = null
    /**
     * MetaId of the new event
     */
    internal var mNewEventMetaId: MetaId? = null
    /**
     * Set from the loaded event, the EXTRA_PLACE_ID extra or a place-picker result.
     * applyEventColor tints the map pin only while it is non-null, and buildValueForServer sends
     * MetaId.$EMPTY when it is null.
     */
    private var mPlaceId: MetaId? = null
    /**
     * event occurence metaId
     */
    private var mEventOccurenceMetaId: MetaId? = null
    /**
     * MetaId of the master event
     */
    private var mEventMasterMetaId: MetaId? = null
    /**
     * The event we edit, null if it's a new one
     */
    private var mEvent: IEvent? = null
    /**
     * Local media picked from a URI. showEventMedia prefers mediaFromFiler over it, and
     * continueSaving passes it to eventCreateOrUpdate.
     */
    internal var pickedMedia: Media? = null
    /**
     * Media quota for the current family scope; onPhotoPickerClicked does nothing until it has
     * loaded.
     */
    private var mMediaQuota: MediaQuota? = null
    /**
     * File URI of the picture file created by launchAttachFromCamera, read back only when the
     * camera returns RESULT_OK.
     */
    private var mNewPhotoOrVideoUri: Uri? = null
    /**
     * Media already stored in the file manager, either chosen in FilerSelectorDialog or taken from
     * the event's first media by showEventMedia. continueSaving sends it as the backup media.
     */
    private var mediaFromFiler: IMedia? = null

    /**
     * Hex colour string computed by applyEventColor and null until its first call. It is passed as
     * EVENT_COLOR to every child screen and used as a format argument in the attendee and
     * visibility texts.
     */
    internal var mEventColor: String? = null
    /**
     * Colour bean picked by the user, with null meaning the default colour. buildValueForServer
     * sends the literal "$empty" colour whenever this is null.
     */
    var mEventColorEnum: ColorBean? = null

    /**
     * Created in onInitViews; a click on one of its items copies that event into the form.
     */
    var suggestionAdapter: CalendarEventSuggestionsAdapter? = null

    @Volatile
    private var calList: List<CalendarBean> = ArrayList()

    // reports how many events the calendar cleanup deleted
    var resultCleanup: ActivityResultLauncher<Intent> = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra and a null result intent both give 0, so no snackbar is shown.
            val deleted = result.data?.getIntExtra("deleted", 0) ?: 0
            if (deleted > 0) {
                EditActivity.broadCastSnackBarText(
                    resources.getQuantityString(R.plurals.calendar_settings_cleanup_calendar_confirmation_snackbar, deleted, deleted),
                    thiz,
                    R.color.black
                )
            }
        }
    }

    /**
     * Toggles one member. Each member view carries its account id as its tag, set in
     * populateAssigneeSelector.
     */
    private val mAssigneeOnClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val tag = v.tag as Long
            if (mAssigneeAccountIdList.contains(tag)) {
                mAssigneeAccountIdList.remove(tag)
            } else {
                mAssigneeAccountIdList.add(tag)
                // selecting every member means the whole family
                if (mAssigneeAccountIdList.size == childCount) {
                    isToAll = true
                    mAssigneeAccountIdList.clear()
                } else {
                    isToAll = false
                }
            }
            // Only adding a member can switch the family mode on or off; removing one leaves
            // isToAll as it was. updateAttendees then redraws every entry from the list.
            updateAttendees()
        }
    }

    /**
     * Result launchers are registered while the activity is constructed, because the Activity
     * Result API requires registration before the activity is started.
     */
    private val mRequestCameraPhoto = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // use the photo or video taken by the camera
            mNewPhotoOrVideoUri?.let { uri -> setPickedMediaFromUri(uri) }
        }
    }

    //Used to reset the family to the old scope if we discard the new event form
    private var mOldFamilyScope: String? = null
    /**
     * Default duration in minutes, parsed in onInit from the default_event_duration string array
     * at the index stored in the app preferences.
     */
    private var mDefaultEventDuration: Int = 0
    /**
     * Family whose members are shown as assignees. It is resolved in the nested load of onLoadData
     * and read with !! in onDataLoaded, populateAssigneeSelector and getAssigneeNames.
     */
    internal var mExtendedFamily: IExtendedFamily? = null
    /**
     * The visual media picker hands back null when the user cancels, which leaves the current
     * attachment untouched.
     */
    var pickVisualMediaActivityResultLauncher: ActivityResultLauncher<PickVisualMediaRequest> = this.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            setPickedMediaFromUri(uri)
        }
    }

    /**
     * Whatever the AI import flow returns, the inbox state is fetched again so the next banner tap
     * uses fresh data.
     */
    private val mAiImportResultLauncher: ActivityResultLauncher<Intent> = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshAiInboxState()
    }

    /**
     * Date of the event start
     */
    private var mEventStartDate: Calendar? = null
    /**
     * End of the event as shown in the form. updateDates reads it with the start and does nothing
     * while either is null.
     */
    private var mEventEndDate: Calendar? = null
    /**
     * Last start set by the user or taken from the event. resetDates copies it back into
     * mEventStartDate instead of computing a fresh default, for example when the all-day switch is
     * turned off again.
     */
    private var mEventSavedStartDate: Calendar? = null

    /**
     * Counterpart of mEventSavedStartDate for the end, restored by resetDates in the same way.
     */
    private var mEventSavedEndDate: Calendar? = null
    // Time zone chosen by the user to view/edit the event start and end dates
    /** if null, uses the default timezone  */
    private var mEventTimeZone: TimeZone? = null
    /**
     * Time diff between end date and start date, inserted by user.
     * This is the end minus the start, reapplied whenever the start moves.
     */
    private var mUserEventDurationInMillis: Long = 0
    /**
     * All the data about this recurrency
     */
    private var mEventRecurrency: CustomRecurrenceBean? = null
    /**
     * Number of occurrences chosen as the recurrence end. updateDates shows a value above one as a
     * count, and any non-zero value makes onSave send it instead of an end date.
     */
    private var mCountOccurrences: Int = 0
    // Recurrence data
    private var mRecurrenceEndDate: Calendar? = null
    /**
     * All the data about this reminder
     */
    private var mEventReminder: CustomReminderBean? = null
    /**
     * Second reminder slot. Clearing a slot moves the later reminders up one place; see
     * onClearReminderClick.
     */
    private var mEventSecondReminder: CustomReminderBean? = null
    /**
     * Third reminder slot; it is only ever cleared, never moved into.
     */
    private var mEventThirdReminder: CustomReminderBean? = null

    /**
     * Free-text place. buildValueForServer reads the place text view again and turns a blank value
     * into an empty string with no place id.
     */
    internal var mEventWhere: String? = null
    /**
     * Privacy flag loaded from the event or returned by EventPrivacyActivity; setupPrivate renders
     * it.
     */
    private var isPrivate = false

    // Detection of changes in order to display a dialog
    internal var mSomethingHasBeenChanged = false
    /**
     * Built in onInitViews with a not-empty rule for the title; showErrors delegates to it.
     */
    private var mValidators: Validators? = null
    /**
     * Set when the user removes the attachment. While it is true, continueSaving sends no backup
     * media.
     */
    private var mClearImage = false

    /**
     * True when the event is being copied into another family. Its dates are locked in
     * onDataLoaded, it is loaded with the old family scope, and a snackbar names the target family
     * after saving.
     */
    private var mInOtherCircle: Boolean = false
    /**
     * Is this set of event a duplicate to be edited [IEvent] doesn't have [MetaId] in that case.
     * Nullable, but read with !!, so it must be assigned before the views are initialised.
     */
    private var mDuplicate: Boolean? = null

    /**
     * Family id from the intent or from a widget's stored preference. The familyId getter fills it
     * from the current scope when it is still null.
     */
    private var mFamilyId: String? = null
    /**
     * Picks the analytics label in continueSaving and asks the caller to scroll to the top after
     * saving.
     */
    private var mFromActivityBar: Boolean? = null
    /**
     * Stays -1 until the family settings are loaded. It is passed to the date pickers and to the
     * recurrence screens.
     */
    private var mCalendarFirstDayOfWeek = -1
    /**
     * Calendar metaId
     */
    private var calendarId: MetaId? = null
    /**
     * With an empty mAssigneeAccountIdList, true means the whole family and false means nobody. It
     * is sent as isToAll and decides whether individual attendees are sent at all.
     */
    private var isToAll: Boolean = false
    /**
     * Member count of mExtendedFamily, set in onDataLoaded and compared with the selection size by
     * mAssigneeOnClickListener.
     */
    private var childCount = 0
    /**
     * Selected member account ids. They are pre-filled from EXTRA_EVENT_ASSIGNEES and replaced by
     * the event's attendees when the event is not for the whole family.
     */
    internal val mAssigneeAccountIdList = ArrayList<Long>(1)
    /**
     * When true, applyEventColor recomputes mChosenColor from the current assignees and calendar
     * on every call, so the default colour follows later assignee changes.
     */
    private var isDefaultColorChosenByUser: Boolean = false
    /**
     * Explicit colour that overrides the computed one in applyEventColor once it is set.
     */
    private var mChosenColor: String? = null
    /**
     * Set when a suggestion is applied or the start date picker is opened. A later onDataLoaded
     * then keeps the form's dates and does not open the start date picker by itself.
     */
    private var hideDatepickerOnDuplication = false
    /**
     * Built asynchronously once all events have loaded. While it is still null, the title watcher
     * passes null to getMatchinSuggestions.
     */
    private var eventsForSuggestions: ArrayList<EventSuggestionModel>? = null
    /**
     * Read once when the activity is constructed; a theme change afterwards does not affect
     * applyEventColor.
     */
    private val needsDarkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode()

    // toggles the whole family as assignee and unselects every single member
    private val mAssigneeFamilyOnClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Individual selections are cleared first because the family entry and single members
            // are never shown as selected together.
            mAssigneeAccountIdList.clear()
            val childCount = mBinding.conAttendeeSelector.childCount
            // The loop also dims the family entry at index 0; it is restored just below from the
            // new isToAll value.
            for (i in 0 until childCount) {
                val childAt = mBinding.conAttendeeSelector.getChildAt(i)
                childAt.findViewById<View>(R.id.imgSelected).visibility = View.GONE
                childAt.findViewById<View>(R.id.avatar).alpha = 0.4f
            }
            // This handler updates the views directly instead of going through updateAttendees.
            isToAll = !isToAll
            val avatar = v.findViewById<View>(R.id.avatar)
            if (isToAll) {
                avatar.alpha = 1f
                v.findViewById<View>(R.id.imgSelected).visibility = View.VISIBLE
            } else {
                avatar.alpha = 0.4f
                v.findViewById<View>(R.id.imgSelected).visibility = View.GONE
            }
            // applyEventColor recomputes the default colour and rewrites the attendee sentence for
            // the new selection.
            applyEventColor()
        }
    }

    /**
     * Shared by several fields. Any text change marks the form as changed, including the setText
     * calls in onDataLoaded, which is why onDataLoaded clears the flag at its end.
     */
    private val mTextChangedListener: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mSomethingHasBeenChanged = true
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    /**
     * Every event of the family's calendars, loaded in the nested request and used only to build
     * eventsForSuggestions.
     */
    private var mAllEvents: List<IEvent>? = null

    /**
     * Redraws the selector from mAssigneeAccountIdList and isToAll. Index 0 is always the family
     * entry because populateAssigneeSelector adds it first.
     */
    private fun updateAttendees() {
        val topAvatar: View
        topAvatar = mBinding.conAttendeeSelector.getChildAt(0).findViewById(R.id.avatar)
        val imgSelected = mBinding.conAttendeeSelector.getChildAt(0).findViewById<ImageView>(R.id.imgSelected)

        // The family entry is highlighted only in the whole-family state, which is an empty list
        // with isToAll set.
        if (mAssigneeAccountIdList != null && mAssigneeAccountIdList.isEmpty() && isToAll) {
            topAvatar.alpha = 1f
            imgSelected.visibility = View.VISIBLE
        } else {
            topAvatar.alpha = 0.4f
            imgSelected.visibility = View.GONE
        }

        val childCount = mBinding.conAttendeeSelector.childCount

        // Starts at 1 to skip the family entry; every later child is a member view tagged with its
        // account id.
        for (i in 1 until childCount) {
            val attender = mBinding.conAttendeeSelector.getChildAt(i)
            val imgSelected = attender.findViewById<ImageView>(R.id.imgSelected)
            val mAssignee = attender.tag as Long?

            if (mAssigneeAccountIdList == null || mAssigneeAccountIdList.isEmpty()) {
                imgSelected.visibility = View.GONE
                attender.findViewById<View>(R.id.avatar).alpha = 0.4f
            } else {
                if (mAssigneeAccountIdList.contains(mAssignee)) {
                    imgSelected.visibility = View.VISIBLE
                    attender.findViewById<View>(R.id.avatar).alpha = 1f
                } else {
                    imgSelected.visibility = View.GONE
                    attender.findViewById<View>(R.id.avatar).alpha = 0.4f
                }
            }
        }
        // Colour and attendee text depend on the selection, so they are refreshed after every
        // redraw.
        applyEventColor()
    }

    /**
     * Kept in step by the listener set in onInitViews, so the touch mask hides the keyboard only
     * while it is shown.
     */
    private var mKeyboardVisible = false

    /**
     * Reads the launch intent before any view exists. onInitViews relies on mDuplicate being
     * non-null afterwards.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Captured before the widget branch below may switch families, so back, discard and save
        // can restore the scope the user came from.
        mOldFamilyScope = MultiFamilyManager.get().familyScope
        // From here on mDuplicate is non-null, which the !! reads in onInitViews, onSave and
        // continueSaving depend on.
        mDuplicate = intent.getBooleanExtra(EventDetailActivity.EXTRA_EVENT_DUPLICATE, false)
        mInOtherCircle = intent.getBooleanExtra(EventDetailActivity.EXTRA_EVENT_IN_OTHER_CIRCLE, false)

        mEventMasterMetaId = IntentUtil.getMetaId(intent)
        // Null when no occurrence extra was passed; onLoadData then asks for the master id
        // instead.
        mEventOccurenceMetaId = intent.getSerializableExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID) as MetaId?
        mFamilyId = intent.getStringExtra(EventDetailActivity.EXTRA_EVENT_FAMILYID)

        // The extra is read as a serialisable list and cast unchecked to Long elements.
        if (intent.getSerializableExtra(EXTRA_EVENT_ASSIGNEES) != null) {
            val assigneeAccountIds = intent.getSerializableExtra(
                EXTRA_EVENT_ASSIGNEES
            ) as MutableList<*>
            @Suppress("UNCHECKED_CAST")
            mAssigneeAccountIdList.addAll(assigneeAccountIds as Collection<Long>)
        }

        if (intent.getSerializableExtra(EventDetailActivity.EXTRA_EVENT_CALENDAR_ID) != null) {
            this.calendarId = intent.getSerializableExtra(EventDetailActivity.EXTRA_EVENT_CALENDAR_ID) as MetaId?
        }
        // opened from Widget
        val bun = intent.extras
        if (bun != null) {
            // A widget launch replaces the family id from the intent with the family stored for
            // that widget.
            val mAppWidgetId = bun.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                mFamilyId = AppWidgetUtils.loadPref(this, mAppWidgetId, false)
            }
            val currentFamilyId = MultiFamilyManager.get().familyScope
            // The scope is switched only when a family was named and differs from the current one;
            // mOldFamilyScope already holds the previous value.
            if (mFamilyId != null && mFamilyId != currentFamilyId) {
                MultiFamilyManager.get().familyScope = mFamilyId!!
            }
        }
        Log.d("EDIT MasterID $mEventMasterMetaId OccurenceID $mEventOccurenceMetaId calendarId $calendarId mFamilyId $mFamilyId")

        KeyboardUtil.hideKeyboard(this)
        // Only continueSaving reads this flag, for the analytics label and the scroll-to-top
        // result.
        mFromActivityBar = intent.getBooleanExtra("FROM_ACTIVITY_BAR", false)

        // The preference is an index into this string array. For example, if the array held "15",
        // "30", "60" and the setting were 2, the default duration would be 60 minutes. An entry
        // that is not a whole number, or an index outside the array, throws here.
        val defaultDurations = resources.getStringArray(R.array.default_event_duration)
        val settingOption = AppPrefsHelper.get(this).defaultEventDuration

        val durationString = defaultDurations[settingOption]

        mDefaultEventDuration = durationString.toInt()
    }

    /**
     * Returns the renamed name if present, else the colour bean's own name, else the system colour
     * name from EventUtil. It returns an empty string when that is null too.
     */
    private fun calculateColorName(ctx: Context, colorItem: ColorItem): String {
        val colorName = if (colorItem.newColorName != null) {
            colorItem.newColorName
        } else if (colorItem.colorEnum.getName() != null) {
            colorItem.colorEnum.getName()
        } else {
            EventUtil.getInstance().getColorNameFromEnum(ctx, colorItem.colorEnum.colorSystem)
        }
        return colorName ?: ""
    }

    /**
     * Get effective start date for an event suggestion.
     */
    private fun getSuggestionEventStartDate(event: IEvent): Date {
        // All-day events go through the local-time-zone helper so the suggestion keeps the day and
        // time as seen on the device. A null date throws through !!.
        return if (event.allDay) {
            EventUtil.getStartDateWithLocalTZForAllDayEvents(event)!!
        } else {
            event.startDate!!
        }
    }

    /**
     * Get effective duration in ms for an event suggestion.
     */
    private fun getSuggestionEventDuration(event: IEvent): Long {
        // Start and end go through the same adjustment, so the difference is the event's length as
        // seen locally.
        val endDate: Date = if (event.allDay) {
            EventUtil.getEndDateWithLocalTZForAllDayEvents(event)
        } else {
            event.endDate
        }
        return endDate.time - getSuggestionEventStartDate(event).time
    }

    /**
     * True only with no master id, no occurrence id and no duplicate flag. Picking a suggestion
     * sets mDuplicate, so from then on the form no longer counts as new, which also sends
     * EXTRA_IS_NEW_EVENT as false in the save result.
     */
    private val isNewEventForm: Boolean get() =
        mEventMasterMetaId == null && mEventOccurenceMetaId == null && mDuplicate != true

    /**
     * Show the email-import banner only on the new-event form when the feature flag is
     * on. Hidden while editing/duplicating an existing event.
     */
    private fun setupEmailImportBanner() {
        // isNewEventForm relies on the ids read in onInit, which runs first.
        if (!isNewEventForm ||
            !featureFlagProvider.checkBooleanFlag(BooleanFeatureFlag.AI_IMPORT_BANNER)) {
            return
        }
        // Outside this path the banner view keeps whatever visibility the layout gives it.
        mBinding.emailImportBannerComposeView.visibility = View.VISIBLE
        mBinding.emailImportBannerComposeView.setContent {
            DralaDexTheme {
                EmailImportBanner(onClick = ::onEmailImportBannerTapped)
            }
        }
    }

    /**
     * Tracks the tap and opens the AI import entry flow. For premium users the
     * AI inbox check has to be done first.
     */
    fun onEmailImportBannerTapped() {
        // The tap is tracked even when it is then ignored below.
        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.EmailImportBannerTapped)
        // Accounts with either premium flag take the granular path, which needs the inbox check
        // first.
        val isGranular = mAccountStateBean?.premium?.isFWPremiumPopup == true ||
            mAccountStateBean?.premium?.isDTelecomPremium == true
        // While the check is pending the tap does nothing. refreshAiInboxState sets the flag on
        // both success and failure, so a later tap goes through.
        if (isGranular && !mAiInboxChecked) return
        // Non-premium accounts launch straight away, possibly with a null inbox address.
        AiImportEntryDispatcher.launch(
            this,
            isGranular,
            mAdminRights,
            mAiInboxResponse?.current,
            "banner",
            mAiImportResultLauncher
        )
    }

    /** Fetch the AI inbox address (`aiinboxcheck`) for the banner. */
    private fun refreshAiInboxState() {
        // Reset before the request, so taps wait for this answer rather than using an older one.
        mAiInboxChecked = false
        val request = ApiClientRequestFactory.newRequest()
        val settingsFutured = request.getStub(ISettingsApiFutured::class.java)
        val future = settingsFutured.aiinboxcheck("")
        // The callbacks may run off the main thread, so both hop to the UI thread before touching
        // the fields read by the tap handler.
        request.doRequestAsync().addCallback(
            {
                HandlerUtil.runOnUiThread {
                    // The result is read from the future only after the request has completed.
                    mAiInboxResponse = future.result
                    mAiInboxChecked = true
                }
            },
            { e ->
                Log.w(e, "aiinboxcheck failed for email-import banner")
                // Mark the check as done even when it failed.
                HandlerUtil.runOnUiThread { mAiInboxChecked = true }
            },
        )
    }

	override fun onInitViews(savedInstanceState: Bundle?) {
		// Inflated without a parent; setContentView is called further down once the listeners and
		// the adapter are set.
		mBinding = DataBindingUtil.inflate<EventEditBinding>(layoutInflater, R.layout.event_edit, null, false)
		setSupportActionBar(mBinding.toolbar)
		// Needs mBinding, so it runs only after inflation.
		setupEmailImportBanner()
		// Compose content that draws only the colour bottom sheet; the rest of the form uses
		// classic views.
		mBinding.composeView.setContent {
			// The state is seeded from plain fields that compose cannot observe, so the effect
			// below has to refresh it explicitly.
			var eventColorState by remember {
				mutableStateOf(
					mEventColor)
			}
			// Default colour for the current assignees, family and calendar, used for the first
			// sheet row.
			var defaultLabelColor by remember {
				mutableStateOf(
					EventUtil.getInstance().calculateEventDefaultColor(this, mAssigneeAccountIdList, mExtendedFamily, calendarBean))
			}
			DralaDexTheme {
				val isBottomSheetOpen = viewModel.showEventColorBottomSheet.observeAsState(false)
				val colorList = viewModel.colorList.collectAsState(null)
				val isAdmin by viewModel.isAdmin.observeAsState()
				LaunchedEffect(isBottomSheetOpen) {
					// refresh the colours when the bottom sheet visibility changes
					eventColorState = mEventColor
					defaultLabelColor = EventUtil.getInstance().calculateEventDefaultColor(this@EventEditActivity, mAssigneeAccountIdList, mExtendedFamily, calendarBean)
				}
				// The sheet appears only when its flag is on and the colour list has loaded with
				// at least one entry.
				if (isBottomSheetOpen.value && !colorList.value.isNullOrEmpty()) {
					colorList.value?.let {
						// the default colour comes first, followed by the shared colours
						val filteredSharedColors = listOf(ColorItem(defaultLabelColor, false)) + it
						// Rows whose colorEnum is null are drawn with defaultLabelColor, labelled
						// Default, and shown as selected when mEventColorEnum is null.
						BottomSheetWithList(
							onDismiss = { viewModel.showEventColorBottomSheet(false) },
							items = filteredSharedColors,
							header = {
								Column(
									modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 16.dp),
								) {
									Text(
										text = stringResource(R.string.calendar_event_color_picker_title),
										color = FWTheme.colors.onSurface,
										style = FWTheme.typography.headline,
									)
									Spacer(modifier = Modifier.height(8.dp))
									Text(
										text = stringResource(R.string.calendar_event_color_picker_description),
										color = FWTheme.colors.textSecondary,
										style = FWTheme.typography.body,
									)
									// The manage link appears only once the admin flag has loaded.
									// Admins open RenameColorActivity; other members get an
									// admin-only notice.
									if (isAdmin != null) {
										Text(
											text = stringResource(R.string.calendar_event_color_picker_manage_cta),
											modifier = Modifier.dralaDexClickable {
												when {
													isAdmin == true -> startActivity(Intent(thiz, RenameColorActivity::class.java))
													isAdmin == false -> {
														GenericBottomSheetDialog(
															isWarning = false,
															title = getString(R.string.error_generic_admin_only_edit_action_title),
															description = getString(R.string.error_generic_admin_only_edit_action_description),
															topButtonText = getString(R.string.common_got_it),
															lottieResource = R.raw.anim_speak_no_evil_monkey,
															drawableRes = null
														).apply {
															show(supportFragmentManager, "admin_only_dialog")
														}
													}
												}
											},
											color = FWTheme.colors.primary,
											style = FWTheme.typography.title,
										)
									}
								}
							}
						) { colorItem ->
							FWFieldText(
								onClick = {
									mEventColorEnum = colorItem.colorEnum
									if (mEventColorEnum == null) {
										// Picking the default row stores null, and the flag makes
										// applyEventColor recompute the colour from the assignees
										// on each call.
										isDefaultColorChosenByUser = true
									} else {
										isDefaultColorChosenByUser = false
										// The hex value is kept so applyEventColor uses it in
										// place of the computed colour.
										mChosenColor = mEventColorEnum!!.cc
									}
									applyEventColor()
									viewModel.showEventColorBottomSheet(false)
								},
								icon = {
									Box(
										modifier = Modifier
											.size(20.dp)
											.clip(RoundedCornerShape(4.dp))
											.background(ComposeColor(Color.parseColor(colorItem.colorEnum?.cc ?: defaultLabelColor)))
											.border(2.dp, FWTheme.colors.fwScrim08, RoundedCornerShape(4.dp))
									) {}
								},
								trailing = {
									val isSelected = colorItem.colorEnum == null && mEventColorEnum == null ||
										colorItem.colorEnum != null && colorItem.colorEnum == mEventColorEnum
									CircularCheckBox(
										checked = isSelected,
										onCheckedChange = {
											mEventColorEnum = colorItem.colorEnum
											if (mEventColorEnum == null) {
												// The check box repeats the row's click handling, so
												// either control picks the colour and closes the
												// sheet.
												isDefaultColorChosenByUser = true
											} else {
												isDefaultColorChosenByUser = false
												mChosenColor = mEventColorEnum!!.cc
											}
											applyEventColor()
											viewModel.showEventColorBottomSheet(false)
										}
									)
								}
							) {
								// Default rows use the generic label; all others go through
								// calculateColorName.
								val colorName = if (colorItem.colorEnum != null) {
									calculateColorName(thiz, colorItem)
								} else {
									stringResource(R.string.common_default)
								}
								Text(
									text = colorName,
									color = FWTheme.colors.textPrimary,
									fontSize = 18.sp,
								)
							}
						}
					}
				}
			}
		}

		// Only an edit of an existing, non-duplicated event gets the update title.
		if (mEventMasterMetaId != null && !mDuplicate!!) {
			// it's an update!
			supportActionBar!!.setTitle(R.string.event_edit_update_an_event)
		}

		KeyboardUtil.setKeyboardVisibilityListener(thiz) { keyboardVisible: Boolean -> mKeyboardVisible = keyboardVisible }
		// Returning false lets the touch continue to the views beneath the mask.
		mBinding.maskHideKeyboard.setOnTouchListener { v: View?, event: MotionEvent? ->
			if (event!!.action == MotionEvent.ACTION_DOWN && mKeyboardVisible) {
				// hide the keyboard when the mask is touched
				KeyboardUtil.hideKeyboard(thiz)
			}
			// let the event go on
			false
		}

		// Premium accounts see the attachment details with a remove action; other accounts get the
		// premium offer.
		mBinding.contentFiler.setOnClickListener {
			val acctInfo: AccountStateBean = mAccountStateBean!!
			val premium = acctInfo.premium
			if (premium.isFWPremiumPopup || premium.isDTelecomPremium) {
				if (mediaFromFiler == null) {
					// In this class the document row is made visible only by
					// showEventFilerDocument, which is always called with one of the two media
					// set, and clearEventMedia hides the row again.
					MediaDetailsDialog(pickedMedia!!) { clearEventMedia() }.show(supportFragmentManager, "showMedia")
				} else {
					MediaDetailsDialog(mediaFromFiler!!) { clearEventMedia() }.show(supportFragmentManager, "showIMedia")
				}
			} else {
				suggestPremium(Features.Feature.FILER)
			}
		}

		// Suggestion list
		mBinding.recyclerSuggestions.layoutManager = LinearLayoutManager(thiz, RecyclerView.VERTICAL, false)
		// Tapping a suggestion copies that event into the form as a new event.
		suggestionAdapter = CalendarEventSuggestionsAdapter { item ->
			try {
				// Serialising and then deserialising produces a separate object, so the edits
				// below do not touch the event held by the adapter.
				mEvent = SerializationUtil.deserialize(SerializationUtil.serialize(item)) as IEvent
				// Without a meta id, saving creates a new event.
				mEvent!!.metaId = null
				val duration = getSuggestionEventDuration(mEvent!!)
				val tempCal = Calendar.getInstance()
				tempCal.time = getSuggestionEventStartDate(mEvent!!)
				// Only the hour and minute come from the suggestion; the day stays the one already
				// in the form.
				mEventStartDate!![Calendar.HOUR_OF_DAY] = tempCal[Calendar.HOUR_OF_DAY]
				mEventStartDate!![Calendar.MINUTE] = tempCal[Calendar.MINUTE]
				mEvent!!.startDate = mEventStartDate!!.time
				// The end is the start plus the suggestion's length. For example, a suggestion at
				// 18:30 lasting 90 minutes gives 18:30 to 20:00 on the form's day.
				mEventEndDate!!.timeInMillis = mEventStartDate!!.timeInMillis + duration
				// For all-day suggestions, setAllDay then snaps the times to 00:00 and 23:59.
				if (mEvent!!.allDay) {
					setAllDay()
				}
				mEvent!!.startDate = mEventStartDate!!.time
				mEvent!!.endDate = mEventEndDate!!.time
				Log.i("A mEventStartDate %s mEventEndDate %s/ %s", mEventStartDate!!.time, mEventEndDate!!.time, mEvent!!.endDate)
				// The suggestion's recurrence and privacy are not carried over. Its place is
				// cleared here, but onDataLoaded fills the place text again from the copied event.
				mEvent!!.recurrencyDescriptor = null
				mEventWhere = null
				onClearPlaceClick(mBinding.btnPlaceClear)
				mEvent!!.isPrivate = false
				// Marked as a duplicate with its dates kept, then onDataLoaded refills every field
				// from mEvent.
				mDuplicate = true
				hideDatepickerOnDuplication = true
				onDataLoaded()
			} catch (e: IOException) {
				e.printStackTrace()
			}
		}

		mBinding.recyclerSuggestions.adapter = suggestionAdapter

		setContentView(mBinding.root)

		// [validator]
		mValidators = Validators.newValidators()
		// The title must not be empty; showErrors reports this through mValidators.
		mValidators!!.addNotEmptyValidator(mBinding.edtTitle)
		mValidators!!.addListener(this)

		mValidators!!.addListener(this)
		// [/validator]

		mBinding.edtTitle.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				mSomethingHasBeenChanged = true
			}

			override fun afterTextChanged(s: Editable?) {
				// Suggestions are offered only when no existing event id was passed in.
				if (mEventMasterMetaId != null || mEventOccurenceMetaId != null) {
					return
				}

				// An empty title clears the suggestion list.
				if (s == null || s.isEmpty()) {
					suggestionAdapter!!.setItems(java.util.ArrayList<EventSuggestionModel>())
				} else {
					// The query is lowercased with the default locale before matching.
					val lowercase = s.toString().lowercase(Locale.getDefault())
					val matchingSuggestions = getMatchinSuggestions(eventsForSuggestions, lowercase)
					suggestionAdapter!!.setItems(matchingSuggestions.filterNotNull())
				}
			}
		})

		//edittext request focus
		mBinding.edtTitle.postDelayed({
			// Runs 500 ms after this method. A brand-new event focuses the title and opens the
			// keyboard, while edits and duplicates keep the keyboard closed.
			if (mEventMasterMetaId == null && mEventOccurenceMetaId == null && !mDuplicate!!) {
				mBinding.edtTitle.isFocusableInTouchMode = true
				mBinding.edtTitle.isFocusable = true
				KeyboardUtil.showKeyboard(mBinding.edtTitle)
			} else {
				KeyboardUtil.hideKeyboard(this)
			}
		}, 500)

		// Tapping the title makes it focusable again and opens the keyboard.
		mBinding.edtTitle.setOnClickListener {
			mBinding.edtTitle.isFocusableInTouchMode = true
			mBinding.edtTitle.isFocusable = true
			KeyboardUtil.showKeyboard(mBinding.edtTitle)
		}

		mBinding.edtTitle.setTextColor(ContextCompat.getColor(thiz, R.color.fwTextPrimary))
		// Each of these views shares mTextChangedListener, so any text change marks the form as
		// changed.
		mBinding.edtDescription.addTextChangedListener(mTextChangedListener)
		mBinding.txtVisibleBy.addTextChangedListener(mTextChangedListener)
		mBinding.txtEventReminder.addTextChangedListener(mTextChangedListener)
		mBinding.txtEventSecondReminder.addTextChangedListener(mTextChangedListener)
		mBinding.txtEventThirdReminder.addTextChangedListener(mTextChangedListener)
		mBinding.txtRecurrencyEndDate.addTextChangedListener(mTextChangedListener)
		mBinding.txtRecurrency.addTextChangedListener(mTextChangedListener)
		mBinding.txtPlacePicker.addTextChangedListener(mTextChangedListener)
		mBinding.txtAttendeeList.addTextChangedListener(mTextChangedListener)
		mBinding.txtEventColor.addTextChangedListener(mTextChangedListener)
		mBinding.pictureClose.setOnClickListener {
			clearEventMedia()
		}
		//Take new picture icon clicked
		mBinding.imgPicture.setOnClickListener { v: View? ->
			MaterialAlertDialogBuilder(thiz)
				.setCancelable(true)
				.setItems(R.array.task_new_picture_options) { dialog: DialogInterface?, _: Int ->
					dialog!!.dismiss()
				}
				.show()
		}

		//Choose Timezone for event
		mBinding.conTimezone.setOnClickListener { v ->
			TimezoneListDialog {
				// The chosen zone is stored and the date and zone labels are redrawn;
				// buildValueForServer later applies the zone to both calendars.
				mEventTimeZone = it
				updateDates()
				showEventTimeZone()
			}.show(supportFragmentManager, "timezone")
		}
	}

    override fun onBackPressedCompat() {
        // Without changes, the previous family scope is restored and the screen closes at once.
        if (!mSomethingHasBeenChanged) {
            MultiFamilyManager.get().familyScope = mOldFamilyScope
            super.onBackPressedCompat()
        } else {
            // Pop up to avoid going back without saving
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(getString(R.string.common_discard))
                .message(
                    getString(
                        if (mEventMasterMetaId != null) R.string.common_detail_discard_changes_confirm
                        else R.string.event_detail_discard_event_confirm
                    )
                )
                .positiveButton(R.string.common_keepediting)
                .negativeButton(R.string.common_discard)
                .cancelIsNegative(false)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    // Keep editing is the positive button and does nothing. Because
                    // cancelIsNegative is false, dismissing the dialog does not count as
                    // discarding.
                    override fun onPositiveButtonClick() {}
                    override fun onPositiveButtonClick(input1: String?, input2: String?) {}
                    override fun onPositiveButtonClick(selectedAvatarURL: String?) {}
                    override fun onNegativeButtonClick() {
                        // Discarding restores the previous family scope before closing.
                        MultiFamilyManager.get().familyScope = mOldFamilyScope
                        finish()
                    }
                    override fun onDismiss() {}
                })
                .show(this)
        }
    }

    override fun onLoadData(cacheControl: CacheControl) {
        // Starts loading the colour list shown in the bottom sheet.
        viewModel.loadData()

        // A single cache request gathers every read below; their results are read inside the
        // nested callback once it completes.
        val cRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val mDataAccess: DataAccess = DataAccessFactory.getDataAccess()

        // Dates are set up before the first load, so the suggestion builder in the nested callback
        // can read mEventStartDate with !!.
        if (mEvent == null) {
            resetDates()
        }

        // Holds the event result for the nested callback; it stays empty for a new event.
        val reference: AtomicReference<CacheResult<IEvent?>?> =
            AtomicReference<CacheResult<IEvent?>?>()
        // The occurrence id is preferred over the master id, and an event copied from another
        // circle is fetched with the previous family scope.
        if (mEventMasterMetaId != null || mEventOccurenceMetaId != null) {
            reference.set(
                mDataAccess.getEvent(
                    cRequest,
                    cacheControl,
                    mEventOccurenceMetaId
                        ?: mEventMasterMetaId,
                    if (mInOtherCircle) mOldFamilyScope else familyId,
                    calendarId
                )
            )
        }


        val familyListResult = mDataAccess.getExtendedFamilyList(cRequest, cacheControl)
        // The calendar list is always read with CACHE_AND_NETWORK_IF_STALE, whatever cacheControl
        // was passed.
        val calendarGroupBeanResult = mDataAccess.getCalendarList(
            cRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE,
            MultiFamilyManager.get().familyScope
        )
        val settingsPerFamilyResult =
            mDataAccess.getSettingsPerFamily(cRequest, cacheControl, MultiFamilyManager.get().familyScope)
        val mediaQuotaResult = mDataAccess.getMediaQuota(cRequest, cacheControl, MultiFamilyManager.get().familyScope)
        val accountStateBeanResult = mDataAccess.getAccountState(cRequest, cacheControl)
        val loggedAccountResult = mDataAccess.getLoggedAccount(cRequest, cacheControl)
        val loggedAdminRightResult = mDataAccess.getLoggedAdminRight(cRequest, cacheControl)

        // Only the new-event form shows the banner, so only that form needs the inbox check.
        if (isNewEventForm) {
            refreshAiInboxState()
        }

        // Runs after the first batch completes. It copies the results into fields and returns a
        // second request that loads the suggestion events.
        val apiClientRequest = cRequest.setNestedRequest { cacheControl: CacheControl? ->
            mMediaQuota = mediaQuotaResult.current
            mAccountStateBean = accountStateBeanResult.current
            mLoggedAccount = loggedAccountResult.current
            mAdminRights = loggedAdminRightResult.current

            // The event is taken from the result only when a master id was passed.
            if (mEventMasterMetaId != null) mEvent = reference.get()!!.current

            // Get the family of the event
            if (mEvent != null) {
                // An existing event takes its family from the owner of its meta id; duplicates and
                // suggestions use the current family.
                if (mEvent!!.metaId != null && mDuplicate != true) {
                    // Event not being created, we need to get its family from
                    // the event itself
                    mExtendedFamily = FamilyUtil.getExtendedFamily(
                        familyListResult.current,
                        MetaId(MetaIdTypeEnum.family, mEvent!!.metaId.ownerId).toString()
                    )
                } else {
                    // Event being created, we take the family from the current user
                    // params
                    mExtendedFamily = FamilyUtil.getCurrentExtendedFamily(familyListResult.current)
                }
            } else {
                // New event, take the family from the current user settings
                mExtendedFamily = FamilyUtil.getCurrentExtendedFamily(familyListResult.current)
            }

            mEvent?.let { Log.d("Got event %s", it.text) }

            // Flattens the calendar groups in this order: own, family, each Google and Outlook
            // credential's linked calendars, then external ones. Any missing group throws through
            // !!.
            val calendarBeans = ArrayList<CalendarBean>()
            calendarBeans.addAll(calendarGroupBeanResult.current!!.mine!!)
            calendarBeans.addAll(calendarGroupBeanResult.current!!.families!!)
            for (googleCredentialBean in calendarGroupBeanResult.current!!.googles!!) {
                calendarBeans.addAll(googleCredentialBean.linked!!)
            }
            for (outlookCredentialBean in calendarGroupBeanResult.current!!.outlooks!!) {
                calendarBeans.addAll(outlookCredentialBean.linked!!)
            }
            calendarBeans.addAll(calendarGroupBeanResult.current!!.external!!)
            // Published as a read-only list in one assignment, which the @Volatile field makes
            // visible to onDataLoaded.
            calList = Collections.unmodifiableList<CalendarBean>(calendarBeans)


            settingsPerFamily = settingsPerFamilyResult.current
            // The first day of the week is taken from the family calendar settings.
            mCalendarFirstDayOfWeek =
                Calendar.getInstance().setFirstDayOfWeekFromCalendarSettings(settingsPerFamily).firstDayOfWeek

            // A separate request loads all events of the listed calendars for the title
            // suggestions.
            val eventsCacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val eventListResultForSuggestions = EventManager.get().getAllEventsForCalendars(
                eventsCacheRequest, cacheControl, MultiFamilyManager.get().familyScope, calendarGroupBeanResult.current
            )
            // Once the events arrive, suggestions are built relative to the form's current start
            // date.
            eventsCacheRequest.onResult { _ ->
                mAllEvents = eventListResultForSuggestions.current
                val eventsForSuggestionsValues =
                    mAllEvents?.toList()?.filterNotNull()
                eventsForSuggestions =
                    getSuggestions(
                        eventsForSuggestionsValues,
                        thiz,
                        mExtendedFamily,
                        calList,
                        mEventStartDate!!.time
                    )
            }
            // The lambda's value is this request, which is handed back to setNestedRequest.
            eventsCacheRequest

        }
        // notifyDataLoaded is called only for a non-null result; failures go to
        // onLoadDataException.
        apiClientRequest.onResult { result: Boolean? -> if (result != null) notifyDataLoaded() }
        apiClientRequest.onException { error: Throwable? -> onLoadDataException(error) }
        apiClientRequest.doIt()
    }

    /**
     * Shows the picture area with its remove button and hides the document row.
     */
    private fun showEventPicture(toLoad: Any?) {
        mBinding.contentFiler.visibility = View.GONE
        mBinding.icoPhoto.visibility = View.VISIBLE
        mBinding.txtPhoto.visibility = View.GONE
        mBinding.conPicture.visibility = View.VISIBLE
        mBinding.pictureClose.visibility = View.VISIBLE

        // A java.net.URI whose text starts with "http" is passed to Glide as a string; any other
        // value is passed unchanged.
        val p: Any? = if ((toLoad is URI)) {
            if ((toLoad.toString().startsWith("http"))) toLoad.toString() else toLoad
        } else {
            toLoad
        }

        // NON CROPPED
        GlideApp.with(thiz)
            .load(p)
            .into(mBinding.imgPicture)
    }

    /**
     * Shows an attachment that is not an image, with its icon and tint taken from the mime type.
     */
    private fun showEventFilerDocument(media: IMedia) {
        mBinding.contentFiler.visibility = View.VISIBLE
        mBinding.icoPhoto.visibility = View.GONE
        mBinding.txtPhoto.visibility = View.GONE
        mBinding.conPicture.visibility = View.GONE
        mBinding.pictureClose.visibility = View.VISIBLE
        val sType = media.mimeType
        mBinding.filerAttachementIcon.setImageResource(
            FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(sType).icon
        )
        mBinding.filerAttachementIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                thiz,
                FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(sType).defaultColor
            )
        )
        mBinding.filerAttachementTitle.text = media.name
        val dataSize = media.dataSize
        // The size line keeps its previous text when the media reports no size.
        if (dataSize != null) {
            mBinding.filerAttachementDescription.text =
                FilerActivity.formatSize(dataSize.toLong())
        }
    }

    /**
     * Resets the attachment area to its empty state and forgets both media.
     */
    internal fun clearEventMedia() {
        mBinding.txtPhoto.visibility = View.VISIBLE
        mBinding.icoPhoto.visibility = View.VISIBLE
        mBinding.conPicture.visibility = View.GONE
        mBinding.contentFiler.visibility = View.GONE
        mBinding.pictureClose.visibility = View.GONE
        // Tells continueSaving not to send the event's earlier media as a backup.
        mClearImage = true
        pickedMedia = null
        mediaFromFiler = null
    }

    override fun showErrors(): Boolean {
        return mValidators!!.showErrors()
    }

    /**
     * Same display for a local Media picked from a URI.
     */
    private fun showEventFilerDocument(toLoad: Media) {
        mBinding.contentFiler.visibility = View.VISIBLE
        mBinding.icoPhoto.visibility = View.GONE
        mBinding.txtPhoto.visibility = View.GONE
        mBinding.conPicture.visibility = View.GONE
        mBinding.pictureClose.visibility = View.VISIBLE
        mBinding.filerAttachementIcon.setImageResource(FileManagerFileViewModel.Companion.getFileTypeFromMime(toLoad.mimetype).icon)
        mBinding.filerAttachementIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(thiz, FileManagerFileViewModel.Companion.getFileTypeFromMime(toLoad.mimetype).defaultColor))
        // Without a name, the "no title" label is used.
        if (toLoad.name != null) {
            mBinding.filerAttachementTitle.text = toLoad.name
        } else {
            // Fall back to the "no title" label, stripped of its parentheses
            mBinding.filerAttachementTitle.text = DralaDexApplication.getApplication().getString(R.string.event_no_title).replace("(", "").replace(")", "")
        }
        // The size is the length of the file returned by localTempFileOrLoad.
        mBinding.filerAttachementDescription.text = FilerActivity.formatSize(toLoad.localTempFileOrLoad.length())
    }

    // Shows the filer media, else the picked media, else the event's first media, as a picture or a document
    fun showEventMedia() {
        // Starts from the empty state; each branch below reveals only its own views.
        mBinding.icoPhoto.visibility = View.VISIBLE
        mBinding.txtPhoto.visibility = View.VISIBLE
        mBinding.contentFiler.visibility = View.GONE
        mBinding.conPicture.visibility = View.GONE
        mBinding.pictureClose.visibility = View.GONE
        if (mediaFromFiler != null) {
            // Images are shown as pictures and everything else as a document row.
            if (FileManagerFileViewModel.Companion.getFileTypeFromMime(mediaFromFiler!!.mimeType) == FileManagerFileViewModel.FileType.IMAGE) {
                    showEventPicture(mediaFromFiler!!.pictureUrl)
            } else {
                showEventFilerDocument(mediaFromFiler!!)
            }
        } else if (pickedMedia != null) {
            if (FileManagerFileViewModel.Companion.getFileTypeFromMime(pickedMedia!!.mimetype) == FileManagerFileViewModel.FileType.IMAGE) {
                showEventPicture(pickedMedia!!.uri)
            } else {
                showEventFilerDocument(pickedMedia!!)
            }
        } else if (mEvent != null && mEvent!!.medias != null && mEvent!!.medias.size > 0) {
            // The event's first media is adopted as mediaFromFiler, so saving without changes
            // sends it back as the backup media.
            mediaFromFiler = mEvent!!.medias.get(0)
            if (FileManagerFileViewModel.Companion.getFileTypeFromMime(mediaFromFiler!!.mimeType) == FileManagerFileViewModel.FileType.IMAGE) {
                val picUrlString = PictureUtil.getPictureUrlStr(mEvent)
                // With no picture url, the area stays empty.
                if (picUrlString != null) {
                    showEventPicture(Uri.parse(picUrlString))
                }
            } else {
                showEventFilerDocument(mediaFromFiler!!)
            }
        }
    }

    /**
     * Fills the form from mEvent when there is one, otherwise from defaults, and then draws
     * attendees, colour, dates and zone.
     */
    override fun onDataLoaded() {

        // The "more" row reveals the time-zone row and hides itself.
        mBinding.conMore.setOnClickListener {
            mBinding.conMore.visibility = View.GONE
            mBinding.conTimezone.visibility = View.VISIBLE
        }

        // A title passed in the intent fills the title first; a loaded event then overwrites it
        // with its own text.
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
            // Despite its name, this local is the loaded event.
            val intent = mEvent
            Log.i("Non-null event %s", intent!!.text)

            showEventMedia()

            mBinding.edtTitle.setText(StringUtil.notNull(intent.text))

            // Dates already chosen by a suggestion or by the start date picker are kept.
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


            // An event with its own zone gets calendars in that zone for the same instants, and
            // that zone becomes the editing zone.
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

            // The loaded dates become the saved ones, so resetDates restores them later.
            mEventSavedStartDate =
                Calendar.getInstance()
            mEventSavedStartDate!!.timeInMillis = mEventStartDate!!.timeInMillis

            // Without a stored end date, no saved end is kept and the duration falls back to the
            // default.
            if (intent.endDate != null) {
                mEventSavedEndDate =
                    Calendar.getInstance()
                mEventSavedEndDate!!.timeInMillis = mEventEndDate!!.timeInMillis

                // Set user event duration in millisecond
                mUserEventDurationInMillis =
                    mEventEndDate!!.timeInMillis - mEventStartDate!!.timeInMillis
            } else {
                // Minutes times MINUTE_IN_MILLIS; for example, 60 minutes gives 3,600,000 ms.
                mUserEventDurationInMillis = mDefaultEventDuration * DateUtils.MINUTE_IN_MILLIS
            }
            val allDayEvent = intent.allDay
            mBinding.swiAllDay.isChecked = allDayEvent

            mBinding.btnStartTime.isEnabled = !mBinding.swiAllDay.isChecked
            mBinding.btnEndTime.isEnabled = !mBinding.swiAllDay.isChecked

            // The zone row is shown only for timed events whose zone differs from the device zone.
            // All-day events hide the whole extra section.
            if (!mBinding.swiAllDay.isChecked && mEventTimeZone != null
                && mEventTimeZone!!.id != TimeZone
                    .getDefault().id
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
            mBinding.btnStartTime.visibility =
                if (mBinding.swiAllDay.isChecked) View.INVISIBLE else View.VISIBLE
            mBinding.btnEndTime.visibility =
                if (mBinding.swiAllDay.isChecked) View.INVISIBLE else View.VISIBLE

            // A place already set in the form is kept; otherwise the event's place text is used.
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

            // A place id starts an asynchronous place load that is not marked as a change.
            mPlaceId = intent.placeId
            if (mPlaceId != null) {
                populatePlace(mPlaceId!!, false)
            }

            // The stored attendees replace the selection only when the event is not for the whole
            // family.
            isToAll = intent.isToAll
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


            // A duplicate goes to a calendar marked isMine whose owner matches its family's owner;
            // an edit keeps the event's own calendar. The loop does not stop early, so the last
            // match wins.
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

            // Slots are filled from the last to the first. Clearing a NONE reminder moves the
            // later reminders up, so the later slots must already hold their values when an
            // earlier one is cleared.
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


            // The recurrence bean is built from the event's descriptor and the form's start date.
            mEventRecurrency = CustomRecurrenceBean(
                intent.getRecurrencyDescriptor(), true, this, mEventStartDate!!.time
            )


            // Blank day lists become null, so the label choice below treats them as absent.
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
                    // Otherwise the last standard recurrence that matches both the frequency and
                    // the month day gives the label. The one-time label is used when none matches.
                    for (enu in StandardRecurrenceEnum.values()) {
                        if (enu.rec == mEventRecurrency!!.recurrency && enu.byMonthDay == mEventRecurrency!!.byMonthDay) {
                            standardLabel = getString(enu.label)
                        }
                    }
                    standardLabel
                }

            // A non-recurring event shows no recurrence text.
            mBinding.txtRecurrency.text = if (mEventRecurrency!!.recurrency === RecurrencyEnum.NONE
            ) null
            else recLabel

            if (mEventRecurrency!!.recurrency !== RecurrencyEnum.NONE) {

                // The occurrence count and the end date are each copied when present; updateDates
                // then shows the count when it is above one.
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
            // New event: device time zone, default duration, dates from the intent or from now,
            // and the whole family when no assignees were passed.
            mBinding.conMore.visibility = View.VISIBLE
            mBinding.conTimezone.visibility = View.GONE

            mUserEventDurationInMillis = mDefaultEventDuration * DateUtils.MINUTE_IN_MILLIS

            // Set the default timezone
            mEventTimeZone = TimeZone.getDefault()

            resetDates()

            if (mAssigneeAccountIdList.isEmpty()) {
                isToAll = true
            }

            mEventColorEnum = null

            // Defaults to the last calendar marked isMine whose owner matches its family's owner.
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

            // A place passed with the intent is loaded too.
            mPlaceId = intent.getSerializableExtra(EXTRA_PLACE_ID) as MetaId?
            if (mPlaceId != null) {
                populatePlace(mPlaceId!!, false)
            }
        }

        // Read with !!, so the nested load must already have resolved the family.
        childCount = mExtendedFamily!!.extendedFamilyMembers.size

        // The selector is rebuilt before applyEventColor because the colour and the attendee text
        // depend on it.
        populateAssigneeSelector()
        applyEventColor()
        updateDates()
        showEventTimeZone()

        // An event copied from another circle keeps its dates: the date block is shown and the
        // all-day switch is disabled.
        if (mInOtherCircle) {
            mBinding.blockEditDate.visibility = View.VISIBLE
            mBinding.swiAllDay.isEnabled = false
        } else {
            mBinding.blockEditDate.visibility = View.GONE
            mBinding.swiAllDay.isEnabled = true
        }

        // A duplicate opens the start date picker at once, unless its dates were already set.
        if (mDuplicate == true && !mInOtherCircle && !hideDatepickerOnDuplication) {
            onStartDateClicked(mBinding.btnStartDate)
        } else if (!mInOtherCircle) {
            KeyboardUtil.showKeyboard(mBinding.edtTitle)
        }

        // A prefilled title shows its suggestions right away.
        if (mBinding.edtTitle.text.toString().isNotEmpty()) {
            suggestionAdapter!!.setItems(
                getMatchinSuggestions(eventsForSuggestions, mBinding.edtTitle.text.toString())
                    .filterNotNull()
            )
        }

        // The setText calls above fired the text watchers, so the flag is cleared to count only
        // user changes.
        mSomethingHasBeenChanged = false
    }

    //region REMINDERS
    private fun getDefaultReminder(): CustomReminderBean{
        // A family without a default reminder gets the editor's "no reminder" (as its clear button sets it)
        if (settingsPerFamily != null && settingsPerFamily!!.defaultReminderType == null) return CustomReminderBean(null, true, this, false, mBinding.swiAllDay.isChecked)
        // Otherwise the family's default type, value and unit are copied. A fixed 30-minute snooze
        // reminder is used when the settings have not loaded.
        val reminderBean = CustomReminderBean()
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
        reminderBean.selected = true
        // The label text depends on whether the event is all day.
        val isAllDay: Boolean = mBinding.swiAllDay.isChecked
        reminderBean.setReminderLabel(this, false, isAllDay)
        return reminderBean
    }
    //endregion

    //region PLACE
    private fun populatePlace(placeID: MetaId, isChange: Boolean){
        // Loads the place through the cache and hands the result to EventEditPlaceCallback,
        // together with whether it was a user change.
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val cacheResult =
            DataAccessFactory.getDataAccess()
                .getPlace(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, placeID, familyId)
        cacheRequest.addCallback(EventEditPlaceCallback(this, cacheResult, isChange))
        cacheRequest.doIt()
    }
    //endregion

    //region DATES
    private fun resetDates() {
        // A saved start is restored in place, which needs mEventStartDate to exist already.
        if (mEventSavedStartDate != null) {
            mEventStartDate!!.timeInMillis = mEventSavedStartDate!!.timeInMillis
        } else {
            // Otherwise the start is built from now, overridden by any year, month and day extras.
            mEventStartDate = Calendar.getInstance()
            //An hour is given in the intent
            if (intent.getIntExtra(EXTRA_SELECTED_HOUR, -1) > 0) {
                // An hour extra of 0 counts as not given, because only values above 0 pass the
                // check. In this branch the minutes are set to 0.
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
        // Rounds up one minute at a time to :00 or :30, taking at most 29 steps. For example,
        // 10:07 becomes 10:30 and 10:45 becomes 11:00.
        while (mEventStartDate!!.get(Calendar.MINUTE) != 0 && mEventStartDate!!.get(Calendar.MINUTE) != 30) {
            mEventStartDate!!.add(
                Calendar.MINUTE,
                1,
            ) //Be sure to be in 0 or 30 minutes time
        }
        // Seconds and milliseconds are cleared after rounding, so the start sits exactly on the
        // minute.
        mEventStartDate!![Calendar.SECOND] = 0
        mEventStartDate!![Calendar.MILLISECOND] = 0
        // A saved end is restored; otherwise the end is the start plus the default duration.
        if (mEventSavedEndDate != null) {
            mEventEndDate!!.timeInMillis = mEventSavedEndDate!!.timeInMillis
        } else {
            mEventEndDate = Calendar.getInstance()
            mEventEndDate!!.timeInMillis = mEventStartDate!!.timeInMillis
            mEventEndDate!!.add(
                Calendar.MINUTE,
                mDefaultEventDuration,
            ) //Be sure to generate the default duration until user change it
        }
        // The duration is always recomputed from the two dates, so it matches whatever was
        // restored.
        mUserEventDurationInMillis =
            mEventEndDate!!.timeInMillis - mEventStartDate!!.timeInMillis
    }
    //endregion

    //region COLOR
    private fun applyEventColor() {
        // The toolbar title is recoloured white with a span, and the back arrow is tinted white.
        if (supportActionBar != null) {
            //change toolbar title and icon to white
            val title = supportActionBar!!.title
            val newTitle = SpannableString(title)
            newTitle.setSpan(ForegroundColorSpan(Color.WHITE), 0, newTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            supportActionBar!!.title = newTitle
            val upArrow = BitmapUtil.getDrawable(resources, R.drawable.abc_ic_ab_back_mtrl_am_alpha, null)
            upArrow.setColorFilter(ResourcesCompat.getColor(resources, R.color.common_white, null), PorterDuff.Mode.SRC_ATOP)
            supportActionBar!!.setHomeAsUpIndicator(upArrow)
        }
        //Color calculation
        if (isDefaultColorChosenByUser) {
            mChosenColor = EventUtil.getInstance().calculateEventDefaultColor(this, mAssigneeAccountIdList, mExtendedFamily, calendarBean)
        }
        // An explicit colour wins; otherwise EventUtil computes the colour from the event,
        // assignees, family and calendar.
        mEventColor = if (mChosenColor != null) {
            mChosenColor!!
        } else {
            EventUtil.getInstance().calculateEventColor(this, mEvent, mAssigneeAccountIdList, mExtendedFamily, calendarBean)
        }
        Log.d("mEventColor apply %s", mEventColor)
        //Color text
        if (mEventColorEnum == null) {
            // With no colour bean, the label reads Default only if the user picked the default;
            // otherwise it is empty.
            mBinding.txtEventColor.text =
                if (isDefaultColorChosenByUser) StringUtil.capitalizeFirstLetter(
                    resources.getString(R.string.color_default).lowercase(Locale.getDefault())
                ) else null
        } else {
            Log.d("mEventColor apply %s name %s", mEventColorEnum, mEventColorEnum!!.getName())
            // A bean without its own name falls back to the system colour name.
            mBinding.txtEventColor.text = if (mEventColorEnum!!.getName() != null) mEventColorEnum!!.getName() else EventUtil.getInstance().getColorNameFromEnum(this, mEventColorEnum!!.getColorSystem())
        }
        // parseColor throws IllegalArgumentException for a string it cannot parse.
        val colorInt = Color.parseColor(mEventColor)
        //Color circle
        val background: GradientDrawable = mBinding.imgEventColor.background as GradientDrawable
        background.setColor(colorInt)
        background.setStroke(4, colorInt)
        // Outside dark mode (read once at creation), the toolbar and status bar take the event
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
        // Falls back to the device zone. The label shows the zone name and its offset on two
        // lines.
        val fromTimeZone = if (mEventTimeZone != null) mEventTimeZone!! else TimeZone.getDefault()
        val jTimeZoneItem = TimezoneListViewModel.getTimeZoneViewFromId(fromTimeZone.id)
        mBinding.txtTimezone.text = jTimeZoneItem.name + "\n" + jTimeZoneItem.offsetName
    }
    //endregion

    //region PRIVATE
    private fun setupPrivate(){
        val privacyText = if (isPrivate) resources.getString(R.string.event_visibleBy_participants) else resources.getString(R.string.event_visibleBy_all)
        // Reads mEventColor, which stays null until applyEventColor has assigned it.
        mBinding.txtVisibleBy.text = getString(R.string.event_edit_visibleBy, privacyText, mEventColor)
        mBinding.imgVisibleBy.setImageResource(if (isPrivate) R.drawable.ic_eye_off_24dp else R.drawable.ic_eye_24dp)
    }
    //endregion

    //region HELPERS
    internal val familyId: String? get() {
        if (mFamilyId == null) {
            mFamilyId = MultiFamilyManager.get()
                .familyScope
        }
        return mFamilyId
    }
    //endregion

    protected fun updateDates() {
        // Does nothing until both dates exist.
        if (mEventStartDate != null && mEventEndDate != null) {
            val startTimeInMillis: Long = mEventStartDate!!.timeInMillis
            val endTimeInMillis: Long = mEventEndDate!!.timeInMillis
            // The 0 is never formatted, because the end-date branch below runs only when
            // mRecurrenceEndDate is non-null.
            val endRecurrenceTimeInMillis: Long = if (mRecurrenceEndDate == null) 0L else mRecurrenceEndDate!!.timeInMillis

            // Dates and times are formatted by DateUtils with the device's locale settings.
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

            // The end date is shown in the lighter colour when it falls on the start day, and in
            // the darker one otherwise.
            if ((mEventEndDate!![Calendar.YEAR] == mEventStartDate!![Calendar.YEAR]) &&
                (mEventEndDate!![Calendar.MONTH] == mEventStartDate!![Calendar.MONTH]) &&
                (mEventEndDate!![Calendar.DAY_OF_MONTH] == mEventStartDate!![Calendar.DAY_OF_MONTH])
            ) {
                mBinding.btnEndDate.setTextColor(ResourcesCompat.getColor(resources, R.color.black_65, null))
            } else {
                mBinding.btnEndDate.setTextColor(ResourcesCompat.getColor(resources, R.color.black_85, null))
            }
            // A count above one is shown instead of the end date; a count of one falls through to
            // the end date or to no text.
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
            // This may clear the recurrence end date, with a toast, when it is not after the event
            // end.
            validateRecurrencyEndDate()
        }
    }

    /**
     * Opens a date picker for the start; the event keeps its length and its time of day.
     */
    fun onStartDateClicked(v: View?) {
        try{
            // Set before the dialog opens, so a later onDataLoaded keeps the form's dates.
            hideDatepickerOnDuplication = true
            DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->
                mEventStartDate!!.set(year, monthOfYear, dayOfMonth)

                /* Reset a last-day-of-month recurrency when the new start day is not the last day of its month */
                if (dayOfMonth != mEventStartDate!!.getActualMaximum(Calendar.DAY_OF_MONTH)) {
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
                // The end moves with the start by the stored duration, and both become the saved
                // dates.
                mEventEndDate!!.setTimeInMillis(mEventStartDate!!.getTimeInMillis() + mUserEventDurationInMillis)
                if (mEventSavedStartDate == null) {
                    mEventSavedStartDate = Calendar.getInstance()
                }
                mEventSavedStartDate!!.setTimeInMillis(mEventStartDate!!.getTimeInMillis())
                if (mEventSavedEndDate == null) {
                    mEventSavedEndDate = Calendar.getInstance()
                }
                mEventSavedEndDate!!.timeInMillis = mEventEndDate!!.timeInMillis
                // All-day events have their times snapped again after the move.
                if (mBinding.swiAllDay.isChecked) {
                    setAllDay()
                }
                mSomethingHasBeenChanged = true
                updateDates()
            }, mEventStartDate!![Calendar.YEAR], mEventStartDate!![Calendar.MONTH], mEventStartDate!![Calendar.DAY_OF_MONTH], mCalendarFirstDayOfWeek).show()
        }catch (e: IllegalArgumentException) {
            // A picker that rejects its arguments is logged, and nothing changes.
            Log.w(e, "onStartDateClicked")
        }
    }

    /**
     * Opens a clock picker seeded with the current start time.
     */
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
                // The end follows by the stored duration. For example, 10:00 to 11:30 holds a
                // 90-minute duration, so a new start of 14:00 puts the end at 15:30.
                mEventStartDate!![Calendar.HOUR_OF_DAY] = hourOfDay
                mEventStartDate!![Calendar.MINUTE] = minute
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

    /**
     * Opens a date picker for the end day, keeping the end's time of day.
     */
    fun onEndDateClicked(v: View?) {
        try{
            DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->
                mEventEndDate!!.set(year, monthOfYear, dayOfMonth)
                if (mEventSavedEndDate == null) {
                    mEventSavedEndDate = Calendar.getInstance()
                }
                mEventSavedEndDate!!.timeInMillis = mEventEndDate!!.timeInMillis
                // An end before the start pulls the start to the same instant, which leaves a zero
                // duration.
                if (mEventStartDate!!.after(mEventEndDate)) {
                    mEventStartDate!!.timeInMillis = mEventEndDate!!.timeInMillis
                    if (mEventSavedStartDate == null) {
                        mEventSavedStartDate = Calendar.getInstance()
                    }
                    mEventSavedStartDate!!.timeInMillis =
                        mEventStartDate!!.timeInMillis
                }
                // The duration is taken from the new dates, so later start changes keep this
                // length.
                mUserEventDurationInMillis = mEventEndDate!!.timeInMillis - mEventStartDate!!.timeInMillis
                mSomethingHasBeenChanged = true
                updateDates()
            }, mEventEndDate!![Calendar.YEAR], mEventEndDate!![Calendar.MONTH], mEventEndDate!![Calendar.DAY_OF_MONTH], mCalendarFirstDayOfWeek).show()
        } catch (e: IllegalArgumentException) {
            Log.w(e, "onEndDateClicked")
        }
    }

    /**
     * Opens a clock picker seeded with the current end time.
     */
    fun onEndTimeClicked(v: View) {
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
                mEventSavedEndDate!!.timeInMillis = mEventEndDate!!.timeInMillis

                // END === SMALLER than START   => update START so that END > START
                if (mEventStartDate!!.after(mEventEndDate)) {
                    // The start moves back by the previous duration. For example, 10:00 to 11:00
                    // with the end set to 09:00 becomes 08:00 to 09:00.
                    mEventStartDate!!.timeInMillis = mEventEndDate!!.timeInMillis - mUserEventDurationInMillis
                    // keep a copy of the start time
                    if (mEventSavedStartDate == null) {
                        mEventSavedStartDate = Calendar.getInstance()
                    }
                    mEventSavedStartDate!!.timeInMillis = mEventStartDate!!.timeInMillis
                }

                // update delta
                mUserEventDurationInMillis = mEventEndDate!!.timeInMillis - mEventStartDate!!.timeInMillis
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
        // Snaps the times to 00:00:00 and 23:59:00 on the current days, and does nothing until
        // both dates exist.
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
        // The switch has already changed when this runs, so its state is the new value.
        val allDay = mBinding.swiAllDay.isChecked
        mBinding.btnStartTime.isEnabled = !allDay
        mBinding.btnEndTime.isEnabled = !allDay
        mBinding.btnStartTime.visibility = if (allDay) View.INVISIBLE else View.VISIBLE
        mBinding.btnEndTime.visibility = if (allDay) View.INVISIBLE else View.VISIBLE

        //hiding timezone UI
        if (!allDay) {
            // Same zone visibility rule as in onDataLoaded.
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

        // All day clears the chosen zone, so buildValueForServer then uses the device zone.
        if (allDay) {
            setAllDay()
            mEventTimeZone = null

            // reminder 0 if all day
            mEventReminder = CustomReminderBean()
            mEventReminder!!.setReminderValue(0)
        } else {
            // Turning all day off restores the saved dates, or builds fresh defaults when there
            // are none.
            resetDates()

            // reminder 30 if not all day
            mEventReminder = CustomReminderBean()
            mEventReminder!!.setReminderValue(30)
        }
        // Either branch replaces the first reminder with a snooze in minutes: 0 for all day, 30
        // otherwise. The second and third slots are left as they were.
        mEventReminder!!.setReminderType(ReminderTypeEnum.SNOOZE)
        mEventReminder!!.setReminderUnit(ReminderUnitEnum.MINUTE)
        mEventReminder!!.selected = true
        mEventReminder!!.setReminderLabel(this, false, allDay)
        setReminderText()

        updateDates()
    }

    private fun validateRecurrencyEndDate() {
        // An invalid recurrence end date is dropped with a toast.
        if (!isRecurrencyEndDateValid()) {
            longToast(R.string.task_edit_invalidRecurrencyEndDateToast)
            mRecurrenceEndDate = null
            mBinding.txtRecurrencyEndDate.setText(null)
        }
    }

    private fun isRecurrencyEndDateValid(): Boolean {
        if (mEventRecurrency != null && mRecurrenceEndDate != null) {
            // The recurrence end must be strictly after the event end; equal instants are
            // rejected.
            if (!mRecurrenceEndDate!!.after(mEventEndDate)) {
                return false
            }
        }
        return true
    }

    private fun isEndDateInvalid(): Boolean {
        if (mEventEndDate != null && mEventStartDate != null) {
            // Equal start and end are allowed; only a start after the end is invalid.
            if (mEventStartDate!!.after(mEventEndDate)) {
                return true
            }
        }
        return false
    }

    private fun isRecurrenceRuleInvalid(): Boolean {
        // Whole days, truncated; for example, a 36-hour event counts as 1 day.
        val lengthInDays = TimeUnit.MILLISECONDS.toDays(mUserEventDurationInMillis)
        val dayInWeek = DayWeekItem.getDayInServerFormat(mEventStartDate!!.get(Calendar.DAY_OF_WEEK))
        val byDay = mEventRecurrency!!.byDay
        val byMonthDay = mEventRecurrency!!.byMonthDay
        when (mEventRecurrency!!.recurrency) {
            // An event lasting at least as many days as the interval would reach the next
            // occurrence. For example, a 2-day event cannot repeat every 2 days but can repeat
            // every 3.
            RecurrencyEnum.DAILY, RecurrencyEnum.DAYWEEK -> if (lengthInDays >= mEventRecurrency!!.getInterval()) {
                longToast(R.string.common_exception_distinctOccurenceIntersect)
                return true
            }
            RecurrencyEnum.WEEKLY -> {
                // A weekly rule must include the start's weekday, and an event lasting a day or
                // more cannot have a byDay string longer than two characters.
                if (byDay != null && (dayInWeek != null && !byDay.contains(dayInWeek) || lengthInDays > 0 && byDay.length > 2)) {
                    longToast(R.string.task_edit_invalidRecurrencyToast)
                    return true
                }
                // The weekday check repeats here, and a "-1" month day needs the start on the last
                // day of its month.
                if (byDay != null && dayInWeek != null && !byDay.contains(dayInWeek) ||
                        mEventRecurrency!!.byMonthDay == "-1" && mEventStartDate!!.get(Calendar.DAY_OF_MONTH) != mEventStartDate!!.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    longToast(R.string.task_edit_invalidRecurrencyToast)
                    return true
                }
            }
            // Monthly rules use the same weekday and last-day checks.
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

    /**
     * Rebuilds the selector with the family entry first at index 0, then one view per member
     * tagged with its account id.
     */
    private fun populateAssigneeSelector() {
        mBinding.conAttendeeSelector.removeAllViews()

        // whole family entry first
        val familyView = createAssigneeView(null, mExtendedFamily)
        familyView.setOnClickListener(mAssigneeFamilyOnClickListener)
        mBinding.conAttendeeSelector.addView(familyView)
        // The highlight rules match those in updateAttendees.
        if (mAssigneeAccountIdList.isEmpty() && isToAll) {
            familyView.findViewById<View>(R.id.avatar).alpha = 1f
            familyView.findViewById<View>(R.id.imgSelected).visibility = View.VISIBLE
        } else {
            familyView.findViewById<View>(R.id.avatar).alpha = 0.4f
            familyView.findViewById<View>(R.id.imgSelected).visibility = View.GONE
        }

        for (familyMember in mExtendedFamily!!.getExtendedFamilyMembers()) {
            val memberView = createAssigneeView(familyMember, null)
            memberView.tag = familyMember.getAccountId()
            memberView.setOnClickListener(mAssigneeOnClickListener)
            mBinding.conAttendeeSelector.addView(memberView)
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

	/**
	 * A profile gives a member avatar without a separator; null gives the family icon on a primary
	 * circle with the separator shown.
	 */
	private fun createAssigneeView(profile: IProfile?, family: IFamily?): View {
		val inflater = LayoutInflater.from(this)
		val view = inflater.inflate(R.layout.common_assignee, mBinding!!.conAttendeeSelector, false)
		val imgAvatar = view.findViewById<AvatarView>(R.id.avatar)
		if (profile != null) {
			imgAvatar.fill(profile)
			view.findViewById<View>(R.id.vieSeparator).visibility = View.GONE
		} else {
			imgAvatar.setImageDrawable(BitmapUtil.getTintedDrawable(this, R.drawable.common_family_32dp, R.color.common_white))
			imgAvatar.setBackgroundResource(R.drawable.shape_circle_primary)
			view.findViewById<View>(R.id.vieSeparator).visibility = View.VISIBLE
		}

		return view
	}

	/**
	 * Maps the selected ids to first names; ids with no profile in the family are logged and
	 * skipped.
	 */
	private fun getAssigneeNames(): ArrayList<String> {
		val names = ArrayList<String>()
		for (assignee in mAssigneeAccountIdList!!) {

			val profile = mExtendedFamily!!.getProfile(assignee!!)
			if (profile == null) {
				Log.w("populateAttendeeNames Could not find profile with accountId=$assignee")
			} else {
				names.add(profile.firstName)
			}
		}
		return names
	}

	/**
	 * Dispatches on the request codes in the companion object; codes not listed there are ignored.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		when (requestCode) {
			REQUEST_PICK_PLACE -> {
				if (resultCode == Activity.RESULT_OK) {
					// A place with an id is loaded and marked as a change; without an id, the
					// free-text place from the picker is used.
					mPlaceId = IntentUtil.getMetaId(data)
					if (mPlaceId != null) {
						populatePlace(mPlaceId!!, true)
					} else {
						onClearPlaceClick(mBinding!!.btnPlaceClear)
						mEventWhere = data?.getStringExtra(PlacePickActivity.EXTRA_EVENT_WHERE)
						if (mEventWhere != null) {
							mBinding!!.txtPlacePicker.text = mEventWhere
							mBinding!!.txtPlacePicker.setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.event_cell_padding))
							mBinding!!.btnPlaceClear.visibility = View.VISIBLE
						}
					}
				} else if (resultCode == Activity.RESULT_FIRST_USER) {
					// RESULT_FIRST_USER from the place picker clears the place.
					onClearPlaceClick(mBinding!!.btnPlaceClear)
				}
			}
			REQUEST_PICK_COLOR -> {
				if (resultCode == Activity.RESULT_OK) {
					// A null colour means the default, which applyEventColor then recomputes from
					// the assignees.
					mEventColorEnum = data?.getSerializableExtra(ColorListActivity.EXTRA_COLOR_SELECTED) as ColorBean?
					if (mEventColorEnum == null) {
						isDefaultColorChosenByUser = true
					} else {
						isDefaultColorChosenByUser = false
						mChosenColor = mEventColorEnum?.cc
					}
					applyEventColor()
				}
			}
			REQUEST_PICK_REMINDER -> {
				if (resultCode == Activity.RESULT_OK) {
					// A missing or NONE reminder clears the first slot, which may move the second
					// and third reminders up.
					mEventReminder = data?.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED) as CustomReminderBean?
					if (mEventReminder != null && mEventReminder!!.reminderType != ReminderTypeEnum.NONE) {
						setReminderText()
					} else {
						onClearReminderClick(mBinding!!.btnReminderClear)
					}
				}
			}
			REQUEST_PICK_RECURRENCY -> {
				if (resultCode == Activity.RESULT_OK) {
					// A returned start date moves the event start while keeping its duration, and
					// both dates become the saved ones.
					mEventRecurrency = data?.getSerializableExtra(RecurrencyActivity.EXTRA_RECURRENCY_SELECTED) as CustomRecurrenceBean?
					if (mEventRecurrency != null && mEventRecurrency!!.recurrency != RecurrencyEnum.NONE) {
						mBinding!!.txtRecurrency.text = mEventRecurrency!!.label
						mBinding!!.txtRecurrencyEndDate.visibility = View.VISIBLE
						mBinding!!.imgEndRecurrency.visibility = View.VISIBLE
						if (mEventRecurrency!!.startDate != null) {
							mEventStartDate = Calendar.getInstance()
							mEventStartDate?.time = mEventRecurrency!!.startDate
							mEventEndDate!!.timeInMillis = mEventStartDate!!.timeInMillis + mUserEventDurationInMillis

							if (mEventSavedStartDate == null) {
								mEventSavedStartDate = Calendar.getInstance()
							}
							mEventSavedStartDate!!.timeInMillis = mEventStartDate!!.timeInMillis

							if (mEventSavedEndDate == null) {
								mEventSavedEndDate = Calendar.getInstance()
							}
							mEventSavedEndDate!!.timeInMillis = mEventEndDate!!.timeInMillis

							if (mBinding!!.swiAllDay.isChecked) {
								setAllDay()
							}
							mSomethingHasBeenChanged = true
							updateDates()
						}
					} else {
						mBinding!!.txtRecurrency.text = null
						mBinding!!.txtRecurrencyEndDate.visibility = View.GONE
						mBinding!!.imgEndRecurrency.visibility = View.GONE
					}
				}
			}
			REQUEST_PICK_END_RECURRENCY -> {
				if (resultCode == Activity.RESULT_OK) {
					mRecurrenceEndDate = data?.getSerializableExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCY_SELECTED) as Calendar?
					mCountOccurrences = data?.getIntExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCE_OCCURRENCE, 0) ?: 0
					if (mEventRecurrency != null) {
						// The stored rrule is dropped, so the end count or date chosen on this
						// screen is what gets sent.
						mEventRecurrency?.rrule = null
					}
					// With neither a date nor a count, the icon is made invisible but keeps its
					// space.
					if (mRecurrenceEndDate == null && mCountOccurrences == 0) {
						mBinding!!.txtRecurrencyEndDate.text = null
						mBinding!!.imgEndRecurrency.visibility = View.INVISIBLE
					} else {
						updateDates()
						mBinding!!.imgEndRecurrency.visibility = View.VISIBLE
					}
				}
			}
			REQUEST_PICK_SECOND_REMINDER -> {
				if (resultCode == Activity.RESULT_OK) {
					mEventSecondReminder = data?.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED) as CustomReminderBean?
					if (mEventSecondReminder != null) {
						if (mEventSecondReminder!!.reminderType != ReminderTypeEnum.NONE) {
							mBinding!!.txtEventSecondReminder.text = mEventSecondReminder!!.reminderLabel
							mBinding!!.btnSecondReminderClear.visibility = View.VISIBLE
							mBinding!!.txtEventThirdReminder.visibility = View.VISIBLE
						} else {
							onClearSecondReminderClick(mBinding!!.btnSecondReminderClear)
						}
					} else {
						onClearSecondReminderClick(mBinding!!.btnSecondReminderClear)
					}
				}
			}
			REQUEST_PICK_THIRD_REMINDER -> {
				if (resultCode == Activity.RESULT_OK) {
					mEventThirdReminder = data?.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED) as CustomReminderBean?
					if (mEventThirdReminder != null) {
						if (mEventThirdReminder!!.reminderType != ReminderTypeEnum.NONE) {
							mBinding!!.txtEventThirdReminder.text = mEventThirdReminder!!.reminderLabel
							mBinding!!.btnThirdReminderClear.visibility = View.VISIBLE
						} else {
							onClearThirdReminderClick(mBinding!!.btnThirdReminderClear)
						}
					} else {
						onClearThirdReminderClick(mBinding!!.btnThirdReminderClear)
					}
				}
			}
			REQUEST_PICK_MEDIA -> {
				if (resultCode == Activity.RESULT_OK) {
					Log.d("PICKMEDIA enter")
					if (data?.data != null) {
						try {
							// Takes a persistable read grant on the document before loading it;
							// any failure is logged and the attachment is left unchanged.
							contentResolver.takePersistableUriPermission(data.data!!, Intent.FLAG_GRANT_READ_URI_PERMISSION)
							setPickedMediaFromUri(data.data!!)
						} catch (e: Exception) {
							CrashlyticsHelper.get().logException(e)
						}
					}
					// A document from the system picker replaces any file-manager media.
					mediaFromFiler = null
					if (pickedMedia != null) {
						showEventMedia()
					}
				}
			}
			REQUEST_PICK_PRIVACY -> {
				if (resultCode == Activity.RESULT_OK) {
					// A missing extra counts as not private.
					isPrivate = data?.getBooleanExtra(EventPrivacyActivity.EXTRA_PRIVACY_SELECTED, false) ?: false
					setupPrivate()
				}
			}
			else -> {
			}
		}
	}

	/**
	 * Hands the URI to EventEditPickedMediaThread and starts it. The camera, visual picker and
	 * document results all come through here.
	 */
	private fun setPickedMediaFromUri(uri: Uri) {
		val task = EventEditPickedMediaThread(uri, this)
		task.start()
	}

	private fun setReminderText() {
		// Shows the first reminder and reveals the second slot.
		mBinding!!.txtEventReminder.text = mEventReminder!!.reminderLabel
		mBinding!!.btnReminderClear.visibility = View.VISIBLE
		mBinding!!.txtEventSecondReminder.visibility = View.VISIBLE
	}

    fun onPickPlaceClick(v: View?) {
        // Request code 0 matches REQUEST_PICK_PLACE; the literal codes in these launchers match
        // the companion constants.
        val i = Intent(this, PlacePickActivity::class.java)
        i.putExtra("EVENT_COLOR", mEventColor)
        i.putExtra("EVENT_WHERE", mEventWhere)
        startActivityForResult(i, 0)
    }

    fun onClearReminderClick(v: View?) {
        // A real second reminder moves into the first slot, and the second slot is then cleared in
        // turn, which moves the third up. For example, reminders A, B, C become B, C and an empty
        // third slot.
        if (mEventSecondReminder != null && mEventSecondReminder!!.reminderType !== ReminderTypeEnum.NONE) {
            mEventReminder = mEventSecondReminder
            mBinding.txtEventReminder.setText(mEventReminder!!.reminderLabel)
            mBinding.btnReminderClear.visibility = View.VISIBLE
            // Simulate second reminder deletion too
            onClearSecondReminderClick(mBinding.btnSecondReminderClear)
        } else {
            // Without one, the slot holds an empty bean rather than null, and the later slots are
            // hidden.
            mEventReminder = CustomReminderBean(null, true, this@EventEditActivity, false, mBinding.swiAllDay.isChecked)
            mBinding.txtEventReminder.setText(null)
            mBinding.btnReminderClear.visibility = View.GONE
            mBinding.txtEventSecondReminder.visibility = View.GONE
        }
    }

    fun onClearSecondReminderClick(view: View?) {
        // A real third reminder moves into the second slot before the third slot is cleared.
        if (mEventThirdReminder != null && mEventThirdReminder!!.reminderType !== ReminderTypeEnum.NONE) {
            mEventSecondReminder = mEventThirdReminder
            mBinding.txtEventSecondReminder.setText(mEventSecondReminder!!.reminderLabel)
            mBinding.btnSecondReminderClear.visibility = View.VISIBLE
            onClearThirdReminderClick(mBinding.btnThirdReminderClear)
        } else {
            mEventSecondReminder = null
            mBinding.txtEventSecondReminder.setText(null)
            mBinding.btnSecondReminderClear.visibility = View.GONE
            mBinding.txtEventThirdReminder.visibility = View.GONE
        }
    }

    fun onClearThirdReminderClick(view: View?) {
        mEventThirdReminder = null
        mBinding.txtEventThirdReminder.setText(null)
        mBinding.btnThirdReminderClear.visibility = View.GONE
    }

    fun onClearPlaceClick(v: View?) {
        // Clears both the place id and the text, and hides the map container if there is one.
        mPlaceId = null
        mEventWhere = null
        mBinding.txtPlacePicker.setText(null)
        mBinding.txtPlaceAddress.setText(null)
        mBinding.txtPlaceAddress.visibility = View.GONE
        mBinding.btnPlaceClear.visibility = View.GONE
        if (conPlace != null) {
            conPlace!!.visibility = View.GONE
        }
    }

    fun onPrivacySelectorClick(v: View?) {
        val i = Intent(this, EventPrivacyActivity::class.java)
        i.putExtra("EVENT_COLOR", mEventColor)
        i.putExtra("EVENT_IS_PRIVATE", isPrivate)
        // Request code 7 matches REQUEST_PICK_PRIVACY.
        startActivityForResult(i, 7)
    }

    fun onColorSelectorClick(v: View?) {
        // The colour is picked in the compose bottom sheet rather than in a separate screen.
        viewModel.showEventColorBottomSheet(true)
    }

    fun onReminderClick(v: View?) {
        val i = Intent(thiz, ReminderActivity::class.java)
        i.putExtra("EVENT_COLOR", mEventColor)
        // The other two reminders go along as existing ones; code 2 matches REQUEST_PICK_REMINDER.
        i.putExtra("EVENT_REMINDER", mEventReminder as Serializable?)
        i.putExtra("EVENT_EXISTING_REMINDER1", mEventSecondReminder as Serializable?)
        i.putExtra("EVENT_EXISTING_REMINDER2", mEventThirdReminder as Serializable?)
        i.putExtra("IS_ALL_DAY", mBinding.swiAllDay.isChecked)
        startActivityForResult(i, 2)
    }

    fun onSecondReminderClick(v: View?) {
        val i = Intent(thiz, ReminderActivity::class.java)
        i.putExtra("EVENT_COLOR", mEventColor)
        i.putExtra(
            "EVENT_REMINDER",
            mEventSecondReminder as Serializable?
        )
        i.putExtra("EVENT_EXISTING_REMINDER1", mEventReminder as Serializable?)
        i.putExtra("EVENT_EXISTING_REMINDER2", mEventThirdReminder as Serializable?)
        i.putExtra("IS_ALL_DAY", mBinding.swiAllDay.isChecked)
        // Code 5 matches REQUEST_PICK_SECOND_REMINDER.
        startActivityForResult(i, 5)
    }

    fun onThirdReminderClick(v: View?) {
        val i = Intent(thiz, ReminderActivity::class.java)
        i.putExtra("EVENT_COLOR", mEventColor)
        i.putExtra("EVENT_REMINDER", mEventThirdReminder as Serializable?)
        i.putExtra("EVENT_EXISTING_REMINDER1", mEventReminder as Serializable?)
        i.putExtra("EVENT_EXISTING_REMINDER2", mEventSecondReminder as Serializable?)
        i.putExtra("IS_ALL_DAY", mBinding.swiAllDay.isChecked)
        // Code 8 matches REQUEST_PICK_THIRD_REMINDER.
        startActivityForResult(i, 8)
    }

    fun onRecurrencyClick(v: View?) {
        val i = Intent(thiz, RecurrencyActivity::class.java)
        i.putExtra("EVENT_COLOR", mEventColor)
        i.putExtra("EVENT_RECURRENCY", mEventRecurrency as Serializable?)
        i.putExtra("EVENT_START_DATE", mEventStartDate!!.getTime() as Serializable)
        i.putExtra(EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)
        // Code 3 matches REQUEST_PICK_RECURRENCY; the form's start date is sent so the rule can be
        // built around it.
        startActivityForResult(i, 3)
    }

    fun onRecurrencyEndDateClicked(v: View?) {
        val activity = Intent(thiz, EndRecurrencyActivity::class.java)
        activity.putExtra("EVENT_COLOR", mEventColor)
        activity.putExtra("EVENT_END_RECURRENCY", mRecurrenceEndDate as Serializable?)
        // get start date with local time-zone if it is an allday event
        val startDate: Date =
            if (mEvent == null) mEventStartDate!!.time else EventUtil.getStartDateWithLocalTZForAllDayEvents(
                mEvent!!
            )
        // An existing event sends its stored start in local time rather than the form's start;
        // code 4 matches REQUEST_PICK_END_RECURRENCY.
        activity.putExtra("EVENT_START_DATE", startDate as Serializable)
        activity.putExtra("EVENT_END_OCCURRENCE", mCountOccurrences)
        activity.putExtra(EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)
        startActivityForResult(activity, 4)
    }

    fun onPhotoPickerClicked(v: View?) {
        // Does nothing until the media quota has loaded; the menu is built inside the block given
        // to OverQuotaBottomSheet.
        if (mMediaQuota != null) {
            OverQuotaBottomSheet(thiz, supportFragmentManager).showBottomSheetOrExecute(
                mMediaQuota!!,
                mLoggedAccount,
                mAccountStateBean
            ) {
                // Read with !!, so the account state must already be loaded.
                val isPremium = mAccountStateBean!!.premium.isFWPremiumPopup || mAccountStateBean!!.premium.isDTelecomPremium

                // open a choice dialog to attach some media
                val items = listOf(
                    GenericMenuDialogItem(
                        R.string.files_upload_options_media_library,
                        R.drawable.ic_photo_album,
                        null,
                        null,
                        null
                    ) {
                        // Images and videos come back through
                        // pickVisualMediaActivityResultLauncher.
                        pickVisualMediaActivityResultLauncher.launch(
                            PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                                .build()
                        )
                    },
                    GenericMenuDialogItem(
                        R.string.files_upload_options_use_camera,
                        R.drawable.ic_camera,
                        null,
                        null,
                        null
                    ) {
                        // Check storage permission
                        if (!PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
                            // 945 equals RC_READ_EXTERNAL_PERMISSION_ATTACH_PHOTO_OR_VIDEO, so
                            // onRequestPermissionsResult opens the camera once the permission is
                            // granted.
                            PermissionManager.askPermissionAndroid(
                                thiz,
                                FWPermission.STORAGE,
                                945
                            )
                        } else {
                            launchAttachFromCamera()
                        }
                    },
                    GenericMenuDialogItem(
                        R.string.files_attach_document,
                        R.drawable.ic_folder,
                        if (isPremium) null else R.drawable.ic_premium_tag_variant,
                        null,
                        if(isPremium) null else R.color.premium_feature_color
                    ) {
                        // File-manager documents are for premium accounts only.
                        if(!isPremium){
                            suggestPremium(Features.Feature.FILER)
                        }
                        else{
                            FilerSelectorDialog(
                                "Select file",
                                "Select",
                                false,
                                null
                            ) { list ->
                                if (list.size > 0) {
                                    // A file-manager choice replaces any picked local media.
                                    pickedMedia = null
                                    val item = list[0]
                                    if(item is FileManagerFolderItemViewModel.FileManagerFileViewModel){
                                        try {
                                            // A null anywhere in this chain ends in the catch and
                                            // leaves no file-manager media.
                                            val entry = item.writeBackLiveData!!.value?.entry
                                            mediaFromFiler = entry?.`val` as IMedia
                                        } catch (e: NullPointerException) {
                                            mediaFromFiler = null
                                        }
                                    }
                                    showEventMedia()
                                }
                            }.show(supportFragmentManager, "file")
                        }
                    },

                    GenericMenuDialogItem(
                        R.string.files_attach_file,
                        R.drawable.ic_upload_file,
                        if (isPremium) null else R.drawable.ic_premium_tag_variant,
                        null,
                        if(!isPremium) R.color.premium_feature_color else null
                    ) {
                        // Documents from the device are premium only too; they come back under
                        // REQUEST_PICK_MEDIA.
                        if(!isPremium){
                            suggestPremium(Features.Feature.FILER)
                        }
                        else{
                            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.type = "*/*"
                            startActivityForResult(intent, 6)
                        }
                    }
                )

                // Construct and shows bottom sheet
                GenericBottomSheetMenuDialog(getString(R.string.common_add_attachment), items.filterNotNull())
                    .show(supportFragmentManager, "attachement")
            }
        }
    }

    private fun launchAttachFromCamera() {
        // The file URI is kept for reading the result, while the camera gets a FileProvider
        // content URI for the same file.
        val photoFile = IoUtil.newPictureFile(this@EventEditActivity)
        mNewPhotoOrVideoUri = if (photoFile != null) Uri.fromFile(photoFile) else null
        // Without a file, nothing happens.
        if (photoFile != null) {
            val photoURI = FileProvider.getUriForFile(
                this@EventEditActivity,
                applicationContext.packageName + ".file.provider",
                photoFile
            )
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                MediaStore.EXTRA_OUTPUT,
                photoURI
            )
            // Without an app able to take the picture, a toast is shown instead.
            val isIntentSafe = IntentUtil.isCallable(this, intent)
            if (isIntentSafe) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                mRequestCameraPhoto.launch(intent)
            } else {
                longToast(R.string.imagePicker_cannotFindCameraAppToast)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The permission is checked again instead of reading grantResults.
            RC_READ_EXTERNAL_PERMISSION_ATTACH_PHOTO_OR_VIDEO -> if (PermissionManager.checkPermission(
                    this,
                    FWPermission.STORAGE
                )
            ) {
                launchAttachFromCamera()
            }
        }
    }

    override fun onSave() {
        // Saving stops when the start is after the end.
        if (isEndDateInvalid()) {
            //just show a error toast
            longToast(R.string.task_edit_invalidEndDateToast)
            return
        }
        //Manage Recurrence
        if (mEventRecurrency != null) {
            // A count wins over an end date; with neither, FizDate.generateEmptyDate() is sent as
            // the end date.
            if (mCountOccurrences != 0) {
                mEventRecurrency!!.endOccurence = mCountOccurrences
                mEventRecurrency!!.endDate = null
            } else {
                mEventRecurrency!!.setEndDate(if (mRecurrenceEndDate != null) mRecurrenceEndDate!!.time else FizDate.generateEmptyDate())
                mEventRecurrency!!.endOccurence = null
            }
            // An invalid rule has already shown its toast.
            if (isRecurrenceRuleInvalid()) {
                return
            }
        }

        // For an occurrence of a recurring event, ask which occurrences the change applies to
        if (mEvent != null) {
            if (mEvent!!.recurrencyDescriptor != null && !mDuplicate!!) {
                // Only an occurrence of a recurring master event asks which occurrences the change
                // covers.
                if (mEventMasterMetaId != null && mEvent!!.recurrencyDescriptor.recurrency != RecurrencyEnum.NONE && mEventOccurenceMetaId != null && mEventOccurenceMetaId!!.metaContent != null) {
                    val recurToolFactory: HasRecurrencyExceptionHelper =
                        RecurToolFactory.getHasRecurrencyExceptionHelper()
                    val idx = recurToolFactory.getOccurenceIdx(mEventOccurenceMetaId)
                    // The bean is built here only to list the options; continueSaving builds it
                    // again.
                    val event = buildValueForServer(mEventRecurrency)
                    var listOfOptions = recurToolFactory.listUpdateOption(
                        idx,
                        event as IHasRecurrency,
                        (if (mEvent is EventOccurrence) (mEvent as EventOccurrence).originalEvent else mEvent) as IHasRecurrencyException,
                        TimeZone.getDefault()
                    )
                    // Several options open a dialog whose choice comes back through
                    // onRecurrenceSelectedOption. A single option is used directly, and no options
                    // saves with no option.
                    if (listOfOptions.size > 1) {
                        val result =
                            arrayOfNulls<CharSequence>(listOfOptions.size)
                        val resultBox =
                            arrayOfNulls<CharSequence>(listOfOptions.size)

                        var i = 0
                        for (recurrencyActionOptionEnum in listOfOptions) {
                            resultBox[i] = recurrencyActionOptionEnum.name
                            // Labels are chosen by the option's enum name; any name other than the
                            // two checked is shown as all.
                            result[i] = if ("OnlyAfter" == recurrencyActionOptionEnum.name) {
                                resources.getString(R.string.recurrencyActionOptionEnum_onlyAfter)
                            } else if ("OnlyOne" == recurrencyActionOptionEnum.name) {
                                resources.getString(R.string.recurrencyActionOptionEnum_onlyOne)
                            } else {
                                resources.getString(R.string.recurrencyActionOptionEnum_all)
                            }
                            i++
                        }
                        RecurrenceOptionsDialog.newInstance(
                            resultBox,
                            result,
                            resources.getString(R.string.recurrency_options_edit_title),
                            ResourcesCompat.getColor(
                                resources,
                                R.color.common_primary,
                                null
                            ),
                            this
                        ).show(supportFragmentManager, RecurrenceOptionsDialog.TAG)
                    } else if (!listOfOptions.isEmpty()) {
                        continueSaving(listOfOptions[0])
                    } else {
                        continueSaving(null)
                    }
                    // The dialog path returns here, and saving resumes from the dialog's listener.
                    return
                }
            }
        }
        continueSaving(null)
    }

    /**
     * Builds the server bean from the form. It also changes fields along the way: the calendar
     * zones, mEventWhere and mPlaceId.
     */
    private fun buildValueForServer(recurrency: RecurrencyDescriptor?): EventInputBean {
        val bean = EventInputBean()

        //Title
        bean.text = mBinding.edtTitle.text.toString().trim { it <= ' ' }
        bean.description = mBinding.edtDescription.text.toString().trim { it <= ' ' }
        bean.timeZone = mEventTimeZone
        // The calendars take the chosen zone, or the device zone, while keeping their instants.
        if (mEventTimeZone != null) {
            mEventStartDate!!.timeZone = mEventTimeZone
            mEventEndDate!!.timeZone = mEventTimeZone
        } else {
            mEventStartDate!!.timeZone = TimeZone.getDefault()
            mEventEndDate!!.timeZone = TimeZone.getDefault()
        }
        bean.timeZone = mEventTimeZone
        //Reset milli sec
        mEventStartDate!![Calendar.MILLISECOND] = 0
        //Reset milli sec
        mEventEndDate!![Calendar.MILLISECOND] = 0

        //All Gigantic day ?
        val allDay = mBinding.swiAllDay.isChecked
        val startTime = mEventStartDate!!.time
        val endTime = mEventEndDate!!.time
        // All-day dates are translated to GMT by DateTimeUtil, with the flag telling the start
        // from the end.
        if (allDay) {
            val cal1: Long =
                DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(startTime, true)
            bean.startDate = Date(cal1)
            val cal2: Long =
                DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(endTime, false)
            bean.endDate = Date(cal2)
        } else {
            bean.startDate = startTime
            bean.endDate = endTime
        }
        bean.recurrencyDescriptor = recurrency
        bean.isAllDay = allDay
        mEventWhere = mBinding.txtPlacePicker.text.toString()
        // Blank place text clears the place id too, and a missing id is sent as MetaId.$EMPTY.
        if (TextUtils.isEmpty(mEventWhere)) {
            mEventWhere = ""
            mPlaceId = null
        }
        if (mPlaceId == null) {
            mPlaceId = MetaId.`$EMPTY`
        }
        bean.placeId = mPlaceId
        bean.where = mEventWhere

        //Reminder
        if (mEventReminder != null || this.mEventSecondReminder != null) {
            val reminderList = ArrayList<CustomReminderBean>()
            if (this.mEventReminder != null) {
                reminderList.add(this.mEventReminder!!)
            }
            if (this.mEventSecondReminder != null) {
                reminderList.add(this.mEventSecondReminder!!)
            }
            if (this.mEventThirdReminder != null) {
                reminderList.add(this.mEventThirdReminder!!)
            }
            bean.setReminderList(reminderList)
        }

        //Attendees
        val beanl = if (!isToAll) {
            val attendeeList: MutableList<AttendeeBean> =
                ArrayList(mAssigneeAccountIdList.size)
            for (accountI in mAssigneeAccountIdList) {
                val abean = AttendeeBean()
                abean.accountId = accountI
                attendeeList.add(abean)
            }
            ArrayList(attendeeList)
        } else {
            null
        }
        val beanList = if (beanl != null) {
            HashSet(beanl)
        } else {
            null
        }
        bean.attendee = beanList
        bean.isToAll = isToAll
        bean.isPrivate = isPrivate
        // Without a picked colour bean, the "$empty" colour is sent.
        bean.color = if (mEventColorEnum != null) mEventColor else "\$empty"
        return bean
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The place is loaded again after a configuration change.
        mPlaceId?.let { populatePlace(it, false) }
    }

    override fun getIconTextColor(): Int = R.color.common_white

    private fun continueSaving(recurrencyActionOptionEnum: RecurrencyActionOptionEnum?) {
        // The activity-bar flag picks the analytics label.
        AnalyticsHelperFactory.get().trackEvent(Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_CALENDAR, if (mFromActivityBar != null && mFromActivityBar!!) Event.Label.FROM_ACTIVITY_BAR else Event.Label.FROM_CALENDAR_SECTION))

        // Edits of existing events are tracked separately from new or duplicated events.
        if (mEvent != null && !mDuplicate!!) {
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.CalendarEventEdited("event"))
        } else {
            val hasRecurring = mEventRecurrency != null && mEventRecurrency!!.recurrency != RecurrencyEnum.NONE
            val hasReminder = mEventReminder != null && mEventReminder!!.reminderType != ReminderTypeEnum.NONE
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.CalendarEventCreated(hasRecurring, hasReminder))
        }
        // update number
        val appPrefsHelper = AppPrefsHelper.get(this)
        // Counts saved events in the app preferences.
        appPrefsHelper.putNumberOfEventParticipated(appPrefsHelper.numberOfEventParticipated + 1)

        val event = buildValueForServer(mEventRecurrency)
        // The occurrence id is used first, else the master id. A duplicate sends no id, so a new
        // event is created.
        var eventOccurrenceMetaId = if (mEventOccurenceMetaId == null) mEventMasterMetaId else mEventOccurenceMetaId
        val isDuplicate = mDuplicate == true
        if (isDuplicate) {
            eventOccurrenceMetaId = null
        }
        var backUpMedia: IMedia? = null
        // No backup media is sent after the attachment was removed.
        if (!mClearImage) {
            // A duplicate reuses the source event's first media.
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
        // The request runs in the family that owns the event, or in familyId for a new event.
        val familyMetaId = if (eventOccurrenceMetaId == null || eventOccurrenceMetaId.ownerId == null) familyId else MetaId(MetaIdTypeEnum.family, eventOccurrenceMetaId.ownerId).toString()

        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyMetaId))

        val dataAccess = DataAccessFactory.getDataAccess()
        if (eventOccurrenceMetaId != null) {
            event.metaId = eventOccurrenceMetaId
        }
        val calendarId = calendarId
        // Only calendar-typed ids are attached to the event.
        if (calendarId != null && calendarId.type == MetaIdTypeEnum.calendar) {
            // add the calendar metaId to the event
            event.calendarId = calendarId
        }
        // Creates or updates the event with the chosen option, the logged account, the picked
        // media and the backup media.
        val eventRaw = dataAccess.eventCreateOrUpdate(cacheRequest, recurrencyActionOptionEnum, event, AppPrefsHelper.get(this).loggedAccountId, pickedMedia, backUpMedia)
        val activity = this
        val donePosting = Mutable(false)
        val callback = object : IFutureCallback<Boolean> {
            override fun onResult(result: Boolean?) {
                // On success, the saved event's meta id is kept for the result intent.
                activity.mNewEventMetaId = (eventRaw.current as IEvent).metaId
                donePosting.set(true)
            }

            override fun onException(e: Exception) {
                Log.e("Error while saving event", e)
            }
        }

        // The dialog shows posting or updating text, and the result is set only when the dialog
        // closes after a successful post.
        RequestWithDialog.getBuilder().messageOngoing(if (mEvent == null || mDuplicate!!) R.string.event_edit_toast_posting else R.string.UpdateEvent_toast_posting).messageFail().messageSuccess().callback(callback, false).setDismissListener { dialog ->
            if (donePosting.get() as Boolean) {
                val i = Intent()
                val shouldScrollToTop = mFromActivityBar != null && mFromActivityBar!! || mDuplicate != null && mDuplicate!!
                i.putExtra("SHOULD_SCROLL_TO_TOP", shouldScrollToTop)
                val liveEvent: IEvent = eventRaw.current as IEvent
                // The occurrence id is returned only when the saved event is the master and has an
                // rrule.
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
                // The start day is sent back so the caller can show that day.
                i.putExtra(EXTRA_SELECTED_YEAR, day.year)
                i.putExtra(EXTRA_SELECTED_MONTH, day.month)
                i.putExtra(EXTRA_SELECTED_DAY, day.day)

                if (mInOtherCircle) {
                    i.putExtra("SNACKBAR", getString(R.string.event_copied_to_another_circle_snackbar, mExtendedFamily!!.name))
                }

                // Back to old family scope
                MultiFamilyManager.get().familyScope = mOldFamilyScope

                // The previous family scope has been restored just above; then the result is set
                // and the screen closes.
                setResult(Activity.RESULT_OK, i)
                finish()
            }
        }.build().doIt(this, cacheRequest)
    }

    override fun onRecurrenceSelectedOption(selectedOption: RecurrencyActionOptionEnum?) {
        // Listener for RecurrenceOptionsDialog; the chosen option resumes saving.
        continueSaving(selectedOption)
    }

    companion object {
        /**
         * The request codes are all distinct so that returning results can be told apart.
         * onActivityResult dispatches on these values, so each must stay unique; other codes are
         * ignored.
         */
        // request codes
        private const val REQUEST_PICK_PLACE = 0
        private const val REQUEST_PICK_COLOR = 1
        private const val REQUEST_PICK_REMINDER = 2
        private const val REQUEST_PICK_RECURRENCY = 3
        private const val REQUEST_PICK_END_RECURRENCY = 4
        private const val REQUEST_PICK_SECOND_REMINDER = 5
        private const val REQUEST_PICK_MEDIA = 6
        private const val REQUEST_PICK_PRIVACY = 7
        private const val REQUEST_PICK_THIRD_REMINDER = 8

        /**
         * Matches the literal 945 passed to askPermissionAndroid in onPhotoPickerClicked.
         */
        const val RC_READ_EXTERNAL_PERMISSION_ATTACH_PHOTO_OR_VIDEO = 945

        /**
         * Short aliases for the DateUtils flags used in updateDates.
         */
        private const val FORMAT_SHOW_DATE = DateUtils.FORMAT_SHOW_DATE
        private const val FORMAT_SHOW_WEEKDAY = DateUtils.FORMAT_SHOW_WEEKDAY
        private const val FORMAT_ABBREV_WEEKDAY = DateUtils.FORMAT_ABBREV_WEEKDAY
        private const val FORMAT_ABBREV_MONTH = DateUtils.FORMAT_ABBREV_MONTH
        private const val FORMAT_SHOW_YEAR = DateUtils.FORMAT_SHOW_YEAR
        private const val FORMAT_SHOW_TIME = DateUtils.FORMAT_SHOW_TIME

        /**
         * Extras are prefixed with this class's name so their keys do not clash with those of
         * other screens.
         */
        private val PREFIX = EventEditActivity::class.java.name + "."
        val EXTRA_PLACE_ID = PREFIX + "EXTRA_PLACE_ID"
        @JvmField
        val EXTRA_SELECTED_YEAR = PREFIX + "EXTRA_SELECTED_YEAR"
        @JvmField
        val EXTRA_SELECTED_MONTH = PREFIX + "EXTRA_SELECTED_MONTH"
        @JvmField
        val EXTRA_SELECTED_DAY = PREFIX + "EXTRA_SELECTED_DAY"
        @JvmField
        val EXTRA_SELECTED_HOUR = PREFIX + "EXTRA_SELECTED_HOUR"
        val EXTRA_NEW_EVENTID = PREFIX + "EXTRA_NEW_EVENTID"
        @JvmField
        val EXTRA_IS_NEW_EVENT = PREFIX + "EXTRA_IS_NEW_EVENT"
        @JvmField
        val EXTRA_NEW_EVENT_TITLE = PREFIX + "EXTRA_NEW_EVENT_TITLE"
        @JvmField
        val EXTRA_FIRST_DAY_OF_WEEK = PREFIX + "EXTRA_FIRST_DAY_OF_WEEK"
        val EXTRA_EVENT_ASSIGNEES = PREFIX + "EXTRA_EVENT_ASSIGNEES"
    }
}
