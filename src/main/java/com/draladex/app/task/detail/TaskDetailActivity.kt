/*
 * Shows one task and lets the user edit it, with changes held locally until they are saved. The
 * task is loaded together with account state, premium rights, task lists, recipes, dishes, the
 * media quota and the family settings, all through one cache request in retrieveObject. The screen
 * is then filled in onDataLoaded. Each edit (title, description, due date, reminder, recurrence,
 * assignees, list, category, quantity, attachments) is written into mTaskObject.originalTask and
 * raises mSomethingHasBeenChanged. onSave turns that state into a single taskUpdate call, either
 * when leaving the screen or at once without leaving. Child screens report back through
 * onActivityResult by request code, and mSkipReload stops the next data pass from redrawing what
 * the user just changed. With a non-negative occurrence index the screen is read-only and offers a
 * button that opens the task itself.
 */
package com.draladex.app.task.detail

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.draladex.R
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.task.list.components.QuantityBottomSheet
import com.draladex.applicationmanagement.NotificationManager
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TaskDetailBinding
import com.draladex.featureflag.FeatureFlagProvider
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.BitmapUtil
import com.draladex.util.IntentUtil
import com.draladex.util.media.Media
import com.draladex.util.media.MediaLocalOrServer
import com.draladex.widget.BounceInterpolator
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaQuota
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import com.draladex.app.common.detail.CommentableDetailActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject
import android.content.Context
import android.media.MediaPlayer
import android.view.Menu
import androidx.core.content.ContextCompat
import com.draladex.app.event.extensions.setFirstDayOfWeekFromCalendarSettings
import com.draladex.app.task.list.CustomQuantitiesViewModel
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.featureflag.BooleanFeatureFlag
import com.draladex.util.DateTimeUtil
import com.draladex.util.html.HtmlUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.common.IComment
import com.dranero.fiz.api.common.UserActionEnum
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.api.wall.MoodEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Date
import java.util.SortedSet
import java.util.TreeSet
import kotlin.math.ln
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import com.draladex.app.event.edit.recurrency.StandardRecurrenceEnum
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.app.photo.viewer.PhotoViewerActivity
import com.draladex.dataextensions.getIconOrSystemIcon
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.util.EnvironmentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.PictureUtil
import com.draladex.util.SerializationUtil
import com.draladex.util.StringUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.DialogUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.task.AssigneeBean
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.codec.impl.types.FizDate
import java.io.Serializable
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView.BufferType
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.views.GenericBottomSheetMenuDialog
import com.draladex.app.common.views.OverQuotaBottomSheet
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerSelectorDialog
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import com.draladex.app.premium.Features
import com.draladex.app.task.detail.assigneeSelector.AssigneesSelectorActivity
import com.draladex.util.IoUtil
import com.draladex.util.media.MediaUtil
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.ImageView
import com.draladex.GlideApp
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.dialog.MediaDetailsDialog
import com.draladex.app.filer.FilerActivity
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity
import android.view.MenuItem
import android.app.Activity
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.event.edit.endrecurrency.EndRecurrencyActivity
import com.draladex.app.event.edit.recurrency.RecurrencyActivity
import com.draladex.app.reminder.ReminderActivity
import com.draladex.app.task.category.selector.CategorySelectorActivity
import com.draladex.crashlytics.CrashlyticsHelper
import java.util.HashSet
import android.app.DatePickerDialog
import android.widget.DatePicker
import com.draladex.util.dialog.NewDialogUtil
import java.util.ArrayList
import android.text.TextUtils
import android.text.format.DateFormat
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.util.RequestWithDialog
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.dranero.fiz.api.event.ReminderUnitEnum
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draladex.backend.event.TaskManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Hilt-injected detail screen for a TaskBean, built on the commentable detail base class. It also
 * registers itself as a write-back observer on its cache requests. The completion toggle goes
 * straight to taskMarkComplete. Every other edit goes through onSave.
 */
@AndroidEntryPoint(CommentableDetailActivity::class)
class TaskDetailActivity : Hilt_TaskDetailActivity<TaskBean>(), com.draladex.backend.cache.impl2.IWriteBackObserver {

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    companion object {

        /**
         * The REQUEST_* values in this block overlap with one another by design. onActivityResult
         * matches on REQUEST_TASK_CATEG, REQUEST_REMINDER, REQUEST_TASK_LIST,
         * REQUEST_SELECT_CATEGORY, REQUEST_RECURRENCY, REQUEST_END_RECURRENCY, REMOVE_TASK_PICTURE
         * and SELECT_MEDIA_REQUEST_CODE. The launch sites use other names or plain literals that
         * carry the same numbers, so each launching value and its matching case must stay equal.
         */
        const val REQUEST_CHANGE_TASK_CATEGORY = 65
        const val REQUEST_SET_REMINDER = 67
        const val REQUEST_SET_ASSIGNEES = 68
        const val REQUEST_CATEGORY = 69
        private const val REQUEST_PICK_MEDIAS = 70
        private const val REQUEST_VIEW_MEDIA = 71
        private const val REQUEST_SET_RECURRENCY = 72
        private const val REQUEST_SET_END_RECURRENCY = 73

        /**
         * Every key below starts with the fully qualified class name plus a dot. Keys that add
         * their own leading dot end up with two dots in a row. Senders must therefore pass these
         * constants and never retype the strings.
         */
        private val PREFIX: String = TaskDetailActivity::class.java.getName() + '.'
        /**
         * Intent action that makes onDataLoaded mark the task complete once. It clears the action
         * so a later reload does not repeat it.
         */
        @JvmField
        val ACTION_MARK_COMPLETED: String = PREFIX + "ACTION_MARK_COMPLETED"
        /**
         * Intent action that makes onDataLoaded move an existing due date forward by one day,
         * once.
         */
        @JvmField
        val ACTION_POSTPONE: String = PREFIX + "ACTION_POSTPONE"

        /**
         * Extra carrying the MetaId of the task list. When it is absent, the list id is taken from
         * the loaded task.
         */
        @JvmField
        val CATEGORY_METAID_EXTRA: String = PREFIX + ".CATEGORY_METAID_EXTRA"

        /**
         * Extra with the occurrence index. Its key text reads TASK_RECURRENT_INDEX, which differs
         * from the constant name. Any value other than -1 opens the screen read-only for that
         * occurrence.
         */
        @JvmField
        val TASK_OCCURRENCE_INDEX: String = PREFIX + ".TASK_RECURRENT_INDEX"
        /**
         * The occurrence date, already formatted as a string, shown as-is on the due date button.
         */
        @JvmField
        val TASK_OCCURRENCE_DATE: String = PREFIX + ".TASK_OCCURRENCE_DATE"
        /**
         * When true, the due date is drawn in the overdue colour whatever the computed state says.
         */
        @JvmField
        val TASK_OCCURRENCE_OVERDUE: String = PREFIX + ".TASK_OCCURRENCE_OVERDUE"
        /**
         * Drives the checkbox and the strike-through for an occurrence, in place of the task's own
         * completion state.
         */
        @JvmField
        val TASK_OCCURRENCE_COMPLETED: String = PREFIX + ".TASK_OCCURRENCE_COMPLETED"

        /**
         * One span instance shared by every title strike-through set in populateTitle.
         */
        private val STRIKE_THROUGH_SPAN = StrikethroughSpan()

        /**
         * Result code for the ACTION_OPEN_DOCUMENT picker started with the literal 70 in
         * onPhotoPickerClicked.
         */
        private const val SELECT_MEDIA_REQUEST_CODE = 70
        const val REQUEST_TASK_CATEG = 65
        const val REQUEST_SELECT_CATEGORY = 69
        const val REQUEST_REMINDER = 67
        const val REQUEST_TASK_LIST = 68
        const val REQUEST_RECURRENCY = 72
        const val REQUEST_END_RECURRENCY = 73
        const val REMOVE_TASK_PICTURE = 71

        /**
         * Tells showWarningAlert which picker to reopen after the recurrence warning is accepted.
         * onDueDateTimeClick and onRecurrenceClick pass the literals 1 and 2, which match the
         * second and third values.
         */
        private const val WARNING_DUE_DATE_DATE_TYPE = 0
        private const val WARNING_DUE_DATE_TIME_TYPE = 1
        private const val WARNING_RECURRENCE_TYPE = 2

        /**
         * Launch-side codes. They equal REQUEST_REMINDER, REQUEST_SELECT_CATEGORY,
         * REQUEST_RECURRENCY and REQUEST_END_RECURRENCY, which onActivityResult checks.
         */
        private const val REMINDER_REQUEST = 67
        private const val CATEGORY_SELECTOR_REQUEST = 69
        private const val EVENT_RECURRENCY_REQUEST = 72
        private const val EVENT_END_RECURRENCY_REQUEST = 73
    }

    /**
     * Filled inside the nested request in retrieveObject from the cached results. They stay null
     * until the first load completes.
     */
    private var mAccountStateBean: AccountStateBean? = null
    private var mLoggedAccount:    IAccount? = null
    private var mLoggedAdminRight: FamilyAdminRightEnum? = null
    private var mMediaQuota:       MediaQuota? = null

    /**
     * When true, the next onDataLoaded stops right after refreshing the ViewModel task and resets
     * the flag. This keeps fields edited locally from being overwritten by a reload. It is set
     * before opening child screens and after local saves.
     */
    private var mSkipReload = false
    /**
     * Passed to taskUpdate. It is set once every attachment has been removed, whether from the
     * preview menu or from the photo viewer result.
     */
    private var mClearImage = false
    private lateinit var mBinding: TaskDetailBinding

    /**
     * Category picked in this session. While it is null, the task's own taskCategoryId is
     * displayed and null is sent to taskUpdate.
     */
    private var newTaskCategory: MetaId? = null
    /**
     * Dirty flag read by onSave. No request is sent while it is false, and onSave clears it before
     * sending.
     */
    internal var mSomethingHasBeenChanged: Boolean = false
    /**
     * Account ids of the assignees. When the task is for everyone, the list holds only the family
     * id, and populateAssignees recognises that shape.
     */
    private var mAssigneeAccountIdList = ArrayList<Long>(1)
    private var mListOfTaskList      : List<ITaskList>? = null
    /**
     * Current task list of the task, from the intent extra, from the task itself, or from the list
     * selector.
     */
    private var mTaskListMetaId      : MetaId? = null
    private var mCategoryName        : String? = null

    /**
     * ViewModel holding the working copy of the task. Because it lives in a ViewModel, edits
     * survive a configuration change.
     */
    lateinit var mTaskObject : TaskViewModel

    /**
     * Set from the notification extra. It makes retrieveObject also clear the launchpad list
     * notification.
     */
    private var comesFromNotification = false

    /**
     * Completion, recurrence, overdue and display-date view of the working task. It is recomputed
     * by calculateAndSetOverdue and read by the completion listener and populateTitle.
     */
    var taskWithRecInfo: TaskBeanCalculated? = null

    /**
     * True when the loaded task already had a recurrence. Date, time and recurrence edits then
     * show a warning first, unless it was already approved.
     */
    private var wasAlreadyRecurrent   = false
    /**
     * Set by the first attachment change. From then on, reloads keep the local attachment order
     * and only append server items not yet present.
     */
    private var preserveAttachmentUiState = false

    var snackbar: Snackbar? = null
    private var mDishesMap: Map<MetaId, DishBean>? = null
    private var mRecipesMap: Map<MetaId, RecipeBean>? = null
    private var mRecipe: RecipeBean? = null

    /**
     * Starts from the stored preference to hide the recurring-task warning. It becomes true for
     * this screen once the warning is answered with OK or Never.
     */
    private var mRecurrentChangeApproved = AppPrefsHelper.get(this).hideRecurrentTaskWarning
    /**
     * Recurrence being edited. It is rebuilt from the task on load and replaced by the recurrence
     * screen's result.
     */
    private var mRecurrenceBean     : CustomRecurrenceBean? = null
    /**
     * End date of the recurrence. Null means no end date. It may coexist with mCountOccurrences.
     */
    private var mRecurrenceEndDate  : Calendar? = null
    /**
     * Possible due date for recurrence setup
     */
    private var mDueDate            : Calendar? = null
    /**
     * Premium right for repeating tasks. It stays KO_PREMIUM until the account state loads.
     * KO_PREMIUM shows the premium lock and routes recurrence clicks to the premium offer.
     */
    private var repeatingTasksRightFlag: PremiumRightFlagEnum? = PremiumRightFlagEnum.KO_PREMIUM

    /**
     * -1 means the task itself. Any other value means a single occurrence opened from the
     * calendar, and then editing, comments and completion are disabled.
     */
    private var mTaskOccurrenceIndex = -1
    private var mOccurrenceDate: String? = null
    private var mOccurrenceOverdue = false
    private var mOccurrenceCompleted = false
    /**
     * Number of occurrences after which the recurrence ends. 0 means no count limit.
     */
    private var mCountOccurrences: Int = 0

    /**
     * -1 until the family settings load. After that it is passed to the date picker and the
     * recurrence screens.
     */
    private var mCalendarFirstDayOfWeek = -1
    /**
     * Reminder being edited. Null means none. onSave and several handlers substitute a "none"
     * CustomReminderBean for it.
     */
    private var mReminderBean: CustomReminderBean? = null
    /**
     * Description as it was when the field was filled. The description watcher compares against it
     * to decide whether anything changed.
     */
    private var originalDescription: String? = null

    /**
     * Request code passed along when the camera option has to ask for the STORAGE permission.
     */
    val REQUEST_PERMISSION_STORAGE_FOR_PHOTO = 945

    /**
     * Every attachment kept on the task, sent as a whole to taskUpdate. Its size is capped by
     * maxAttachments(), and the first entry is the one shown as the large preview.
     */
    private val attachedMediaList: MutableList<MediaLocalOrServer> = ArrayList<MediaLocalOrServer>() //keep the order!
    /**
     * URIs of removed attachments. When a reload arrives, incoming server media whose pictureUrl
     * is listed here is dropped, so it does not reappear.
     */
    private val deletedMediaUris: MutableList<Uri> = ArrayList<Uri>()

