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

@AndroidEntryPoint
class EventEditActivity : EditActivity(), RecurrenceOptionsDialog.OnDialogSelectorListener {

    val viewModel: ColorListViewModel by viewModels()

    private var mLoggedAccount: IAccount? = null
    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider
    private var mAiInboxResponse: AiInboxResponseBean? = null
    private var mAiInboxChecked = false
    private var settingsPerFamily: ISettingsPerFamily? = null
    internal lateinit var mBinding: EventEditBinding

    internal lateinit var conPlace: View

    private var mAccountStateBean: AccountStateBean? = null
    private var mAdminRights: FamilyAdminRightEnum? = null

    internal lateinit var calendarBean: CalendarBean
    internal var mNewEventMetaId: MetaId? = null
    private var mPlaceId: MetaId? = null
    private var mEventOccurenceMetaId: MetaId? = null
    private var mEventMasterMetaId: MetaId? = null
    private var mEvent: IEvent? = null
    internal var pickedMedia: Media? = null
    private var mMediaQuota: MediaQuota? = null
    private var mNewPhotoOrVideoUri: Uri? = null
    private var mediaFromFiler: IMedia? = null

    internal var mEventColor: String? = null
    var mEventColorEnum: ColorBean? = null

    var suggestionAdapter: CalendarEventSuggestionsAdapter? = null

    @Volatile
    private var calList: List<CalendarBean> = ArrayList()

    // reports how many events the calendar cleanup deleted
    var resultCleanup: ActivityResultLauncher<Intent> = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra counts as 0, and then no snackbar is shown.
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

    private val mAssigneeOnClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Each member view must carry its account id as a Long tag, or this cast throws.
            val tag = v.tag as Long
            if (mAssigneeAccountIdList.contains(tag)) {
                // The tag is a boxed Long, so this removes the account id by value, not the entry
                // at that index.
                mAssigneeAccountIdList.remove(tag)
            } else {
                mAssigneeAccountIdList.add(tag)
                // selecting every member means the whole family
                if (mAssigneeAccountIdList.size == childCount) {
                    isToAll = true
                    // An empty list together with isToAll stands for the whole family;
                    // updateAttendees highlights the family entry only in that state.
                    mAssigneeAccountIdList.clear()
                } else {
                    isToAll = false
                }
            }
            updateAttendees()
        }
    }

    /**
     * mNewPhotoOrVideoUri must be set before the camera is launched, or a successful result is
     * ignored.
     */
    private val mRequestCameraPhoto = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // use the photo or video taken by the camera
            mNewPhotoOrVideoUri?.let { uri -> setPickedMediaFromUri(uri) }
        }
    }

    private var mOldFamilyScope: String? = null
    private var mDefaultEventDuration: Int = 0
    internal var mExtendedFamily: IExtendedFamily? = null
    /**
     * The uri is null when the picker is closed without a choice.
     */
    var pickVisualMediaActivityResultLauncher: ActivityResultLauncher<PickVisualMediaRequest> = this.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            setPickedMediaFromUri(uri)
        }
    }

    /**
     * Refreshes whatever the result code, so a cancelled import still reloads the inbox state.
     */
    private val mAiImportResultLauncher: ActivityResultLauncher<Intent> = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshAiInboxState()
    }

    private var mEventStartDate: Calendar? = null
    private var mEventEndDate: Calendar? = null
    private var mEventSavedStartDate: Calendar? = null

    private var mEventSavedEndDate: Calendar? = null
    private var mEventTimeZone: TimeZone? = null
    private var mUserEventDurationInMillis: Long = 0
    private var mEventRecurrency: CustomRecurrenceBean? = null
    private var mCountOccurrences: Int = 0
    private var mRecurrenceEndDate: Calendar? = null
    private var mEventReminder: CustomReminderBean? = null
    private var mEventSecondReminder: CustomReminderBean? = null
    private var mEventThirdReminder: CustomReminderBean? = null

    internal var mEventWhere: String? = null
    private var isPrivate = false

    internal var mSomethingHasBeenChanged = false
    private var mValidators: Validators? = null
    private var mClearImage = false

    private var mInOtherCircle: Boolean = false
    private var mDuplicate: Boolean? = null

    private var mFamilyId: String? = null
    private var mFromActivityBar: Boolean? = null
    private var mCalendarFirstDayOfWeek = -1
    private var calendarId: MetaId? = null
    private var isToAll: Boolean = false
    private var childCount = 0
    /**
     * An empty list means no single member is assigned; together with isToAll it means the whole
     * family.
     */
    internal val mAssigneeAccountIdList = ArrayList<Long>(1)
    private var isDefaultColorChosenByUser: Boolean = false
    private var mChosenColor: String? = null
    private var hideDatepickerOnDuplication = false
    private var eventsForSuggestions: ArrayList<EventSuggestionModel>? = null
    /**
     * Read once when the activity is created, so later changes to the app's dark mode do not reach
     * this instance.
     */
    private val needsDarkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode()

    // toggles the whole family as assignee and unselects every single member
    private val mAssigneeFamilyOnClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Per-member selections are dropped first, so the family and single members are never
            // selected together.
            mAssigneeAccountIdList.clear()
            val childCount = mBinding.conAttendeeSelector.childCount
            // The loop also dims the family entry at index 0; the lines after the toggle restore
            // it when isToAll becomes true.
            for (i in 0 until childCount) {
                val childAt = mBinding.conAttendeeSelector.getChildAt(i)
                childAt.findViewById<View>(R.id.imgSelected).visibility = View.GONE
                childAt.findViewById<View>(R.id.avatar).alpha = 0.4f
            }
            // Toggled only after the reset, so a second tap turns the family off and leaves nobody
            // selected.
            isToAll = !isToAll
            val avatar = v.findViewById<View>(R.id.avatar)
            if (isToAll) {
                avatar.alpha = 1f
                v.findViewById<View>(R.id.imgSelected).visibility = View.VISIBLE
            } else {
                avatar.alpha = 0.4f
                v.findViewById<View>(R.id.imgSelected).visibility = View.GONE
            }
            applyEventColor()
        }
    }

    private val mTextChangedListener: TextWatcher = object : TextWatcher {
        // Any keystroke marks the form as changed, even one that restores the earlier text.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mSomethingHasBeenChanged = true
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    private var mAllEvents: List<IEvent>? = null

    /**
     * Child 0 is the family entry and the others are members tagged with account ids. Selected
     * avatars use full alpha and unselected ones use 0.4.
     */
    private fun updateAttendees() {
        val topAvatar: View
        topAvatar = mBinding.conAttendeeSelector.getChildAt(0).findViewById(R.id.avatar)
        val imgSelected = mBinding.conAttendeeSelector.getChildAt(0).findViewById<ImageView>(R.id.imgSelected)

        // The family entry shows as selected only when no single member is chosen and isToAll is
        // set.
        if (mAssigneeAccountIdList != null && mAssigneeAccountIdList.isEmpty() && isToAll) {
            topAvatar.alpha = 1f
            imgSelected.visibility = View.VISIBLE
        } else {
            topAvatar.alpha = 0.4f
            imgSelected.visibility = View.GONE
        }

        val childCount = mBinding.conAttendeeSelector.childCount

        // Starts at 1 so the family entry is not matched against account ids.
        for (i in 1 until childCount) {
            val attender = mBinding.conAttendeeSelector.getChildAt(i)
            val imgSelected = attender.findViewById<ImageView>(R.id.imgSelected)
            // A nullable cast, so a child without a tag is never in the list and stays unselected.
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
        applyEventColor()
    }

    private var mKeyboardVisible = false

    companion object {
        /**
         * The request codes are all distinct so that returning results can be told apart.
         */
        private const val REQUEST_PERMISSION_STORAGE_FOR_PHOTO = 945
        private const val REQUEST_PICK_MEDIAS = 6
        private const val REQUEST_PICK_PLACE = 0
        private const val REQUEST_SELECT_COLOR = 1
        private const val REQUEST_SELECT_PRIVACY = 7
        private const val REQUEST_SET_END_RECURRENCY = 4
        private const val REQUEST_SET_RECURRENCY = 3
        private const val REQUEST_SET_REMINDER = 2
        private const val REQUEST_SET_SECOND_REMINDER = 5
        private const val REQUEST_SET_THIRD_REMINDER = 8

        /**
         * Extra keys are prefixed with the class name so they cannot clash with keys from other
         * screens.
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