    /**
     * Launched from the "media library" option. A null uri means the user backed out, and nothing
     * is added.
     */
    var pickVisualMediaActivityResultLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                setPickedMediaFromUri(uri)
            }
        }

    // Picks up the photo or video written by the camera app to mNewPhotoOrVideoUri
    private val mRequestCameraPhoto: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // The camera writes to the URI handed over in EXTRA_OUTPUT, so the result intent
                // itself is not read.
                if (mNewPhotoOrVideoUri != null) {
                    setPickedMediaFromUri(mNewPhotoOrVideoUri!!)
                }
            }
        }

    // Toggles the completion of the task, animating the parent of the clicked view
    private val mCompleteOnClickListener = View.OnClickListener { v ->
        if (mTaskObject.originalTask == null) {
            // Ignored until the task has loaded, because setComplete needs its metaId.
            return@OnClickListener
        }
        // The animation runs on the row that contains the clicked control, not on the control
        // itself.
        val view = v.parent as View
        // A task counts as done if either the computed view or the raw task says so. That choice
        // only selects which animation plays.
        val alreadyCompleted = taskWithRecInfo?.isCompleted == true || mTaskObject.originalTask?.complete == true
        if (!alreadyCompleted) {
            // Marking as done plays a pop sound with a bouncing shrink-grow. Un-marking just
            // fades.
            playSound(R.raw.sound_pop, v.context)
            val animation = AnimationUtils.loadAnimation(v.context, R.anim.shrink_grow_from_center)
            animation.interpolator = BounceInterpolator(0.15, 15.0)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
            })
            view.startAnimation(animation)
        } else {
            val animation = AnimationUtils.loadAnimation(v.context, android.R.anim.fade_out)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
            })
            view.startAnimation(animation)
        }
        // The new state is the opposite of taskWithRecInfo alone, with null treated as not
        // completed. Example: taskWithRecInfo still null sends complete=true.
        setComplete(mTaskObject.originalTask, !(taskWithRecInfo?.isCompleted ?: false))
    }

    /**
     * Output URI prepared by launchAttachFromCamera. It is read back when the camera returns.
     */
    private var mNewPhotoOrVideoUri: Uri? = null
    private var mediaFromFiler: IMedia? = null
    private var pickedMedia: Media? = null

    /**
     * Computed in onDataLoaded from three premium flags. It sets the attachment limit and the lock
     * icon.
     */
    private var isPremium:          Boolean = false
    /**
     * True for family admins, and otherwise only for the task's author. It gates attachment
     * changes and the "change" and "delete" menu entries.
     */
    private var canEdit:            Boolean = false


    private var categorSelectorDialog: TaskCategorySelectorActivity? = null
    /**
     * Categories of the current list's type, filled asynchronously by the sub-request in
     * retrieveObject.
     */
    private var taskcategList: List<TaskCategoryBean>? = null

    /**
     * Runs before loading. It reads the occurrence extras and the family scope from the intent so
     * that the scoped reads in retrieveObject already use them.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        mTaskObject = ViewModelProvider(this).get(TaskViewModel::class.java)
        // The occurrence extras are read only when the intent has extras. Otherwise they keep
        // their defaults: index -1, not completed, not overdue.
        if (intent.extras != null) {
            comesFromNotification = intent.extras?.getBoolean(NotificationManager.EXTRA_FROM_NOTIFICATION) ?: false
            mTaskOccurrenceIndex = intent.getIntExtra(TASK_OCCURRENCE_INDEX, -1)
            mOccurrenceDate = intent.getStringExtra(TASK_OCCURRENCE_DATE)
            mOccurrenceCompleted = intent.getBooleanExtra(TASK_OCCURRENCE_COMPLETED, false)
            mOccurrenceOverdue = intent.getBooleanExtra(TASK_OCCURRENCE_OVERDUE, false)
            // Switches the global family scope to the one named in the intent before any request
            // is built.
            if (IntentUtil.getFamilyScope(intent) != null) {
                MultiFamilyManager.get().setFamilyScope(IntentUtil.getFamilyScope(intent))
            }
        }
        // Removes the posted notification for this task, keyed by the string form of its metaId.
        NotificationManager.clearNotification(this, NotificationManager.NotificationKind.TASK, metaId.toString())
        // The typed getSerializableExtra overload is used only above API 33. At 33 and below, the
        // untyped call with a safe cast runs, and any other type yields null.
        mTaskListMetaId = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(CATEGORY_METAID_EXTRA, MetaId::class.java)
        } else {
            intent.getSerializableExtra(CATEGORY_METAID_EXTRA) as? MetaId
        }
    }

    /**
     * Inflates the data-bound layout and sets up the Compose host for the quantity sheet, then the
     * toolbar and the completion snackbar. Only after that does it let the base class continue.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.task_detail)
        // The sheet is shown whenever showQuantityBottomSheet is true and starts from the task in
        // taskAsFlow. With no quantity it starts at 0 in the unit "pc".
        mBinding.composeView.setContent {
            val showQuantityBottomSheet = mTaskObject.showQuantityBottomSheet.collectAsState()
            val task by mTaskObject.taskAsFlow.collectAsState()
            if (showQuantityBottomSheet.value) {
                // On save the new quantity and unit go into the ViewModel fields and into the
                // working task. The flow is re-emitted and the pill is redrawn. The change is then
                // sent at once with onSave(false), so the screen stays open.
                QuantityBottomSheet(
                    onDismiss = { mTaskObject.showHideQuantityBottomSheet(false) },
                    quantity = task?.quantity ?: 0f,
                    unit = task?.unit ?: "pc",
                    onSave = { newQuantity, newUnit ->
                        mTaskObject.newQuantity = newQuantity
                        mTaskObject.newUnit = newUnit
                        mTaskObject.quantityEdited = true
                        mTaskObject.originalTask?.setQuantity(newQuantity)
                        mTaskObject.originalTask?.setUnit(newUnit)
                        mTaskObject.setTask(mTaskObject.originalTask)
                        renderQuantityPill()
                        mSomethingHasBeenChanged = true
                        onSave(false)
                        mTaskObject.showHideQuantityBottomSheet(false)
                    }
                )
            }
        }
        // Back arrow tinted with the action bar colour through a SRC_ATOP colour filter.
        setSupportActionBar(findView(R.id.toolbar) as Toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            val drawable: Drawable = BitmapUtil.getDrawable(resources, R.drawable.abc_ic_ab_back_material, null)
            drawable.setColorFilter(
                ResourcesCompat.getColor(resources, R.color.actionBar_uparrow, null),
                PorterDuff.Mode.SRC_ATOP
            )
            actionBar.setHomeAsUpIndicator(drawable)
        }
        // Snackbar with the "marked as complete" text, shown for 6000 ms. Its OK action dismisses
        // whatever snackbar is held in the field.
        val snackbar = Snackbar.make(
            mBinding.scrMain,
            resources.getString(R.string.task_detail_markedAsCompleteToast),
            6000
        ).setAction(resources.getString(R.string.common_ok)) {
            this.snackbar?.dismiss()
        }
        this.snackbar = snackbar
        // White message text and a 14sp action button. Both views are looked up by the Material
        // snackbar ids.
        if (snackbar != null) {
            val snackbarView: View = snackbar.view
            val textView = snackbarView.findViewById<View>(R.id.snackbar_text) as AppCompatTextView
            val actionButton = snackbarView.findViewById<View>(R.id.snackbar_action) as AppCompatButton
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textView.setTextColor(Color.WHITE)
        }
        // The base class is called last because it expects the content view and binding to exist.
        super.onInitViews(savedInstanceState)
    }

    /**
     * Plays a raw sound once. The player is released when playback completes.
     */
    private fun playSound(id: Int, context: Context) {
        val player = MediaPlayer.create(context, id)
        player.setOnCompletionListener { player.release() }
        // 1 - ln(85)/ln(100) ≈ 1 - 4.443/4.605 ≈ 0.035, so both channels play at roughly 3.5%
        // volume.
        val volume = 1f - (ln(85.0) / ln(100.0)).toFloat()
        player.setVolume(volume, volume)
        player.start()
    }

    /**
     * Fills the "posted by" or "updated by" line from the last action's author and relative date.
     * It returns quietly while the family is not loaded.
     */
    override fun populateDetails() {
        val family = family ?: return
        // CREATED picks the "posted by" string, and any other last action picks "updated by".
        val resId =
            if (`object`?.lastAction == UserActionEnum.CREATED) R.string.common_detail_postedBy else R.string.common_detail_updatedBy
        val profile = family.getProfile(`object`?.lastActionAuthor)
        val date = `object`?.lastActionDate?.let {
            DateTimeUtil.formatRelativeDateTime(
                this, it.time
            )
        }
        txtDetails!!.text = (HtmlUtil.fromHtml(this, resId, profile.firstName, date))
        txtDetails!!.visibility = View.VISIBLE
        mBinding.conTxtDetailsContainer.visibility = View.VISIBLE
    }

    /**
     * Comments for the base class, re-sorted by their natural order in a TreeSet.
     */
    override fun getComments(): SortedSet<out IComment> =
        TreeSet(`object`?.comments)
    /**
     * Reactions per account. It is empty when no object is loaded.
     */
    override fun getMoodMap(): Map<Long, Set<MoodEnum>> =
        `object`?.moodMap ?: HashMap()
    override fun getObjectAccountId(): Long? =
        `object`?.accountId

    /**
     * Tints every menu icon the base class adds with black_85. Items without an icon are skipped.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val prepareOptionsMenu = super.onPrepareOptionsMenu(menu)
        val menuSize = menu.size()
        for (i in 0 until menuSize) {
            val item = menu.getItem(i)
            val icon: Drawable = item.icon ?: continue
            item.icon = BitmapUtil.getTintedDrawableWithColor(icon, ContextCompat.getColor(this, R.color.black_85))
        }
        return prepareOptionsMenu
    }

    /**
     * Queues every read the screen needs on one cache request and returns the task result. A
     * nested request runs once those reads resolve: it copies them into fields and starts a
     * second, independent sub-request for the task categories. A non-null nested result calls
     * notifyDataLoaded, and failures from either level go to onLoadDataException.
     */
    override fun retrieveObject(
        dataAccess: DataAccess, cacheRequest: CacheRequest, cacheControl: CacheControl
    ): CacheResult<TaskBean>? {
        val apiClientRequest = DataAccessFactory.getClientRequestFromCacheRequest(cacheRequest)
        // Opened from a notification: it records a click on the LIST section of the launchpad and
        // refreshes the launchpad from the network.
        if (comesFromNotification) {
            //clear launchpad notification
            val launchpadStub = apiClientRequest.getStub(
                ILaunchpadApiFutured::class.java
            )
            launchpadStub.clicksection(SectionEnum.LIST, Date())
            dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK)
        }
        // These reads only register results on cacheRequest. Their current values are read later,
        // inside the nested request.
        val accountStateResult = dataAccess.getAccountState(cacheRequest, cacheControl)
        val recipeListResult = dataAccess.getMealPlannerRecipeList(
            cacheRequest, cacheControl, MultiFamilyManager.get().familyScope
        )
        val dishListResult = dataAccess.getMealPlannerDishList(
            cacheRequest, cacheControl, MultiFamilyManager.get().familyScope
        )
        val taskListListResult = dataAccess.getListOfTaskList(
            cacheRequest, cacheControl, MultiFamilyManager.get().familyScope
        )
        val settingsPerFamilyResult = dataAccess.getSettingsPerFamily(
            cacheRequest, cacheControl, MultiFamilyManager.get().familyScope
        )
        val mediaQuotaResult = dataAccess.getMediaQuota(
            cacheRequest, cacheControl, MultiFamilyManager.get().familyScope
        )
        val loggedAccountResult = dataAccess.getLoggedAccount(cacheRequest, cacheControl)
        // Admin rights always use CACHE_AND_NETWORK_IF_STALE. They use the intent's family scope
        // when one is given, and otherwise the global scope.
        val loggedAdminRightResult = dataAccess.getLoggedAdminRight(
            cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, IntentUtil.getFamilyScope(
                intent
            ) ?: MultiFamilyManager.get().familyScope
        )
        // Runs when the queued reads have results. Everything here writes activity fields that
        // onDataLoaded reads afterwards.
        val request = cacheRequest.setNestedRequest { nestedCacheControl ->
            mAccountStateBean = accountStateResult.current
            mLoggedAccount = loggedAccountResult.current
            mLoggedAdminRight = loggedAdminRightResult.current

            // Throws if the account state is missing. The media quota and the repeating-tasks
            // right are taken from it.
            mAccountStateBean!!.premium.let {
                mMediaQuota = mediaQuotaResult.current
                repeatingTasksRightFlag = it.recurringTask
            }

            val dishList = dishListResult.current
            val recipeList = recipeListResult.current
            mListOfTaskList = taskListListResult.current
            // Indexes dishes and recipes by metaId so onDataLoaded can resolve a task's refId.
            // When two entries share an id, the last one wins.
            val dishMap: MutableMap<MetaId, DishBean> = HashMap()
            for (dish in dishList) {
                dishMap[dish.metaId] = dish
            }
            mDishesMap = dishMap
            val recipesMap: MutableMap<MetaId, RecipeBean> = HashMap()
            for (recipe in recipeList) {
                recipesMap[recipe.metaId] = recipe
            }
            mRecipesMap = recipesMap

            // Only mTaskListMetaId from the intent is known at this point. The fallback to the
            // task's own list happens later, in onDataLoaded. Without the extra, the type is null
            // and no categories are requested here.
            val currentTaskListType =
                mListOfTaskList?.firstOrNull { it.metaId == mTaskListMetaId }?.taskListType
            // A separate request, not attached to cacheRequest. Its results arrive on their own.
            val subRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            dataAccess.getListOfTaskList(
                subRequest, nestedCacheControl, MultiFamilyManager.get().familyScope
            )
            // Categories are fetched by list type. For OTHER lists the list id is also passed, and
            // for every other type it is null.
            if (currentTaskListType != null) {
                val res = dataAccess.getTaskCategoriesList(
                    subRequest,
                    cacheControl,
                    MultiFamilyManager.get().familyScope,
                    currentTaskListType,
                    null,
                    if (currentTaskListType == TaskListTypeEnum.OTHER) mTaskListMetaId else null
                )
                // Only the field is updated when the categories arrive. The displayed category is
                // redrawn by the next showTaskCateg call.
                subRequest.onResult { data -> taskcategList = res.current }
            }

            // Applies the family calendar settings to a Calendar, then keeps only the first day of
            // the week it ends up with.
            val calendarNowInSettingsTimezone = Calendar.getInstance()
            mCalendarFirstDayOfWeek = calendarNowInSettingsTimezone
                .setFirstDayOfWeekFromCalendarSettings(settingsPerFamilyResult.current)
                .firstDayOfWeek

            // The activity observes write-backs on the sub-request. The returned sub-request
            // becomes the nested result.
            subRequest.addObserver(this@TaskDetailActivity)
            subRequest
        }
        // A null result does not trigger notifyDataLoaded.
        request.onResult { data ->
            if (data != null) {
                notifyDataLoaded()
            }
        }
        request.onException { e -> onLoadDataException(e) }
        // Errors on the outer request are routed to the same handler as errors on the nested one.
        cacheRequest.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(data: Boolean?) {}
            override fun onException(e: Exception) {
                onLoadDataException(e)
            }
        })
        //we can observe the parent CacheRequest
        cacheRequest.addObserver(this)

        // Switch to the server-side task id when one is known for this client id
        val serverKeyResult = dataAccess.getServerKeyFromClientModifId<TaskBean>(metaId.toString())
        // The server key is looked up by the string form of the current metaId. When one is found,
        // metaId is replaced before the task is read.
        if (serverKeyResult != null) {
            metaId = (serverKeyResult.current as TaskBean).metaId
        }
        // The task read is queued last, with the possibly swapped metaId.
        return dataAccess.getTask(cacheRequest, cacheControl, metaId)
    }

    /**
     * Shows the category block and binds the category matching newTaskCategory, or else the task's
     * own category id. When no loaded category matches, it binds a placeholder with the empty
     * MetaId and the "uncategorized" name and emoji.
     */
    private fun showTaskCateg() {
        mBinding.conTaskCategoryBlock.visibility = View.VISIBLE
        // The session choice takes precedence over the stored category id. Before taskcategList
        // arrives, the placeholder is bound.
        val currentCategory =
            taskcategList?.firstOrNull { it.metaId == (newTaskCategory ?: mTaskObject.originalTask?.taskCategoryId) }
                ?: TaskCategoryBean().apply {
                    metaId = MetaId.`$EMPTY`
                    name = getString(R.string.common_uncategorized)
                    emoji = getString(R.string.common_emoji_uncategorized)
                }


        Log.d("onDataLoaded $currentCategory")

        mBinding.taskCategory = currentCategory
    }

    /**
     * Redraws the quantity pill text and add-icon from the working task. When the feature flag is
     * off, it hides the container. Otherwise it leaves the container's visibility as onDataLoaded
     * set it.
     */
    private fun renderQuantityPill() {
        val isEnabled = featureFlagProvider.checkBooleanFlag(BooleanFeatureFlag.LISTS_QUANTITIES)
        if (!isEnabled) {
            mBinding.quantityBtnContainer.visibility = View.GONE
            return
        }

        val quantity = mTaskObject.originalTask?.quantity ?: 0f
        val unitCode = mTaskObject.originalTask?.unit
        // Example: quantity 2 with unit null shows the translated text for 2 "pc" and hides the
        // add icon. Quantity 0 shows the picker title and the add icon.
        if (quantity > 0f) {
            mBinding.txtQuantity.text =
                "${CustomQuantitiesViewModel.getTranslatedUnitIfAvailable(quantity, unitCode ?: "pc")}"
            mBinding.icAddQuantity.visibility = View.GONE
        } else {
            mBinding.txtQuantity.text = getString(R.string.list_item_quantity_picker_title)
            mBinding.icAddQuantity.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the screen from the loaded task. It first sets premium, edit rights and category,
     * makes the working copy once and re-emits it. When mSkipReload is set, it stops there.
     * Otherwise it rebuilds due date, reminder, recurrence, recipe, assignees, attachments,
     * completion, list, title, description and occurrence mode, in that order.
     */
    override fun onDataLoaded() {
        super.onDataLoaded()
        // Any one of the three premium flags counts. The result decides whether attachments are
        // capped at 1 or 10.
        val premiumRights = mAccountStateBean?.premium
        if (premiumRights != null) {
            isPremium = premiumRights.isFWPremiumPopup || premiumRights.isOrangePremiumPopup || premiumRights.getIsDTelecomPremium()
        }
        // Without a family the spinner stays on and the screen waits for a later load.
        if (family == null) {
            setLoading(true)
            return
        }
        // Admins can always edit. Other users can edit only when they are the task's author.
        canEdit = if (!FamilyAdminRightEnum.isAdmin(mLoggedAdminRight)) {
            mTaskObject.originalTask?.accountId == mLoggedAccount?.accountId
        } else {
            true
        }
        // Runs before the working copy below is made, so the lookup sees whichever originalTask
        // the ViewModel already holds.
        showTaskCateg()
        // A deep copy made by serialising and deserialising the loaded object, and made only once.
        // Later reloads leave local edits in originalTask untouched.
        if (mTaskObject.originalTask == null) {
            mTaskObject.originalTask = SerializationUtil.deserialize(
                SerializationUtil.serialize(getObject())
            ) as TaskBean?
        }
        // The freshly loaded object, not the working copy, is what the quantity sheet starts from.
        mTaskObject.setTask(getObject())
        // Without a list id from the intent, the task's own list is used from now on.
        if (mTaskListMetaId == null) {
            mTaskListMetaId = mTaskObject.originalTask?.taskListId
        }
        // Early return after the refresh above. The remaining fields keep their on-screen state.
        if (mSkipReload) {
            mSkipReload = false
            return
        }
        // An "empty" FizDate is the stored form of "no due date" and is treated like null.
        val dueDate = mTaskObject.originalTask?.dueDate
        if (dueDate != null && !FizDate.isDateEmpty(dueDate)) {
            mDueDate = Calendar.getInstance().apply {
                time = dueDate
            }
            mBinding.icoRemoveDueDate.visibility = View.VISIBLE
            mBinding.btnDueDateTime.visibility = View.VISIBLE
            mBinding.conReminder.visibility = View.VISIBLE
            // Postpone acts once: the action is cleared, the due date moves one day (for example
            // the 10th at 09:00 becomes the 11th at 09:00), the change is marked, and mSkipReload
            // is set.
            if (intent?.action != null && intent.action == ACTION_POSTPONE) {
                intent.action = null
                mDueDate?.add(Calendar.DAY_OF_YEAR, 1)
                mTaskObject.originalTask?.dueDate = mDueDate?.time
                mSomethingHasBeenChanged = true
                mSkipReload = true
            }

            // Compares the descriptor with NONE. A missing descriptor therefore also counts as
            // already recurrent.
            wasAlreadyRecurrent = mTaskObject.originalTask?.recurrencyDescriptor?.recurrency != RecurrencyEnum.NONE

            // Must run before the recurrence check below, because it is what sets taskWithRecInfo.
            calculateAndSetOverdue()

            // A reminder of type NONE clears the text and removes the clear icon. For an
            // occurrence, the whole reminder row is hidden.
            if (mTaskObject.originalTask?.reminder != null) {
                mReminderBean = CustomReminderBean(mTaskObject.originalTask?.reminder, true, thiz, true, false)
                val reminderType = mReminderBean?.reminderType
                if (reminderType == ReminderTypeEnum.NONE) {
                    if (mTaskOccurrenceIndex != -1) {
                        mBinding.conReminder.visibility = View.GONE
                    } else {
                        mBinding.txtReminder.text = null
                    }
                    mBinding.icoRemoveReminder.visibility = View.GONE
                } else {
                    mBinding.txtReminder.text = mReminderBean?.reminderLabel
                    mBinding.icoRemoveReminder.visibility = View.VISIBLE
                }
            } else {
                mBinding.icoRemoveReminder.visibility = View.GONE
            }

            // Relies on the taskWithRecInfo that calculateAndSetOverdue has just computed.
            if (this.taskWithRecInfo?.isRecurrent == true) {
                mRecurrenceBean = CustomRecurrenceBean(
                    mTaskObject.originalTask?.recurrencyDescriptor, true, this, mDueDate?.time
                )
                val recurrenceBean = mRecurrenceBean
                val recurrencyTxt: String?

                // A basic recurrence (no weekday spec, month day unset or -1, interval unset or 1)
                // uses the label of the matching standard recurrence; any other pattern gets a
                // composed custom label.
                val hasWeekdaySpec = recurrenceBean?.getByDay() != null
                val hasMonthDaySpec = recurrenceBean?.byMonthDay != null &&
                    recurrenceBean?.byMonthDay != "-1"
                val interval = recurrenceBean?.interval
                val hasCustomInterval = interval != null && interval != 1
                val isBasicRecurrence = !hasWeekdaySpec && !hasMonthDaySpec && !hasCustomInterval
                val basicRecurrencyTxt = if (isBasicRecurrence) {
                    // Among the standard entries with the same recurrency and byMonthDay, the last
                    // match supplies the label. With no match, the "one time only" label is used.
                    StandardRecurrenceEnum.entries
                        .lastOrNull { it.rec == recurrenceBean?.recurrency && it.byMonthDay == recurrenceBean?.byMonthDay }
                        ?.let { getString(it.label) }
                        ?: getString(R.string.recurrence_one_time_only)
                } else {
                    null
                }

                recurrencyTxt = if (basicRecurrencyTxt != null) {
                    basicRecurrencyTxt
                } else {
                    // The day of month only gates the call. When mDueDate is null, no custom label
                    // is composed and the text is null.
                    mDueDate?.get(Calendar.DAY_OF_MONTH)?.let {
                        CustomRecurrenceBean.composeCustomLabel(
                            thiz,
                            recurrenceBean?.recurrency,
                            recurrenceBean?.interval,
                            recurrenceBean?.getByDay(),
                            null,
                            recurrenceBean?.byMonthDay
                        )
                    }
                }
                // A NONE recurrence leaves the label empty whatever was computed.
                mBinding.txtRecurrency.text = if (recurrenceBean?.recurrency == RecurrencyEnum.NONE) null else recurrencyTxt
                if (mTaskObject.originalTask?.recurrencyDescriptor?.endOccurence != null) {
                    // The stored occurrence count is carried over as an Int.
                    mCountOccurrences = mTaskObject.originalTask!!.recurrencyDescriptor!!.endOccurence!!.toInt()
                }
                mTaskObject.originalTask?.recurrencyDescriptor?.endDate?.let {
                    mRecurrenceEndDate = Calendar.getInstance().apply {
                        time = it
                    }
                }
                // With neither an end date nor a count, an occurrence hides the end row. The task
                // itself shows an empty end row only when the user has the repeating-tasks right.
                if (mRecurrenceEndDate == null && mCountOccurrences == 0) {
                    if (mTaskOccurrenceIndex != -1) {
                        mBinding.txtRecurrencyEndDate.visibility = View.GONE
                        mBinding.imgEndRecurrency.visibility = View.GONE
                    } else {
                        mBinding.txtRecurrencyEndDate.text = null
                        if (repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
                            mBinding.imgEndRecurrency.visibility = View.GONE
                            mBinding.txtRecurrencyEndDate.visibility = View.GONE
                        } else {
                            mBinding.imgEndRecurrency.visibility = View.VISIBLE
                            mBinding.txtRecurrencyEndDate.visibility = View.VISIBLE
                        }
                    }
                } else {
                    // A missing end date becomes timestamp 0, but it is only formatted when an end
                    // date exists.
                    val endDateTimestamp = mRecurrenceEndDate?.timeInMillis ?: 0L
                    // A count above 1 shows "N times". A count of exactly 1 falls through to the
                    // end-date text, or to no text when there is no date.
                    if (mCountOccurrences > 1) {
                        mBinding.txtRecurrencyEndDate.text = getString(R.string.event_detail_recurrencyEndTimes, mCountOccurrences)
                    } else {
                        if (mRecurrenceEndDate != null) {
                            mBinding.txtRecurrencyEndDate.text = getString(
                                R.string.event_detail_recurrencyEndDate,
                                DateUtils.formatDateTime(
                                    applicationContext,
                                    endDateTimestamp,
                                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH
                                )
                            )
                        } else {
                            mBinding.txtRecurrencyEndDate.text = null
                        }
                    }
                    mBinding.imgEndRecurrency.visibility = View.VISIBLE
                    mBinding.txtRecurrencyEndDate.visibility = View.VISIBLE
                }
            } else {
                mBinding.icoRemoveRecurrence.visibility = View.GONE
                mBinding.imgEndRecurrency.visibility = View.GONE
                mBinding.txtRecurrencyEndDate.visibility = View.GONE
            }
        } else {
            // Without a due date, the computed view is built here, because calculateAndSetOverdue
            // is not called on this path.
            taskWithRecInfo = mTaskObject.originalTask?.let { TaskBeanCalculated(it) }

            mBinding.icoDueDate.setIconColor(R.color.black_50)
            mBinding.conReminder.visibility = View.GONE
            mBinding.icoRemoveDueDate.visibility = View.GONE
            mBinding.btnDueDateTime.visibility = View.GONE
            mBinding.icoRemoveRecurrence.visibility = View.GONE
            mBinding.txtRecurrencyEndDate.visibility = View.GONE
            mBinding.imgEndRecurrency.visibility = View.GONE
            if (mTaskOccurrenceIndex != -1) mBinding.conReminder.visibility = View.GONE
        }

        // The lock is only ever shown here, never hidden.
        if (repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            mBinding.imgPremiumLock.visibility = View.VISIBLE
        }

        // The recipe row starts hidden and appears only when the task's refId resolves to a loaded
        // recipe. A tap opens the recipe with the plan and menu buttons masked.
        mBinding.conRecipe.visibility = View.GONE
        mBinding.conRecipe.setOnClickListener {
            if (mRecipe != null) {
                val openRecipeIntent = Intent(thiz, RecipeActivity::class.java)
                openRecipeIntent.putExtra("recipe", mRecipe as Serializable)
                openRecipeIntent.putExtra("MASK_BUTTON_ADD_TO_PLAN", true)
                openRecipeIntent.putExtra("MASK_BUTTON_MENU_BUTTON", true)
                startActivity(openRecipeIntent)
            }
        }
        if (mTaskObject.originalTask?.refId != null) {
            if (mTaskObject.originalTask?.refId?.type == MetaIdTypeEnum.dish) {
                // A dish reference resolves in two steps: the dish by refId, then its recipeId in
                // the recipes map. Any missing link leaves mRecipe null.
                mRecipe = mRecipesMap?.get(mDishesMap?.get(mTaskObject.originalTask?.refId)?.recipeId)
                if (mRecipe != null) {
                    mBinding.conRecipe.visibility = View.VISIBLE
                    mBinding.txtRecipe.text = mRecipe?.name
                }
            } else if (mTaskObject.originalTask?.refId?.type == MetaIdTypeEnum.recipe) {
                mRecipe = mRecipesMap?.get(mTaskObject.originalTask?.refId)
                if (mRecipe != null) {
                    mBinding.conRecipe.visibility = View.VISIBLE
                    mBinding.txtRecipe.text = mRecipe?.name
                }
            }
        }

        // "To all" is encoded as a single entry holding the family id, which populateAssignees
        // later recognises.
        if (mTaskObject.originalTask?.toAll == true) {
            mAssigneeAccountIdList?.clear()
            mAssigneeAccountIdList?.add(family.familyId)
        } else {
            // Assignees are only appended when not already present, because the list persists
            // across reloads.
            if (mTaskObject.originalTask?.assignee != null) {
                for (bean: AssigneeBean in mTaskObject.originalTask?.assignee!!) {
                    if (mAssigneeAccountIdList?.contains(bean.accountId) != true) {
                        mAssigneeAccountIdList?.add(bean.accountId)
                    }
                }
            }
        }

        populateAssignees()

        // Wraps each task media as MediaLocalOrServer and drops any whose picture URL was removed
        // in this session. Items of neither type are skipped.
        val incomingMedia = mTaskObject.originalTask?.medias?.mapNotNull { media ->
            val publicUrl = when (media) {
                is Media -> media.pictureUrl
                is IMedia -> media.pictureUrl
                else -> null
            }
            val shouldExcludeDeleted = publicUrl != null && Uri.parse(publicUrl.toString()) in deletedMediaUris
            if (shouldExcludeDeleted) {
                null
            } else {
                when (media) {
                    is Media -> MediaLocalOrServer(media as Media)
                    is IMedia -> MediaLocalOrServer(media)
                    else -> null
                }
            }
        } ?: emptyList()

        // Merges the loaded media with the local list. Example: local [A,B] and server [B,C] give
        // [A,B,C] once attachments were changed here, and [B,C,A] before that. Items without a
        // stable key are always appended.
        val previousState = attachedMediaList.toList()
        attachedMediaList.clear()
        if (preserveAttachmentUiState) {
            attachedMediaList.addAll(previousState)
            incomingMedia.forEach { incoming ->
                val key = stableAttachmentKey(incoming)
                val alreadyPresent = key != null && attachedMediaList.any { stableAttachmentKey(it) == key }
                if (!alreadyPresent) {
                    attachedMediaList.add(incoming)
                }
            }
        } else {
            attachedMediaList.addAll(incomingMedia)
            previousState.forEach { localAttachment ->
                val key = stableAttachmentKey(localAttachment)
                val alreadyPresent = key != null && attachedMediaList.any { stableAttachmentKey(it) == key }
                if (!alreadyPresent) {
                    attachedMediaList.add(localAttachment)
                }
            }
        }
        updateMediaListUI()

        // A single image gets a tap menu on the preview view: view in the photo viewer, change
        // (editors only), or remove every attachment.
        if (attachedMediaList.size == 1 && isImage(attachedMediaList[0])) {
            val imagePreview = mBinding.conAttachmentsContainer.getChildAt(0)
            if (imagePreview != null) {
                imagePreview.setOnClickListener { view ->
                    if (EnvironmentUtil.isUserReadOnly(thiz)) {
                        return@setOnClickListener
                    }
                    if (!editionIsAllowed()) {
                        return@setOnClickListener
                    }
                    val currentPreview = attachedMediaList[0]
                    val previewUri = currentPreview.localMedia?.uri.toString()

                    MaterialAlertDialogBuilder(thiz)
                        .setCancelable(true)
                        .setItems(R.array.task_detail_picture_options) { di, which ->
                            if (which == 0) {
                                // Opens the photo viewer with the preview URI and the task text.
                                // The picture's metaId and parent type are added only when the
                                // media list has one.
                                val openPhotoIntent = Intent(thiz, PhotoViewerActivity::class.java)
                                openPhotoIntent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, previewUri)
                                openPhotoIntent.putExtra(PhotoViewerActivity.EXTRA_TEXT, mTaskObject.originalTask?.text)
                                if (PictureUtil.getPictureMetaId(mTaskObject.originalTask?.medias) != null) {
                                    openPhotoIntent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_METAID, PictureUtil.getPictureMetaId(mTaskObject.originalTask?.medias) as Serializable)
                                    openPhotoIntent.putExtra(PhotoViewerActivity.EXTRA_PARENT_TYPE, MetaIdTypeEnum.task as Serializable)
                                }
                                // 71 comes back as REMOVE_TASK_PICTURE when the viewer reports a
                                // removal.
                                startActivityForResult(openPhotoIntent, 71)
                            } else if (which == 1) {
                                // "Change" reopens the attachment picker while keeping the current
                                // image. It also raises the change flag.
                                if (canEdit) {
                                    onPhotoPickerClicked(view)
                                    mSomethingHasBeenChanged = true
                                }
                            } else if (which == 2) {
                                // "Remove" empties the list, sets mClearImage and saves at once
                                // without leaving.
                                attachedMediaList.clear()
                                updateMediaListUI()
                                mClearImage = true
                                pickedMedia = null
                                markAttachmentsChangedAndPersist()
                            }
                            DialogUtil.dismiss(di)
                        }
                        .show()
                }
            }
        }

        // Occurrences show their own completion state, and tapping the button explains that
        // editing from the calendar is not possible.
        if (mTaskOccurrenceIndex != -1) {
            mBinding.txtCompletedBy.visibility = View.GONE
            mBinding.chkComplete.isChecked = mOccurrenceCompleted
            mBinding.btnComplete.setOnClickListener {
                AlertDialogFragment.newInstance(0)
                    .message(R.string.calendar_error_task_edit_not_possible_from_calendar)
                    .positiveButton(R.string.common_got_it)
                    .show(thiz)
            }
        } else {
            // For the task itself, the completion line shows who completed it and when. The
            // logged-in user is shown as "you".
            mBinding.txtCompletedBy.visibility = View.GONE
            mBinding.chkComplete.isChecked = this.taskWithRecInfo?.isCompleted == true
            mBinding.btnComplete.setOnClickListener(mCompleteOnClickListener)
            if (this.taskWithRecInfo?.isCompleted == true) {
                mBinding.txtCompletedBy.visibility = View.VISIBLE
                val lastActionAuthor = mTaskObject.originalTask?.lastActionAuthor
                val authorProfile = family.getProfile(lastActionAuthor)
                mBinding.txtCompletedBy.text = getString(
                    R.string.task_completed,
                    if (lastActionAuthor == AppPrefsHelper.get(thiz).loggedAccountId) getString(R.string.common_you) else authorProfile.firstName,
                    mTaskObject.originalTask?.lastActionDate?.let {
                        DateTimeUtil.formatRelativeDateForThreadList(
                            thiz,
                            it.time
                        )
                    }
                )
            }
        }

        // With no list, the task shows as a to-do item without a quantity button.
        if (mTaskListMetaId == null) {
            mCategoryName = getString(R.string.task_category_todo)
            mBinding.txtCategory.setText(R.string.task_category_todo)
            mBinding.imgCategory.setIconResource(R.drawable.ic_list_item_type_todo)
            mBinding.quantityBtnContainer.visibility = View.GONE
        } else {
            // A list id that is not among the loaded lists closes the screen with a toast.
            val task = mListOfTaskList?.firstOrNull { it.metaId == mTaskListMetaId }
            // The icon is computed with a fallback before the null check, so it is always a valid
            // resource.
            val categResId = task?.getIconOrSystemIcon(thiz) ?: R.drawable.ic_list_item_24dp
            if (task == null) {
                shortToast(R.string.common_exception_modelDoesNotExist)
                finish()
                return
            }
            mCategoryName = task.getNameOrSystemName(thiz)
            // The quantity pill opens the Compose sheet. It is shown only for shopping lists.
            mBinding.quantityBtn.setOnClickListener {
                mTaskObject.showHideQuantityBottomSheet(true)
            }
            if (task.taskListType == TaskListTypeEnum.SHOPPING_LIST) {
                mBinding.quantityBtnContainer.visibility = View.VISIBLE
            } else {
                mBinding.quantityBtnContainer.visibility = View.GONE
            }
            mBinding.imgCategory.setIconResource(categResId)
            mBinding.txtCategory.text = mCategoryName
        }

        // Runs after the container visibility is chosen, and can only hide it further.
        renderQuantityPill()
        mBinding.edtTitle.setHorizontallyScrolling(false)
        mBinding.edtTitle.setMaxLines(4)
        // Snapshot used by the title watcher to detect a real change.
        var originalTitle = "" + (mTaskObject.originalTask?.text ?: "")
        if (mTaskOccurrenceIndex == -1) {
            mBinding.edtTitle.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Empty text is never written back, so clearing the field keeps the stored
                    // title. Typing the original text back writes it back but does not reset
                    // mSomethingHasBeenChanged.
                    if (s.isNotEmpty()) {
                        mTaskObject.originalTask?.text = s.toString()
                        if (!s.toString().contentEquals(originalTitle)) mSomethingHasBeenChanged = true
                    }
                }

                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            })
            // On focus, an editable task shows the plain capitalised title in the default colour,
            // which drops any strike-through span. A non-editable task disables the field instead.
            mBinding.edtTitle.setOnFocusChangeListener { _, hasFocus ->
                mBinding.edtTitle.isCursorVisible = hasFocus
                if (hasFocus) {
                    if (editionIsAllowed()) {
                        mBinding.commonDetailCommentAddBar.visibility = View.GONE
                        mBinding.edtTitle.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.common_text_default,
                                null
                            )
                        )
                        // Replacing the text here fires the watcher, which writes the same title
                        // back to the task.
                        mBinding.edtTitle.setText(
                            StringUtil.capitalizeFirstLetter(
                                mTaskObject.originalTask?.text
                            )
                        )
                        mBinding.txtCompletedBy.visibility = View.GONE
                    } else {
                        mBinding.edtTitle.isEnabled = false
                        mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                    }
                }
            }
            mBinding.edtTitle.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                    KeyboardUtil.hideKeyboard(thiz)
                    // Focus moves to the main block 300 ms after the keyboard is hidden.
                    v.postDelayed({ mBinding.conMainBlock.requestFocus() }, 300)
                    return@setOnEditorActionListener true
                }
                false
            }
            // Restores the comment bar on back and returns false, so back is still handled
            // normally.
            mBinding.edtTitle.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                }
                false
            }
            // Tapping the title hides the comment bar while typing.
            mBinding.edtTitle.setOnClickListener {
                mBinding.commonDetailCommentAddBar.visibility = View.GONE
            }
        } else {
            // Occurrence titles cannot take focus or clicks.
            mBinding.edtTitle.clearFocus()
            mBinding.edtTitle.setFocusable(false)
            mBinding.edtTitle.setFocusableInTouchMode(false)
            mBinding.edtTitle.setClickable(false)
        }

        // Shows the "completed by" line together with the strike-through when the task is done.
        populateTitle(true)

        // Mark-completed acts once: the action is cleared and the task is sent as complete.
        if (intent?.action != null && intent.action == ACTION_MARK_COMPLETED) {
            intent.action = null
            setComplete(mTaskObject.originalTask, true)
        }

        // The task itself always shows the description block. An occurrence shows it only when the
        // description is non-null and non-empty.
        var hasDetails = if (mTaskOccurrenceIndex == -1) true else false
        if (mTaskOccurrenceIndex != -1) {
            if (mTaskObject.originalTask?.description != null) {
                if (mTaskObject.originalTask != null && mTaskObject.originalTask?.description != null && mTaskObject.originalTask?.description?.length == 0) {
                    hasDetails = false
                } else {
                    hasDetails = true
                }
            }
        }
        if (!hasDetails) {
            mBinding.conDescription.visibility = View.GONE
        } else {
            mBinding.edtDescription.setHorizontallyScrolling(false)
            // Snapshot used by the description watcher, and the text first put into the field.
            originalDescription = "" + (mTaskObject.originalTask?.description ?: "")
            mBinding.edtDescription.setText(originalDescription)
            // Occurrence descriptions are read-only and get no watcher.
            if (mTaskOccurrenceIndex != -1) {
                mBinding.edtDescription.setFocusable(false)
                mBinding.edtDescription.setFocusableInTouchMode(false)
                mBinding.edtDescription.setClickable(false)
            } else {
                // Like the title: empty text is not written back, and a change is flagged only
                // when the text differs from the snapshot.
                mBinding.edtDescription.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (s.isNotEmpty()) {
                            mTaskObject.originalTask?.description = s.toString()
                            if (!s.toString().contentEquals(originalDescription!!)) mSomethingHasBeenChanged = true
                        }
                    }

                    override fun afterTextChanged(s: Editable) {}
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                })

                // Focus handling mirrors the title. An editable task gets the primary text colour
                // and the task's current description, while a non-editable one disables the field.
                mBinding.edtDescription.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    mBinding.edtDescription.isCursorVisible = hasFocus
                    if (hasFocus) {
                        if (editionIsAllowed()) {
                            mBinding.commonDetailCommentAddBar.visibility = View.GONE
                            mBinding.edtDescription.setTextColor(
                                ResourcesCompat.getColor(
                                    resources,
                                    R.color.fwTextPrimary,
                                    null
                                )
                            )
                            mBinding.edtDescription.setText(mTaskObject.originalTask?.description)
                        } else {
                            mBinding.edtDescription.isEnabled = false
                            mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                        }
                    }
                }

                mBinding.edtDescription.setOnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                        KeyboardUtil.hideKeyboard(thiz)
                        v.postDelayed({ mBinding.conMainBlock.requestFocus() }, 300)
                        return@setOnEditorActionListener true
                    }
                    false
                }

                mBinding.edtDescription.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                    }
                    false
                }

                mBinding.edtDescription.setOnClickListener {
                    mBinding.commonDetailCommentAddBar.visibility = View.GONE
                }
                // Lets links in the description be tapped.
                mBinding.edtDescription.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        // Occurrence mode: it shows the occurrence date, hides every editing and comment control,
        // and offers a button that opens the task itself without occurrence extras, so that screen
        // is editable.
        if (mTaskOccurrenceIndex != -1) {
            mBinding.btnDueDateDate.text = mOccurrenceDate
            mBinding.icoRemoveDueDate.visibility = View.GONE
            mBinding.btnDueDateTime.visibility = View.GONE
            mBinding.icoRemoveReminder.visibility = View.GONE
            mBinding.icoRemoveRecurrence.visibility = View.GONE
            mBinding.conActions.visibility = View.GONE
            mBinding.conComments.visibility = View.GONE
            mBinding.commonDetailCommentAddBar.visibility = View.GONE
            mBinding.txtDetails.visibility = View.GONE
            mBinding.conTxtDetailsContainer.visibility = View.GONE
            mBinding.fabEditSource.visibility = View.VISIBLE
            mBinding.fabEditSource.setOnClickListener {
                val editTaskIntent = Intent(thiz, TaskDetailActivity::class.java)
                IntentUtil.setId(editTaskIntent, mTaskObject.originalTask?.metaId)
                startActivity(editTaskIntent)
            }
        } else {
            mBinding.fabEditSource.visibility = View.GONE
        }
    }

    /**
     * Draws the title from the working task. A completed task, or an occurrence opened as
     * completed, gets a strike-through across the whole text in the light colour, and the
     * "completed by" line follows displayCompletedBy. Otherwise it is plain, in the default
     * colour, with that line hidden.
     */
    private fun populateTitle(displayCompletedBy: Boolean) {
        val title = StringUtil.capitalizeFirstLetter(mTaskObject.originalTask?.text)
        if (mTaskOccurrenceIndex == -1 && taskWithRecInfo?.isCompleted == true || mTaskOccurrenceIndex != -1 && mOccurrenceCompleted) {
            mBinding.edtTitle.setText(title, BufferType.SPANNABLE)
            // The span runs from 0 to the title length on the text just set, so it covers every
            // character.
            mBinding.edtTitle.text?.setSpan(STRIKE_THROUGH_SPAN, 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBinding.edtTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.common_text_light, null))
            mBinding.txtCompletedBy.isVisible = displayCompletedBy
        } else {
            mBinding.txtCompletedBy.visibility = View.GONE
            mBinding.edtTitle.setText(title)
            mBinding.edtTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.common_text_default, null))
        }
    }

    /**
     * Builds the assignee line from mAssigneeAccountIdList and sets toAll on the working task to
     * match its shape.
     */
    private fun populateAssignees() {
        val mAssignees = mAssigneeAccountIdList
        // An empty list hides the block for an occurrence and leaves the text empty for the task
        // itself.
        if (mAssignees == null || mAssignees.size == 0) {
            if (mTaskOccurrenceIndex != -1) {
                mBinding.conAssigneesBlock.visibility = View.GONE
                return
            }
            mBinding.txtAssignees.text = null
            return
        }
        // Every non-empty line starts with the title string and a space.
        val builder = SpannableStringBuilder(getString(R.string.task_detail_txtAssignees_title) + " ")
        // One entry equal to the family id means "everybody". The word is coloured with
        // common_primary and toAll is set.
        if (mAssignees.size == 1 && mAssignees[0] == family.familyId) {
            val everybody = getString(R.string.common_assignee_all)
            builder.append(everybody)
            builder.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.common_primary, null)), builder.length - everybody.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            mTaskObject.originalTask?.toAll = true

        } else {

            // Any other shape clears toAll, even if the assignee screen returned toAll=true.
            mTaskObject.originalTask?.toAll = false

            val count = mAssignees.size
            if (count == 0) {
                mBinding.txtAssignees.text = null
                return
            }
            // One name needs no separator. Several are joined with ", ", for example "Title Alice,
            // Bob".
            val separator: String
            separator = if (count == 1) {
                " "
            } else {
                ", "
            }
            // Counts down so no separator is added after the last name.
            var i = count
            for (accId in mAssignees) {
                i--
                val profile = family.getProfile(accId)
                if (profile != null) {
                    builder.append(profile.firstName)
                    if (i != 0) {
                        builder.append(separator)
                    }
                    // The span only colours the name without an underline. Its click does nothing.
                    builder.setSpan(object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ResourcesCompat.getColor(resources, R.color.common_primary, null)
                            ds.isUnderlineText = false
                        }

                        override fun onClick(widget: View) {
                        }
                    },
                            builder.length - profile.firstName.length - separator.length, builder.length, 0)
                }
            }
            // Needed for the ClickableSpans to receive touches.
            mBinding.txtAssignees.movementMethod = LinkMovementMethod.getInstance()
        }
        mBinding.txtAssignees.setText(builder, BufferType.SPANNABLE)
    }

    /**
     * Opens the assignee picker with the current ids, the toAll flag and the list id. mSkipReload
     * keeps the current screen state when it returns.
     */
    fun onAssigneeClick(view: View) {
        if (!editionIsAllowed()) {
            return
        }
        val intent = Intent(thiz, AssigneesSelectorActivity::class.java)
        intent.putExtra(AssigneesSelectorActivity.EXTRA_ASSIGNEES, mAssigneeAccountIdList)
        // A null toAll (task not loaded) is put as a null extra.
        intent.putExtra(AssigneesSelectorActivity.EXTRA_TO_ALL, mTaskObject.originalTask?.toAll)
        intent.putExtra(AssigneesSelectorActivity.EXTRA_TASK_LIST_ID, mTaskListMetaId as Serializable?)
        // 68 comes back as REQUEST_TASK_LIST in onActivityResult.
        mSkipReload = true
        startActivityForResult(intent, 68)
    }

    /**
     * Offers attachment sources, but only to editors below the attachment limit and with a loaded
     * quota. Without a quota it returns silently.
     */
    fun onPhotoPickerClicked(v: View) {
        if (!canEdit) {
            showAttachmentEditRightsDialog()
            return
        }
        if (isAttachmentLimitReached()) {
            showAttachmentLimitReachedSnackbar()
            return
        }
        // The source menu is built inside the block handed to
        // OverQuotaBottomSheet.showBottomSheetOrExecute.
        val mQuotaForSelectedMedia = mMediaQuota ?: return
        OverQuotaBottomSheet(thiz, supportFragmentManager)
                .showBottomSheetOrExecute(mQuotaForSelectedMedia, mLoggedAccount, mAccountStateBean) {
                    // This local flag uses only isFWPremiumPopup or isDTelecomPremium. It decides
                    // the premium tags and gates below. The field isPremium, which also counts the
                    // Orange flag, decides the attachment limit.
                    val isPremium = mAccountStateBean?.premium?.isFWPremiumPopup == true || mAccountStateBean?.premium?.isDTelecomPremium == true
                    val tasks =  ArrayList<GenericBottomSheetMenuDialog.GenericMenuDialogItem>()
                    // The media library option uses the photo picker for images and videos. Its
                    // result goes to setPickedMediaFromUri.
                    tasks.add(GenericBottomSheetMenuDialog.GenericMenuDialogItem ( R.string.files_upload_options_media_library, R.drawable.ic_photo_album, null, null, null) {
                        pickVisualMediaActivityResultLauncher.launch ( PickVisualMediaRequest.Builder ()
                            .setMediaType (ActivityResultContracts.PickVisualMedia.ImageAndVideo).build ())
                    })
                    tasks.add(GenericBottomSheetMenuDialog.GenericMenuDialogItem ( R.string.files_upload_options_use_camera, R.drawable.ic_camera, null, null, null) {
                        // The camera path needs STORAGE. When it is refused, the request goes out
                        // with REQUEST_PERMISSION_STORAGE_FOR_PHOTO and the camera is not opened here.
                        if (PermissionManager.checkPermission (thiz, FWPermission.STORAGE)) {
                            launchAttachFromCamera()
                        } else {
                            PermissionManager.askPermissionAndroid (thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_FOR_PHOTO)
                        }
                    })
                    // "Attach document" picks a file already in the app's filer. Non-premium users
                    // get the premium offer instead.
                    tasks.add(GenericBottomSheetMenuDialog.GenericMenuDialogItem ( R.string.files_attach_document, R.drawable.ic_folder, if (isPremium) null else com.draladex.R.drawable.ic_premium_tag_variant, null, if (isPremium) null else R.color.premium_feature_color ) {
                        if (!isPremium) {
                            suggestPremium(Features.Feature.FILER)
                        } else {
                            // Only the first selected entry is used, and only when it is a file.
                            // Its IMedia comes from the entry's write-back value.
                            val houseDialog = FilerSelectorDialog("Select file", "Select", false, null)
                            { folders: List<FileManagerFolderItemViewModel> ->
                                if (folders.isNotEmpty()) {
                                    pickedMedia = null
                                    val viewModel = folders[0]
                                    if (viewModel is FileManagerFolderItemViewModel.FileManagerFileViewModel) {
                                        try {
                                            val mediaServer = viewModel.writeBackLiveData?.value?.entry?.`val` as IMedia?
                                            if (!isAttachmentLimitReached()) {
                                                attachedMediaList.add(MediaLocalOrServer(mediaServer))
                                                markAttachmentsChangedAndPersist()
                                                updateMediaListUI()
                                            } else {
                                                showAttachmentLimitReachedSnackbar()
                                            }
                                        } catch (e: NullPointerException) {
                                            // A missing write-back value surfaces as a
                                            // NullPointerException here, and the entry is skipped.
                                            mediaFromFiler = null
                                        }
                                    }
                                    updateMediaListUI()
                                }
                            }
                            houseDialog.show(supportFragmentManager, "file")
                        }
                    })
                    tasks.add(GenericBottomSheetMenuDialog.GenericMenuDialogItem ( R.string.files_attach_file, R.drawable.ic_upload_file, if (isPremium) null else com.draladex.R.drawable.ic_premium_tag_variant, null, if (isPremium) null else R.color.premium_feature_color ) {
                        if (!isPremium) {
                            suggestPremium(Features.Feature.FILER)
                        } else {
                            // "Attach file" uses the system document picker for any type, a single
                            // file, with persistable read permission requested.
                            val intent: Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                            intent.type = "*/*"

                            // 70 comes back as SELECT_MEDIA_REQUEST_CODE.
                            startActivityForResult(intent, 70)
                        }
                    })
                    GenericBottomSheetMenuDialog (getString(R.string.common_add_attachment), tasks)
                            .show(getSupportFragmentManager(), "attachement")
                }
    }

    /**
     * Creates a new picture file, shares it through the FileProvider and starts the camera with it
     * as output. The result arrives in mRequestCameraPhoto.
     */
    private fun launchAttachFromCamera() {
        val pictureFile = IoUtil.newPictureFile(thiz)
        // The authority is the package name plus ".file.provider". It must match the provider
        // declared for the app.
        val outputFileUri = FileProvider.getUriForFile(thiz, "${applicationContext.packageName}.file.provider", pictureFile)
        mNewPhotoOrVideoUri = outputFileUri
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
        // Without an app that handles the capture intent, a toast is shown and nothing is
        // launched. The output URI stays set.
        if (!IntentUtil.isCallable(thiz, takePictureIntent)) {
            longToast(R.string.imagePicker_cannotFindCameraAppToast)
            return
        }
        // Lets the camera app access the shared URI.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        mRequestCameraPhoto.launch(takePictureIntent)
    }

    /**
     * Reads type and file name for a picked URI off the main thread, then adds the attachment on
     * the UI thread and saves at once.
     */
    private fun setPickedMediaFromUri(mediaFileUri: Uri) {
        // The type and name lookups go through the content resolver, so they run on a plain
        // background thread.
        Thread {
            val mediaType = MediaUtil.getMediaType(mediaFileUri)
            val fileName = MediaUtil.getFileName(mediaFileUri, contentResolver)
            val media = Media(mediaType, mediaFileUri, null, thiz, 0L,false, fileName)
            // The limit is checked again at this point because the list may have changed while the
            // lookup ran.
            runOnUiThread {
                if (!isAttachmentLimitReached()) {
                    attachedMediaList.add(MediaLocalOrServer(media))
                    markAttachmentsChangedAndPersist()
                    updateMediaListUI()
                } else {
                    showAttachmentLimitReachedSnackbar()
                }
            }
        }.start()
    }

    // Rebuilds the attachment views: a large preview for a single image, one file row per attachment otherwise.
    private fun updateMediaListUI() {
        val context = this
        // The container is always rebuilt from scratch, and the picker row is always visible.
        mBinding.conAttachmentsContainer.removeAllViews()
        mBinding.conPhotoSelector.visibility = View.VISIBLE

        // The lock shows only for non-premium users who have hit the single-attachment limit.
        mBinding.imgAttachmentPremiumLock.visibility =
            if (!isPremium && isAttachmentLimitReached()) View.VISIBLE else View.GONE

        // The large preview is used only when the list holds exactly one item and it is an image.
        // The method returns after adding it.
        if (attachedMediaList.size == 1 && isImage(attachedMediaList[0])) {
            val media = attachedMediaList[0]
            val layoutId = R.layout.item_attached_image_large
            val itemView = LayoutInflater.from(context).inflate(layoutId, mBinding.conAttachmentsContainer, false)
            // The preview loads the local URI, or else the server picture URL parsed as a URI.
            val uri = media.localMedia?.uri ?: Uri.parse("${media.serverMedia?.pictureUrl}")

            GlideApp.with(context).load(uri).into(itemView.findViewById<ImageView>(R.id.imgLargePreview))

            // The large view's remove button is kept hidden. Removal goes through the options menu
            // instead.
            itemView.findViewById<View>(R.id.btnRemoveLarge).visibility = View.GONE
            itemView.findViewById<View>(R.id.btnRemoveLarge)?.setOnClickListener {
                media.localMedia?.uri?.let { deletedMediaUris.add(it) }
                media.serverMedia?.pictureUrl?.let { deletedMediaUris.add(Uri.parse(it.toString())) }

                removeMedia(media)
                updateMediaListUI()
                markAttachmentsChangedAndPersist()
            }
            // A tap on the preview opens a menu with view details, plus change and delete for
            // editors. mMediaQuota must be loaded here.
            itemView.findViewById<View>(R.id.imgLargePreview)?.setOnClickListener {
                OverQuotaBottomSheet(thiz, supportFragmentManager).showBottomSheetOrExecute(mMediaQuota!!, mLoggedAccount, mAccountStateBean) {
                    val options = mutableListOf<GenericBottomSheetMenuDialog.GenericMenuDialogItem>()
                    options.add(
                        GenericBottomSheetMenuDialog.GenericMenuDialogItem(
                            R.string.files_settings_display_mode,
                            R.drawable.ic_eye_24dp,
                            null,
                            null,
                            null
                        ) {
                            val deleteFn = { deleteAttachmentFromPreview(media) }
                            val dialog = media.localMedia?.let { MediaDetailsDialog(it, deleteFn) }
                                ?: media.serverMedia?.let { MediaDetailsDialog(it, deleteFn) }
                            dialog?.show(supportFragmentManager, "showMedia")
                        }
                    )

                    // "Change" removes the current media first, so the attachment limit leaves
                    // room for the replacement.
                    if (canEdit) {
                        options.add(
                            GenericBottomSheetMenuDialog.GenericMenuDialogItem(
                                R.string.common_change,
                                R.drawable.ic_repeat,
                                null,
                                null,
                                null
                            ) {
                                // The current media is removed before the picker is opened, so the
                                // attachment limit leaves room for the replacement. The list is not
                                // rebuilt here.
                                removeMedia(media)
                                markAttachmentsChangedAndPersist()
                                onPhotoPickerClicked(it)
                            }
                        )
                    }

                    // "Delete" removes the media, redraws and saves at once.
                    if (canEdit) {
                        options.add(
                            GenericBottomSheetMenuDialog.GenericMenuDialogItem(
                                R.string.common_delete,
                                R.drawable.ic_trash,
                                null,
                                null,
                                null
                            ) {
                                removeMedia(media)
                                updateMediaListUI()
                                markAttachmentsChangedAndPersist()
                            }
                        )
                    }

                    GenericBottomSheetMenuDialog(getString(R.string.common_options), options).show(
                        supportFragmentManager,
                        "attachement"
                    )
                }
            }

            mBinding.conAttachmentsContainer.addView(itemView)
            return
        }

        // Builds one row per attachment from a snapshot of the list, with a type icon and colour
        // from the MIME type, a name and a size.
        attachedMediaList.toList().forEach { attachment ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_attached_file_row, mBinding.conAttachmentsContainer, false)

            if (attachment.localMedia != null) {
                val media = attachment.localMedia

                itemView.findViewById<android.widget.ImageView>(R.id.fileIcon)
                    .setImageResource(FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(media!!.mimetype).icon)
                itemView.findViewById<android.widget.ImageView>(R.id.fileIcon).imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(thiz, FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(media.mimetype).defaultColor))
                // Name fallbacks: the media name, then the temp file name, then "Unnamed file".
                // Blank names are skipped.
                itemView.findViewById<android.widget.TextView>(R.id.fileName).text =
                    media.name?.takeIf { it.isNotBlank() }
                        ?: media.localTempFileOrLoad.name.takeIf { it.isNotBlank() }
                        ?: "Unnamed file"
                itemView.findViewById<android.widget.TextView>(R.id.fileSize).text =
                    FilerActivity.formatSize(media.localTempFileOrLoad.length())

                itemView.setOnClickListener {
                    MediaDetailsDialog(media, {
                        deleteAttachmentFromPreview(attachment)
                    }).show(supportFragmentManager, "showMedia")
                }
            } else if (attachment.serverMedia != null) {

                val media = attachment.serverMedia

                itemView.findViewById<android.widget.ImageView>(R.id.fileIcon)
                    .setImageResource(FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(media!!.mimeType).icon)
                itemView.findViewById<android.widget.ImageView>(R.id.fileIcon).imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(thiz, FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(media.mimeType).defaultColor))
                // A server name of "file" is treated as missing. A missing size shows "-".
                itemView.findViewById<android.widget.TextView>(R.id.fileName).text =
                    media.name?.takeIf { it.isNotBlank() && it != "file" } ?: "Unnamed file"
                val serverSize = media.dataSize
                if (serverSize != null) {
                    itemView.findViewById<android.widget.TextView>(R.id.fileSize).text =
                        FilerActivity.formatSize(serverSize)
                } else {
                    itemView.findViewById<android.widget.TextView>(R.id.fileSize).text = "-"
                }

                itemView.setOnClickListener {
                    MediaDetailsDialog(media, {
                        deleteAttachmentFromPreview(attachment)
                    }).show(supportFragmentManager, "showIMedia")
                }
            }
            // Only editors see the remove button on each row.
            itemView.findViewById<View>(R.id.btnRemove).visibility = if (canEdit) View.VISIBLE else View.GONE

            itemView.findViewById<View>(R.id.btnRemove).setOnClickListener {
                removeMedia(attachment)

                updateMediaListUI()
                markAttachmentsChangedAndPersist()
            }

            mBinding.conAttachmentsContainer.addView(itemView)
        }
    }

    /**
     * Example: premium allows 10 attachments, everyone else 1.
     */
    private fun maxAttachments(): Int = if (isPremium) 10 else 1

    /**
     * Example: a non-premium task with one attachment is at its limit, because 1 >= 1.
     */
    private fun isAttachmentLimitReached(): Boolean = attachedMediaList.size >= maxAttachments()

    /**
     * Snackbar with the limit message for 6000 ms. Non-premium users also get an action that opens
     * the premium page.
     */
    private fun showAttachmentLimitReachedSnackbar() {
        val snackbar = Snackbar.make(
            mBinding.conRoot,
            getAttachmentLimitReachedMessage(),
            6000
        )

        // Premium users get no action, since their limit cannot be raised this way.
        if (!isPremium) {
            snackbar.setAction(getString(R.string.navigationDrawer_bottomButton_txtPremium)) {
                startActivity(Intent(this, PremiumSuggestSinglePageActivity::class.java))
            }
        }

        snackbar.show()
    }

    /**
     * A limit of 1 uses the singular string. Any other limit is formatted into the plural string.
     */
    private fun getAttachmentLimitReachedMessage(): String {
        val max = maxAttachments()
        return if (max == 1) {
            getString(R.string.task_list_max_attachment)
        } else {
            getString(R.string.task_list_max_attachments, max)
        }
    }

    /**
     * Decides by MIME type, local first, then server. With neither, it is not an image.
     */
    private fun isImage(wrapper: MediaLocalOrServer): Boolean {
        val mimeType = wrapper.localMedia?.mimetype ?: wrapper.serverMedia?.mimeType ?: return false
        return FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(mimeType) ==
            FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.IMAGE
    }

    /**
     * Identity used to merge attachment lists, in order of preference: local URI, server picture
     * URL, server media id. Null means the item never matches another.
     */
    private fun stableAttachmentKey(attachment: MediaLocalOrServer): String? {
        attachment.localMedia?.uri?.let { return it.toString() }
        attachment.serverMedia?.pictureUrl?.let { return it.toString() }
        attachment.serverMedia?.mediaId?.let { return it.toString() }
        return null
    }

    /**
     * Readable one-line description of an attachment: local or server fields with its key. It
     * returns "empty" when neither is set.
     */
    private fun describeAttachment(attachment: MediaLocalOrServer): String {
        attachment.localMedia?.let {
            return "local(name=${it.name},mime=${it.mimetype},uri=${it.uri},key=${stableAttachmentKey(attachment)})"
        }
        attachment.serverMedia?.let {
            return "server(name=${it.name},mime=${it.mimeType},url=${it.pictureUrl},mediaId=${it.mediaId},key=${stableAttachmentKey(attachment)})"
        }
        return "empty"
    }

    /**
     * Every attachment change goes through here: the local list wins over later reloads, the
     * change is flagged, the next reload is skipped, and the task is saved without leaving.
     */
    private fun markAttachmentsChangedAndPersist() {
        preserveAttachmentUiState = true
        mSomethingHasBeenChanged = true
        // onSave's request can trigger a reload. This makes that reload stop before it redraws the
        // attachments.
        mSkipReload = true
        onSave(false)
    }

    /**
     * Removal requested from the media details dialog. Non-editors get the rights dialog instead.
     */
    private fun deleteAttachmentFromPreview(media: MediaLocalOrServer) {
        if (!canEdit) {
            showAttachmentEditRightsDialog()
            return
        }
        removeMedia(media)
        updateMediaListUI()
        markAttachmentsChangedAndPersist()
    }

    /**
     * Bottom sheet telling non-editors that only admins can change this, with a monocle animation.
     */
    private fun showAttachmentEditRightsDialog() {
        val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
            getString(R.string.error_generic_admin_only_edit_action_title),
            getString(R.string.error_generic_admin_only_edit_action_description),
            getString(R.string.common_got_it)
        ).apply {
            lottieResource = R.raw.anim_face_with_monocle
        }
        GenericBottomSheetDialog(options).show(supportFragmentManager, "norights")
    }

    /**
     * Records the removed item's URI or URL in deletedMediaUris, so reloads do not bring it back,
     * then removes it from the list by equality.
     */
    private fun removeMedia(media: MediaLocalOrServer) {
        media.localMedia?.uri?.let { deletedMediaUris.add(it) }
        media.serverMedia?.pictureUrl?.let { deletedMediaUris.add(Uri.parse("$it")) }
        attachedMediaList.remove(media)
    }

    // ------------------------------------------------------------------------
    // OPTIONS MENU
    // ------------------------------------------------------------------------
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {        
        // Delete opens the base class confirmation dialog. Every other item goes to the base
        // class.
        if (item.itemId == R.id.action_delete) {
            onShowDeleteConfirmDialog(); return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }
    
    
    
    // ------------------------------------------------------------------------
    // EVENTS
    // ------------------------------------------------------------------------
    
    override fun onEdit() {
        // Read-only users get an "unauthorized" dialog and stay in view mode.
        if (EnvironmentUtil.isUserReadOnly(this)) {
            AlertDialogFragment.newInstance(0).message(R.string.feature_unauthorized_message)
                .positiveButton(R.string.common_ok).show(this); return
        }

        // go in edit mode
        mBinding.edtTitle.requestFocus()
        // Puts the cursor at the end of the title before the keyboard appears.
        val length = mBinding.edtTitle.text?.length
        if (null != length) {
            mBinding.edtTitle.setSelection(length) // force the cursor to be at the end
        }
        KeyboardUtil.showKeyboard(mBinding.edtTitle)
        
        // disable comment add
        mBinding.commonDetailCommentAddBar.visibility = View.GONE
    }

    /**
     * Applies each child screen's result to the working task and the screen. Most cases set
     * mSkipReload, and some also save at once.
     */
    @Suppress("ComplexMethod")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The launch sites use other names or literals with the same values, as listed in the
        // companion.
        when (requestCode) {

            // Category picked: it is stored as newTaskCategory, logged with its name or
            // "uncategorized", and redrawn.
            REQUEST_TASK_CATEG -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    newTaskCategory = data.getSerializableExtra(TaskCategorySelectorActivity.EXTRA_TASK_META_ID) as MetaId
                    mSomethingHasBeenChanged = true
                    val categ = taskcategList?.find { it.metaId == newTaskCategory }
                    AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskCategoryChanged(categ?.name ?: "uncategorized"))
                    showTaskCateg()
                }
            }

            // Reminder result. A null or NONE reminder is replaced by a CustomReminderBean built
            // from it, and that bean is what gets stored on the task.
            REQUEST_REMINDER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra gives a null reminder, and the else branch below handles it.
                    mReminderBean = data?.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED) as CustomReminderBean?

                    if (mReminderBean != null && mReminderBean?.reminderType != ReminderTypeEnum.NONE) {
                        mBinding.txtReminder.text = mReminderBean?.reminderLabel
                        mBinding.icoRemoveReminder.visibility = View.VISIBLE
                        val reminderTypeEnum = mReminderBean?.reminderType?.name?.lowercase() ?: "custom"
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskReminderSet(reminderTypeEnum))

                    } else {
                        mBinding.txtReminder.text = null
                        mReminderBean = CustomReminderBean(mReminderBean, true, this, true, false)
                        mBinding.icoRemoveReminder.visibility = View.GONE
                    }
                    // The working task always receives a bean, never null.
                    this.mTaskObject?.originalTask?.apply {
                        this.setReminder(mReminderBean ?: CustomReminderBean(mReminderBean, true, this@TaskDetailActivity, true, false))
                    }


                    mSomethingHasBeenChanged = true
                    mSkipReload = true
                }

            }

            // Assignee result: it rebuilds the AssigneeBean set from the returned ids, sets toAll
            // from the extra, redraws, and saves at once.
            REQUEST_TASK_LIST -> {

                if (resultCode == Activity.RESULT_OK) {

                    // The returned list replaces the current one. Without data the list is cleared
                    // and toAll is turned off.
                    if (data != null) {
                        mAssigneeAccountIdList = data.getSerializableExtra(AssigneesSelectorActivity.EXTRA_ASSIGNEES) as ArrayList<Long>
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskAssigned(mAssigneeAccountIdList?.size ?: 0))
                    } else {
                        mAssigneeAccountIdList?.clear()
                        this.mTaskObject?.originalTask?.setToAll(false)
                    }

                    // Each account id becomes a fresh AssigneeBean. The set replaces the task's
                    // assignees.
                    if (this.mTaskObject?.originalTask != null) {
                        val assigneeList: MutableSet<AssigneeBean> = HashSet(mAssigneeAccountIdList?.size ?: 0)

                        mAssigneeAccountIdList?.let { accountIds ->
                            for (myAssignee in accountIds) {
                                val assignee: AssigneeBean = AssigneeBean()
                                assignee.setAccountId(myAssignee)
                                assigneeList.add(assignee)
                            }
                        }
                        this.mTaskObject?.originalTask?.apply {
                            this.assignee = assigneeList
                        }
                        // populateAssignees runs afterwards and sets toAll again from the list
                        // shape, so its value is the one kept.
                        this.mTaskObject?.originalTask?.apply {
                            this.setToAll(data?.getBooleanExtra(AssigneesSelectorActivity.EXTRA_TO_ALL, false))
                        }
                        populateAssignees()

                        mSomethingHasBeenChanged = true
                        mSkipReload = true

                        // Saves without leaving, so the screen stays open.
                        onSave(false)
                    }
                }
            }

            // Task list picked: the name, id and icon are updated only when the returned id is
            // among the loaded lists.
            REQUEST_SELECT_CATEGORY -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mCategoryName = data.getStringExtra(CategorySelectorActivity.EXTRA_CATEGORY_NAME)
                    mTaskListMetaId = data.getSerializableExtra(CategorySelectorActivity.EXTRA_CATEGORY_ID) as MetaId
                    val taskList = mListOfTaskList?.firstOrNull { it.metaId == mTaskListMetaId }


                    taskList?.let { task ->
                        val icon = task.getIconOrSystemIcon(thiz)
                        val name = task.getNameOrSystemName(thiz)
                        mSomethingHasBeenChanged = true
                        mSkipReload = true
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskListChanged)

                        mBinding.txtCategory.text = name
                        mBinding.imgCategory.setIconResource(icon)

                        showTaskCateg()
                    }

                }
             }


            // A local media has been selected
            SELECT_MEDIA_REQUEST_CODE -> {
                // Document picked: it takes a persistable permission for the granted read/write
                // flags and adds the file asynchronously.
                if (resultCode == Activity.RESULT_OK) {
                    if ((data!!.data) != null) {
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskPhotoAdded)

                        val uri = data.data
                        // Keeps only the read and write grant bits of the result intent.
                        val takeFlags = data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        // Example: only write granted keeps write, while none granted falls back
                        // to read.
                        val tagetModeFlag: Int = when (takeFlags) {
                            (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION) -> Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            (Intent.FLAG_GRANT_WRITE_URI_PERMISSION) -> Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            Intent.FLAG_GRANT_READ_URI_PERMISSION -> Intent.FLAG_GRANT_READ_URI_PERMISSION
                            else -> Intent.FLAG_GRANT_READ_URI_PERMISSION
                        }
                        // A refused persistable grant is logged and does not stop the attachment.
                        try {
                            contentResolver.takePersistableUriPermission(uri!!, tagetModeFlag)
                        } catch (e: Exception) {
                            CrashlyticsHelper.get().logException(e)
                        }
                        // The attachment is added by setPickedMediaFromUri, which also saves.
                        setPickedMediaFromUri(uri!!)
                        mSomethingHasBeenChanged = true
                    }
                    mediaFromFiler = null
                    if (pickedMedia != null) {
                        updateMediaListUI()
                    }
                }
            }

            // The photo viewer removed the picture: it clears every attachment and saves at once.
            REMOVE_TASK_PICTURE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // picture has been removed
                    mClearImage = true
                    pickedMedia = null
                    mSkipReload = true
                    attachedMediaList.clear()
                    updateMediaListUI()
                    markAttachmentsChangedAndPersist()
                }

            }

            // Recurrence result: updates the label and end row and makes sure a due date and a
            // reminder exist. It then stores the descriptor, with a NONE bean when nothing was
            // returned, and recomputes the due date display.
            REQUEST_RECURRENCY -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra gives null, which is handled like "no recurrence".
                    mRecurrenceBean = data?.getSerializableExtra(RecurrencyActivity.EXTRA_RECURRENCY_SELECTED) as CustomRecurrenceBean?

                    if (mRecurrenceBean != null && mRecurrenceBean?.recurrency != RecurrencyEnum.NONE) {
                        mBinding.txtRecurrency.text = mRecurrenceBean?.label
                        mBinding.icoRemoveRecurrence.visibility = View.VISIBLE
                        val recurrencyTypeEnum = mRecurrenceBean?.recurrency?.name?.lowercase() ?: "custom"
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskRecurrenceSet(recurrencyTypeEnum))

                        mBinding.txtRecurrencyEndDate.visibility = View.VISIBLE
                        mBinding.imgEndRecurrency.visibility = View.VISIBLE
                        // Set start date
                        if (mRecurrenceBean?.startDate != null) {
                            // The returned start date becomes the due date.
                            val startRecurrence = Calendar.getInstance()
                            startRecurrence.time = mRecurrenceBean?.startDate
                            mDueDate = startRecurrence
                        }

                        // Force a due date setup
                        if (this.mTaskObject?.originalTask?.dueDate == null) {
                            // A task without a due date gets the next rounded time, and a default
                            // reminder is added.
                            if (mDueDate == null) {
                                mDueDate = getValidRoundedDate()
                            }
                            setDefaultReminder()
                        }
                        // mDueDate is filled if it is still empty at this point.
                        if (mDueDate == null) {
                            mDueDate = getValidRoundedDate()
                        }
                        this.mTaskObject?.originalTask?.setDueDate(mDueDate?.time)

                        // A recurrence always ends up with some reminder.
                        if (this.mTaskObject?.originalTask?.reminder == null) {
                            setDefaultReminder()
                        }
                    } else {
                        mBinding.txtRecurrency.text = null
                        mBinding.icoRemoveRecurrence.visibility = View.GONE

                        // reset
                        mBinding.txtRecurrencyEndDate.visibility = View.GONE
                        mBinding.imgEndRecurrency.visibility = View.GONE
                    }

                    // The task never receives a null descriptor.
                    this.mTaskObject?.originalTask?.apply {
                        this.setRecurrencyDescriptor(
                            mRecurrenceBean ?: CustomRecurrenceBean(
                                null, false, this@TaskDetailActivity, null
                            ))
                    }

                    // Recomputes the display and overdue state with the new recurrence.
                    calculateAndSetOverdue()
                    mSomethingHasBeenChanged = true
                    mSkipReload = true
                }
            }
            // End-of-recurrence result: an end date, a count, or neither. The date is checked
            // against the due date, then the label and the recurrence bean are updated.
            REQUEST_END_RECURRENCY -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Zero occurrences means no count limit.
                    mRecurrenceEndDate = data?.getSerializableExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCY_SELECTED) as Calendar?
                    mCountOccurrences = data?.getIntExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCE_OCCURRENCE, 0) ?: 0
                    Log.d("mRecurrenceEndDate %s mCountOccurrences %d", mRecurrenceEndDate, mCountOccurrences)
                    // Drops an end date that is not after the due date.
                    validateRecurrenceEndDate()

                    // With neither an end date nor a count, the end text is cleared and its icon
                    // hidden.
                    if (mRecurrenceEndDate == null && mCountOccurrences == 0) {
                        mBinding.txtRecurrencyEndDate.text = null
                        mBinding.imgEndRecurrency.visibility = View.GONE
                    } else {
                        // A missing date becomes 0, but it is formatted only when a date exists.
                        val fromMillis: Long? = mRecurrenceEndDate?.timeInMillis ?: 0
                        when {
                            // A count above 1 wins over the date. A count of 1 shows the date
                            // text, or nothing.
                            mCountOccurrences > 1 -> {
                                mBinding.txtRecurrencyEndDate.text = this.getString(R.string.event_detail_recurrencyEndTimes, mCountOccurrences )
                            }
                            mRecurrenceEndDate != null -> {
                                val formatDate = fromMillis?.let { this.applicationContext.let { it1 -> DateUtils.formatDateTime(it1, it, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH) } }
                                mBinding.txtRecurrencyEndDate.text = this.getString(R.string.event_detail_recurrencyEndDate, formatDate)
                            }
                            else -> {
                                mBinding.txtRecurrencyEndDate.text = null
                            }
                        }
                        mBinding.imgEndRecurrency.visibility = View.VISIBLE
                    }
                    // A count sets endOccurence. With no count, the end date is set, or the empty
                    // FizDate when there is no date. If mRecurrenceBean is null, nothing is
                    // applied.
                    this.mRecurrenceBean?.apply {
                        if (mCountOccurrences != 0) {
                            this.endOccurence = mCountOccurrences
                        } else {
                            endDate = if (mRecurrenceEndDate != null) mRecurrenceEndDate?.time else FizDate.generateEmptyDate()
                        }
                    }


                    // The descriptor is stored on the task, with a NONE bean when none exists.
                    this.mTaskObject?.originalTask?.apply {
                        this.setRecurrencyDescriptor(
                            mRecurrenceBean ?: CustomRecurrenceBean(
                                null, false, this@TaskDetailActivity, null
                            ))
                    }

                    calculateAndSetOverdue()
                    mSomethingHasBeenChanged = true

                    mSkipReload = true
                }
            }


        }
    }

    /**
     * Text for the base class delete confirmation.
     */
    protected override fun getDeleteConfirmDialogMessage(): CharSequence {
        return getText(R.string.task_detail_delete_confirm)
    }

    /**
     * Back always saves and leaves. Only the task itself restores the comment bar first.
     */
    public override fun onBackPressedCompat() {
        if (mTaskOccurrenceIndex == -1) {
            mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
            onSave()
        } else {
            onSave()
        }
    }

    /**
     * Sends the current state to the server when anything changed, then leaves the screen unless
     * exit is false.
     */
    private fun onSave(exit: Boolean = true) {
        // Before the ViewModel or the task exists, nothing can be saved, so it just goes back.
        if (!::mTaskObject.isInitialized || mTaskObject.originalTask == null) {
            super.onBackPressedCompat()
            return
        }
        val task: TaskBean? = mTaskObject.originalTask
        KeyboardUtil.hideKeyboard(thiz)
        // The flag is cleared before sending, so the next save after this one only sends if
        // something changes again.
        if (mSomethingHasBeenChanged) {
            mSomethingHasBeenChanged = false
            val request: CacheRequest =
                    DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
            // No due date is sent as the empty FizDate rather than null.
            val dueDate: Date? = if (mDueDate == null) FizDate.generateEmptyDate() else mDueDate?.time
            // Title and description are taken from the edit fields, not from the task. Quantity
            // and unit come from the sheet only when they were edited there.
            dataAccess.taskUpdate(request,
                    MultiFamilyManager.get().familyScope,
                    task?.metaId,
                    AppPrefsHelper.get(this).loggedAccountId,
                    mBinding.edtTitle.getText().toString(),
                    if (mTaskObject.quantityEdited) mTaskObject.newQuantity else mTaskObject.originalTask?.quantity,
                    if (mTaskObject.quantityEdited) mTaskObject.newUnit else mTaskObject.originalTask?.unit,
                    mBinding.edtDescription.getText().toString(),
                    dueDate,
                    newTaskCategory,
                    mAssigneeAccountIdList,
                    mReminderBean ?: CustomReminderBean(null, true, this, true, false),
                    mTaskListMetaId,
                    attachedMediaList,
                    mClearImage,
                    mRecurrenceBean
            )
            // The request is started without a callback. The screen does not wait for its result.
            request.doIt()
        }
        // exit=false keeps the screen open after an immediate save.
        if (exit) {
            super.onBackPressedCompat()
        }
    }

    /**
     * Rebuilds taskWithRecInfo from the working task and redraws the due date labels and overdue
     * colours. It requires originalTask to be non-null.
     */
    private fun calculateAndSetOverdue() {
        // Throws if called before the task has loaded.
        val task: TaskBean = mTaskObject.originalTask!!
        taskWithRecInfo = TaskBeanCalculated(task)
        Log.d("%s", taskWithRecInfo)
        // Dates are drawn only for a real due date. An empty FizDate leaves the labels as they
        // are.
        if (mTaskObject.originalTask?.dueDate != null && !FizDate.isDateEmpty(mTaskObject.originalTask?.dueDate)) {
            // mDueDate is replaced with a fresh Calendar. For a recurrent task it holds the
            // display date computed by TaskBeanCalculated, not the stored due date.
            mDueDate = Calendar.getInstance()


            //Set the date
            mDueDate?.time = if (taskWithRecInfo?.isRecurrent == true) {
                taskWithRecInfo?.displayDate ?: Date()
            } else {
                mTaskObject.originalTask?.dueDate ?: Date()
            }
            mBinding.btnDueDateDate.text = mDueDate?.time?.let {
                DateUtils.formatDateTime(applicationContext, it.time,
                        DateUtils.FORMAT_SHOW_WEEKDAY or
                                DateUtils.FORMAT_SHOW_DATE or
                                DateUtils.FORMAT_SHOW_YEAR or
                                DateUtils.FORMAT_ABBREV_WEEKDAY or
                                DateUtils.FORMAT_ABBREV_MONTH)
            }

            //Set the time
            mBinding.btnDueDateTime.text = mDueDate?.time?.let {
                DateUtils.formatDateTime(applicationContext, it.time,
                        DateUtils.FORMAT_SHOW_TIME)
            }
            mBinding.conReminder.setVisibility(View.VISIBLE)
            mBinding.icoRemoveDueDate.setVisibility(View.VISIBLE)
            mBinding.btnDueDateTime.setVisibility(View.VISIBLE)
        }
        // Either the computed state or the occurrence extra can make the date overdue.
        if (taskWithRecInfo?.isOverdue == true
                || mOccurrenceOverdue) {
            mBinding.icoDueDate.setIconColor(R.color.task_overdue_date)
            mBinding.btnDueDateDate.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.task_overdue_date, null))
            mBinding.btnDueDateTime.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.task_overdue_date, null))
        } else {
            mBinding.icoDueDate.setIconColor(R.color.black_50)
            mBinding.btnDueDateDate.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.common_text_default, null))
            mBinding.btnDueDateTime.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.common_text_default, null))
        }
    }

    /**
     * Default due time: one hour from now, moved forward to the next 5-minute mark, with seconds
     * and milliseconds zeroed.
     */
    private fun getValidRoundedDate(): Calendar {
        val tmpDate = Calendar.getInstance()
        // Example: at 14:07 this gives 15:07, and the loop below then moves it to 15:10.
        tmpDate.add(Calendar.MINUTE, 60)
        // Stops on any multiple of 5. Example: from 15:58 it steps to 16:00, where the minute is
        // 0.
        while (tmpDate.get(Calendar.MINUTE) != 0 && tmpDate.get(Calendar.MINUTE) % 5 != 0) {
            tmpDate.add(Calendar.MINUTE, 1)
        }
        tmpDate.set(Calendar.SECOND, 0)
        tmpDate.set(Calendar.MILLISECOND, 0)
        return tmpDate
    }

    /**
     * Opens the date picker for the due date, after the edit check and the recurrence warning.
     */
    fun onDueDateDateClick(v: View) {
        if (!editionIsAllowed()) {
            return
        }

        //Warning pop up if its a recurrent occurrency
        if (wasAlreadyRecurrent && !mRecurrentChangeApproved) {
            showWarningAlert(v, WARNING_DUE_DATE_DATE_TYPE)
            return
        }


        // Get the current date from the button
        val calendar: Calendar = if (mDueDate == null) {
            // Without a due date, the picker opens on the next rounded time. Otherwise it works on
            // a clone, so mDueDate changes only when a date is confirmed.
            getValidRoundedDate()
        } else {
            mDueDate?.clone() as Calendar
        }
        // On confirm: the date is set while the time of day is kept, a last-day-of-month rule is
        // dropped if it no longer fits, and a default reminder is added for a first due date. The
        // date is then stored, the change marked, and the display redrawn.
        val listener: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int,
                                   dayOfMonth: Int) {
                Log.d("onDateSet view=$view year=$year monthOfYear=$monthOfYear dayOfMonth=$dayOfMonth")
                // A first date starts from the rounded default time and enables the time button.
                if (mDueDate == null || FizDate.isDateEmpty(mDueDate?.time)) {
                    mDueDate = getValidRoundedDate()
                    mBinding.btnDueDateTime.isEnabled = true
                }
                // Only year, month and day change. The hour and minute stay as they were.
                mDueDate!!.set(year, monthOfYear, dayOfMonth)
                // byMonthDay "-1" means the last day of the month. Example: picking 30 April (the
                // last day) keeps it, while picking 15 April clears the recurrence and its end.
                if (dayOfMonth != mDueDate!!.getActualMaximum(Calendar.DAY_OF_MONTH)
                        && "-1" == mRecurrenceBean?.byMonthDay
                ) {
                    mRecurrenceBean?.setRecurrency(RecurrencyEnum.NONE)
                    mRecurrenceBean?.setByMonthDay(null)
                    mBinding.txtRecurrency.text = null
                    mRecurrenceEndDate = null
                    mCountOccurrences = 0
                    mBinding.txtRecurrencyEndDate.text = null
                    mBinding.txtRecurrencyEndDate.setVisibility(View.GONE)
                    mBinding.imgEndRecurrency.setVisibility(View.GONE)
                }
                // Only a task that had no real due date gets the default reminder.
                if (mTaskObject.originalTask?.dueDate == null
                        || FizDate.isDateEmpty(mTaskObject.originalTask?.dueDate)) {
                    setDefaultReminder()
                }
                mTaskObject.originalTask?.dueDate = mDueDate?.time

                AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskDueDateSet)
                mSomethingHasBeenChanged = true
                calculateAndSetOverdue()
            }
        }
        // The app's own date picker, started on the family's first day of the week.
        val dialog = com.draladex.util.DatePickerDialog(this, listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                mCalendarFirstDayOfWeek
        )
        dialog.show()
    }

    /**
     * Warns that changing a recurring task affects earlier occurrences. OK approves for this
     * screen, Never also stores the preference, and Cancel does nothing.
     */
    private fun showWarningAlert(v: View, type: Int) {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.common_warning)
                .message(R.string.task_change_old_occurrences_dialog_message)
                .positiveButton(R.string.common_got_it)
                .neutralButton(R.string.common_cancel)
                .negativeButton(R.string.task_change_old_occurrences_dialog_never)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    // After approval, the picker that raised the warning is reopened. The approval
                    // flag makes that second call skip the warning.
                    public override fun onPositiveButtonClick() {
                        mRecurrentChangeApproved = true
                        // Click on 'OK'
                        // Open the right selection dialog
                        when (type) {
                            WARNING_DUE_DATE_DATE_TYPE -> {
                                onDueDateDateClick(v)
                            }
                            WARNING_DUE_DATE_TIME_TYPE -> {
                                onDueDateTimeClick(v)
                            }
                            WARNING_RECURRENCE_TYPE -> {
                                onRecurrenceClick(v)
                            }
                            else -> {}
                        }
                    }

                    // Never also sets the stored preference, which seeds mRecurrentChangeApproved
                    // on later screens.
                    public override fun onNegativeButtonClick() {
                        mRecurrentChangeApproved = true
                        // Click on "Never"
                        //set hideRecurrentTaskWarning to true in AppPrefs
                        AppPrefsHelper.get(thiz).putHideRecurrentTaskWarning(true)

                        // Open the right selection dialog
                        when (type) {
                            WARNING_DUE_DATE_DATE_TYPE -> {
                                onDueDateDateClick(v)
                            }
                            WARNING_DUE_DATE_TIME_TYPE -> {
                                onDueDateTimeClick(v)
                            }
                            WARNING_RECURRENCE_TYPE -> {
                                onRecurrenceClick(v)
                            }
                            else -> {}
                        }
                    }

                    // The remaining callbacks of the listener interface are not used by this
                    // dialog.
                    public override fun onDismiss() {}
                    override fun onPositiveButtonClick(selectedAvatarURL: String) {}
                    public override fun onPositiveButtonClick(input1: String, input2: String) {}
                }).show(thiz)
    }

    /**
     * Opens a Material time picker for the due time, after the edit check and the recurrence
     * warning.
     */
    fun onDueDateTimeClick(v: View) {
        if (!editionIsAllowed()) return

        if (wasAlreadyRecurrent && !mRecurrentChangeApproved) {
            // 1 is WARNING_DUE_DATE_TIME_TYPE.
            showWarningAlert(v, 1)
        } else {
            // Work on a copy so the picker's initial values don't touch the current due date
            val calendar = if (mDueDate == null) getValidRoundedDate() else mDueDate?.clone() as Calendar
            // Clock input in 24- or 12-hour mode following the device setting, starting on the
            // copy's hour and minute.
            val timePicker = MaterialTimePicker.Builder()
                .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                .setHour(calendar.get(Calendar.HOUR_OF_DAY))
                .setMinute(calendar.get(Calendar.MINUTE))
                .setTheme(R.style.ThemeOverlay_DralaDex2_TimePicker)
                .setTimeFormat(
                    if (DateFormat.is24HourFormat(this)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
                )
                .build()
            timePicker.addOnPositiveButtonClickListener {
                val hourOfDay = timePicker.hour
                val minute = timePicker.minute
                // A time picked with no due date is applied to the rounded default date.
                if (mDueDate == null) mDueDate = getValidRoundedDate()
                mDueDate!!.set(Calendar.HOUR_OF_DAY, hourOfDay)
                mDueDate!!.set(Calendar.MINUTE, minute)
                mDueDate!!.set(Calendar.SECOND, 0)
                mDueDate!!.set(Calendar.MILLISECOND, 0)
                mBinding.btnDueDateTime.text = mDueDate?.let {
                    DateUtils.formatDateTime(applicationContext, it.timeInMillis, DateUtils.FORMAT_SHOW_TIME)
                }
                // The date label is filled only when it is empty. calculateAndSetOverdue below
                // then redraws both labels for a real date.
                if (TextUtils.isEmpty(mBinding.btnDueDateDate.text)) {
                    mBinding.btnDueDateDate.text = mDueDate?.let {
                        DateUtils.formatDateTime(
                            applicationContext, it.timeInMillis,
                            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH
                        )
                    }
                }
                mTaskObject.originalTask?.dueDate = mDueDate?.time
                mSomethingHasBeenChanged = true
                // Stores the current reminder, or a "none" bean when there is none.
                mTaskObject.originalTask?.reminder = mReminderBean ?: CustomReminderBean(mReminderBean, true, thiz, true, false)
                calculateAndSetOverdue()
            }
            timePicker.show(supportFragmentManager, "timepicker")
        }
    }

    /**
     * Clears the due date and everything tied to it. The task gets the empty date, a "none"
     * reminder and a NONE recurrence.
     */
    fun onRemoveDueDateClick(v: View?) {
        if (!editionIsAllowed()) return

        // Clearing mReminderBean also means setDefaultReminder will add a new one when a date is
        // picked again.
        mDueDate = null
        mReminderBean = null
        mBinding.btnDueDateDate.text = null
        mBinding.btnDueDateTime.text = null
        mBinding.icoDueDate.setIconColor(R.color.black_50)
        mBinding.btnDueDateDate.setTextColor(ResourcesCompat.getColor(resources, R.color.common_text_default, null))
        mBinding.btnDueDateTime.setTextColor(ResourcesCompat.getColor(resources, R.color.common_text_default, null))
        mBinding.icoRemoveDueDate.visibility = View.GONE
        mBinding.btnDueDateTime.visibility = View.GONE
        mBinding.conReminder.visibility = View.GONE
        mBinding.txtRecurrency.text = null
        mBinding.icoRemoveRecurrence.visibility = View.GONE
        mBinding.txtRecurrencyEndDate.visibility = View.GONE
        mBinding.imgEndRecurrency.visibility = View.GONE
        // The empty FizDate, not null, is what onSave and the date checks treat as "no date".
        mTaskObject.originalTask?.dueDate = FizDate.generateEmptyDate()
        mTaskObject.originalTask?.reminder = CustomReminderBean(mReminderBean, true, thiz, true, false)
        mTaskObject.originalTask?.recurrencyDescriptor = CustomRecurrenceBean(null, false, this, null)
        // With an empty date, this only resets the colours and the computed state.
        calculateAndSetOverdue()
        mSomethingHasBeenChanged = true
    }

    /**
     * Opens the reminder screen with the current reminder. REMINDER_REQUEST comes back as
     * REQUEST_REMINDER.
     */
    fun onReminderClick(v: View?) {
        if (!editionIsAllowed()) return

        val reminderIntent = Intent(thiz, ReminderActivity::class.java)
        reminderIntent.putExtra("EVENT_REMINDER", mReminderBean)
        reminderIntent.putExtra("NO_COLORED_BAR", true)
        startActivityForResult(reminderIntent, REMINDER_REQUEST)
    }

    /**
     * Removes the reminder. The task keeps a "none" bean rather than null.
     */
    fun onRemoveReminderClick(v: View?) {
        if (!editionIsAllowed()) return
        mReminderBean = null
        mBinding.txtReminder.text = null
        mBinding.icoRemoveReminder.visibility = View.GONE
        mTaskObject.originalTask?.reminder = CustomReminderBean(mReminderBean, true, thiz, true, false)
        mSomethingHasBeenChanged = true
    }

    /**
     * Adds a snooze reminder of 30 minutes, but only when no reminder is set yet. It labels and
     * stores the reminder and marks the change.
     */
    private fun setDefaultReminder() {
        if (mReminderBean == null) {
            mReminderBean = CustomReminderBean()
            mReminderBean?.reminderType = ReminderTypeEnum.SNOOZE
            mReminderBean?.setReminderUnit(ReminderUnitEnum.MINUTE)
            mReminderBean?.setReminderValue(30)
            mReminderBean?.selected = true
            mReminderBean?.setReminderLabel(this, true, false)
            mBinding.txtReminder.text = mReminderBean?.reminderLabel
            mTaskObject.originalTask?.reminder = mReminderBean
            mSomethingHasBeenChanged = true
        }
    }

    /**
     * Keeps an end date only when it is strictly after the due date. Otherwise it toasts and drops
     * the end date.
     */
    private fun validateRecurrenceEndDate() {
        if (mRecurrenceBean != null && mRecurrenceEndDate != null) {
            // Calendar.after returns false for a non-Calendar argument, so with mDueDate null any
            // end date is dropped.
            if (!mRecurrenceEndDate!!.after(mDueDate)) {
                longToast(R.string.task_edit_invalidRecurrencyEndDateToast)
                mRecurrenceEndDate = null
                mBinding.txtRecurrencyEndDate.text = null
            }
        }
    }

    /**
     * Opens the recurrence screen with the current rule, the start date (the due date or the
     * rounded default) and the first day of the week. Without the right, the premium offer opens
     * instead.
     */
    fun onRecurrenceClick(v: View) {
        if (!editionIsAllowed()) return

        if (repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            onPremiumFeatureClick(v)
        } else {
            if (wasAlreadyRecurrent && !mRecurrentChangeApproved) {
                showWarningAlert(v, 2)
            } else {
                val recurrenceIntent = Intent(thiz, RecurrencyActivity::class.java)
                recurrenceIntent.putExtra("EVENT_RECURRENCY", mRecurrenceBean)
                recurrenceIntent.putExtra("EVENT_START_DATE", mDueDate?.time ?: getValidRoundedDate().time)
                recurrenceIntent.putExtra("NO_COLORED_BAR", true)
                recurrenceIntent.putExtra(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)
                startActivityForResult(recurrenceIntent, EVENT_RECURRENCY_REQUEST)
            }
        }
    }

    /**
     * Replaces the rule with a NONE bean, hides the recurrence and end rows, stores it on the task
     * and redraws.
     */
    fun onRemoveRecurrenceClick(v: View?) {
        if (!editionIsAllowed()) return

        mRecurrenceBean = CustomRecurrenceBean(null, false, this, null)
        mBinding.txtRecurrency.text = null
        mBinding.icoRemoveRecurrence.visibility = View.GONE
        mBinding.txtRecurrencyEndDate.visibility = View.GONE
        mBinding.imgEndRecurrency.visibility = View.GONE
        mTaskObject.originalTask?.recurrencyDescriptor = mRecurrenceBean
        calculateAndSetOverdue()
        mSomethingHasBeenChanged = true
    }

    /**
     * Opens the end-of-recurrence screen with the end date, the start date, the occurrence count
     * and the first day of the week. It is premium-gated like the recurrence itself.
     */
    fun onRecurrenceEndDateClicked(v: View?) {
        if (!editionIsAllowed()) return

        if (repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            onPremiumFeatureClick(v)
        } else {
            val recurrenceEndIntent = Intent(thiz, EndRecurrencyActivity::class.java)
            recurrenceEndIntent.putExtra("EVENT_END_RECURRENCY", mRecurrenceEndDate)
            recurrenceEndIntent.putExtra("EVENT_START_DATE", mDueDate?.time)
            recurrenceEndIntent.putExtra("EVENT_END_OCCURRENCE", mCountOccurrences)
            recurrenceEndIntent.putExtra("NO_COLORED_BAR", true)
            recurrenceEndIntent.putExtra(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)
            startActivityForResult(recurrenceEndIntent, EVENT_END_RECURRENCY_REQUEST)
        }
    }

    /**
     * Shows the premium offer for repeating tasks. The view argument is not used.
     */
    fun onPremiumFeatureClick(view: View?) {
        suggestPremium(Features.Feature.REPEATING_TASKS)
    }

    /**
     * Opens the task list selector on the current list. CATEGORY_SELECTOR_REQUEST comes back as
     * REQUEST_SELECT_CATEGORY.
     */
    fun onCategorySelectorClick(view: View?) {
        if (!editionIsAllowed()) return
        val categorySelectorIntent = Intent(thiz, CategorySelectorActivity::class.java)
        categorySelectorIntent.putExtra(CategorySelectorActivity.EXTRA_CATEGORY_ID, mTaskListMetaId)
        startActivityForResult(categorySelectorIntent, CATEGORY_SELECTOR_REQUEST)
    }

    /**
     * Deletes the task with a progress dialog. On success it returns RESULT_OK and closes, and
     * failures go to onLoadDataException.
     */
    override fun onDelete() {
        val rdr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().tasksDelete(rdr, MultiFamilyManager.get().getFamilyScope(), metaId)
        RequestWithDialog.getBuilder()
            .messageOngoing(R.string.task_detail_deleting)
            .messageSuccess(R.string.task_detail_delete_success)
            .messageFail(R.string.common_failToast)
            .callback(object : IFutureCallback<Boolean?> {
                override fun onResult(data: Boolean?) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onException(exception: Exception) {
                    onLoadDataException(exception)
                }
            })
            .build()
            .doIt(thiz, rdr)
    }

    /**
     * Public entry point for completion, used by the checkbox listener and by the mark-completed
     * action. It logs and delegates.
     */
    fun setComplete(task: TaskBean?, complete: Boolean) {
        Log.d("setComplete id=" + task?.metaId + " complete=" + complete)
        internalSetComplete(task, complete)
    }

    //region editability

    override fun isEditable(): Boolean {
        // Occurrences are never editable. Otherwise the loaded object's editable flag decides, and
        // a missing object means not editable.
        if (mTaskOccurrenceIndex != -1) return false
        return getObject()?.editable ?: false
    }

    /**
     * Only the task itself can be deleted from here.
     */
    override fun getShowDeleteButton(): Boolean {
        return mTaskOccurrenceIndex == -1
    }

    // Shows an information dialog when the task can't be edited
    private fun editionIsAllowed(): Boolean {
        // For occurrences it returns false without any dialog.
        if (mTaskOccurrenceIndex != -1) return false
        val taskBean = mTaskObject.originalTask
        if (taskBean == null || taskBean.editable != true) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.task_admin_information_dialog_title)
                .message(R.string.task_admin_information_dialog_message)
                .positiveButton(R.string.common_got_it)
                .setDialogListener(object : NewDialogUtil.DialogListener {})
                .show(this)
            return false
        }
        return true
    }

    //endregion

    //region click listeners

    fun onTaskCategClick(view: View) {
        // Opens the category selector for the current list, passing the list type when known and
        // the selected category (session choice first).
        if (!editionIsAllowed()) return

        val intent = Intent(this, TaskCategorySelectorActivity::class.java)
        intent.putExtra(TaskCategorySelectorActivity.EXTRA_TASK_META_ID, mTaskListMetaId)
        // type of the task list currently selected, if known
        val taskListType = mListOfTaskList?.find { it.metaId == mTaskListMetaId }?.taskListType
        if (taskListType != null) intent.putExtra(TaskCategorySelectorActivity.EXTRA_TASK_TYPE, taskListType)
        intent.putExtra(
            TaskCategorySelectorActivity.EXTRA_SELECTED_CATEGORY_ID,
            newTaskCategory ?: mTaskObject.originalTask?.taskCategoryId
        )
        // 65 comes back as REQUEST_TASK_CATEG.
        startActivityForResult(intent, 65)
    }

    //endregion

    //region utils

    private fun internalSetComplete(taskBean: TaskBean?, complete: Boolean) {

        // analytics
        if (complete) {
            // Completion is logged with the current list's type, which is null when the lists have
            // not loaded.
            var taskListType: TaskListTypeEnum? = null
            val taskLists = mListOfTaskList
            if (taskLists != null) {
                val taskList = taskLists.find { it.metaId == mTaskListMetaId }
                taskListType = taskList?.taskListType
            }
            AnalyticsHelperFactory.get().trackEvent(
                AnalyticEvents.TaskCompleted(AnalyticEvents.TaskCompleted.listTypeOf(taskListType))
            )
        }

        // Sends the completion state on its own request. Only after a non-null result does it
        // update the checkbox, TaskManager, the author and date, the due date display and the
        // title.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest()).apply {
            DataAccessFactory.getDataAccess().taskMarkComplete(this, taskBean?.metaId, complete,
                MultiFamilyManager.get().familyScope)
            addCallback(object : IFutureCallback<Boolean?> {
                override fun onResult(network: Boolean?) {
                    runOnUiThread {
                        // A null result leaves the screen unchanged.
                        if (network == null) return@runOnUiThread
                        mBinding.chkComplete.isChecked = complete
                        // Keeps the shared task state in TaskManager in line with the server
                        // before redrawing.
                        TaskManager.get().markAs(mTaskObject.originalTask, complete)
                        if (complete) {
                            mTaskObject.originalTask?.lastActionAuthor = AppPrefsHelper.get(this@TaskDetailActivity).loggedAccountId
                            mTaskObject.originalTask?.lastActionDate = Date()
                        }
                        calculateAndSetOverdue()
                        // After a toggle, the title changes style but the "completed by" line is
                        // not shown.
                        populateTitle(displayCompletedBy = false)
                    }
                }

                // Failure only shows a toast. The checkbox keeps its previous state.
                override fun onException(e: Exception) {
                    runOnUiThread { shortToast(R.string.common_failToast) }
                }
            })
            doIt()
        }
    }

    //endregion

    //region overrides

    override fun getShowEditButton(): Boolean {
        // Editing starts by focusing the title, so the base class edit button is hidden.
        return false
    }

    /**
     * Keeps the main block background as set by the layout.
     */
    override fun resetMainBlockBackground(): Boolean {
        return false
    }

    /**
     * Reloads the task after a comment, so the comments and "updated by" line refresh.
     */
    override fun mustReloadAfterComment(): Boolean {
        return true
    }

    //endregion

    //region view model

    class TaskViewModel : ViewModel() {
        /**
         * Working copy edited by the screen and sent by onSave. It survives configuration changes
         * together with the ViewModel.
         */
        var originalTask: TaskBean? = null
        /**
         * Latest loaded task for the Compose quantity sheet, updated through setTask.
         */
        var taskAsFlow = MutableStateFlow<TaskBean?>(null)

        //region quantity edition

        val showQuantityBottomSheet = MutableStateFlow(false)
        /**
         * Values from the quantity sheet. onSave uses them instead of the task's own values once
         * quantityEdited is true.
         */
        var newQuantity: Float? = null
        var newUnit: String? = null

        /**
         * Opens or closes the quantity sheet by emitting to its flow.
         */
        fun showHideQuantityBottomSheet(show: Boolean) {
            viewModelScope.launch {
                showQuantityBottomSheet.emit(show)
            }
        }

        /**
         * Publishes a task to taskAsFlow, which the quantity sheet collects.
         */
        fun setTask(task: TaskBean?) {
            viewModelScope.launch {
                taskAsFlow.emit(task)
            }
        }

        //endregion

        var quantityEdited = false
    }

    //endregion
}
