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
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
class TaskDetailActivity : AbstractTaskEditActivity<TaskBean>() {

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    companion object {

        /**
         * Request codes must stay distinct within this activity so results reach the right
         * handler.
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
         * Every intent key starts with the fully qualified class name. Senders must use these
         * constants rather than rebuilding the strings, since some keys add another dot after the
         * prefix.
         */
        private val PREFIX: String = TaskDetailActivity::class.java.getName() + '.'
        @JvmField
        val ACTION_MARK_COMPLETED: String = PREFIX + "ACTION_MARK_COMPLETED"
        @JvmField
        val ACTION_POSTPONE: String = PREFIX + "ACTION_POSTPONE"

        @JvmField
        val CATEGORY_METAID_EXTRA: String = PREFIX + ".CATEGORY_METAID_EXTRA"

        /**
         * The key text says RECURRENT while the constant says OCCURRENCE. Changing the text
         * changes the key every sender must match.
         */
        @JvmField
        val TASK_OCCURRENCE_INDEX: String = PREFIX + ".TASK_RECURRENT_INDEX"
        @JvmField
        val TASK_OCCURRENCE_DATE: String = PREFIX + ".TASK_OCCURRENCE_DATE"
        @JvmField
        val TASK_OCCURRENCE_OVERDUE: String = PREFIX + ".TASK_OCCURRENCE_OVERDUE"
        @JvmField
        val TASK_OCCURRENCE_COMPLETED: String = PREFIX + ".TASK_OCCURRENCE_COMPLETED"

        private val STRIKE_THROUGH_SPAN = StrikethroughSpan()
    }

    private var mAccountStateBean: AccountStateBean? = null
    private var mLoggedAccount:    IAccount? = null
    private var mLoggedAdminRight: FamilyAdminRightEnum? = null
    private var mMediaQuota:       MediaQuota? = null

    private var mSkipReload = false
    private var mClearImage = false
    private lateinit var mBinding: TaskDetailBinding

    private var newTaskCategory: MetaId? = null
    private var mSomethingHasBeenChanged = false
    private var mAssigneeAccountIdList = ArrayList<Long>(1)
    private var mListOfTaskList      : List<ITaskList>? = null
    private var mTaskListMetaId      : MetaId? = null
    private var mCategoryName        : String? = null

    lateinit var mTaskObject : TaskViewModel

    private var comesFromNotification = false

    var taskWithRecInfo: TaskBeanCalculated? = null

    private var wasAlreadyRecurrent   = false
    private var preserveAttachmentUiState = false

    var snackbar: Snackbar? = null
    private var mDishesMap: Map<MetaId?, DishBean>? = null
    private var mRecipesMap: Map<MetaId?, RecipeBean>? = null
    private var mRecipe: RecipeBean? = null

    private var mRecurrentChangeApproved: Boolean? = AppPrefsHelper.get(this).hideRecurrentTaskWarning
    private var mRecurrenceBean     : CustomRecurrenceBean? = null
    private var mRecurrenceEndDate  : Calendar? = null
    private var mDueDate            : Calendar? = null
    private var repeatingTasksRightFlag: PremiumRightFlagEnum? = PremiumRightFlagEnum.KO_PREMIUM

    private var mTaskOccurrenceIndex = -1
    private var mOccurrenceDate: String? = null
    private var mOccurrenceOverdue = false
    private var mOccurrenceCompleted = false
    private var mCountOccurrences: Int = 0

    private var mCalendarFirstDayOfWeek = -1
    private var mReminderBean: CustomReminderBean? = null
    private var originalDescription: String? = null

    val REQUEST_PERMISSION_STORAGE_FOR_PHOTO = 945

    private val attachedMediaList: MutableList<MediaLocalOrServer> = ArrayList<MediaLocalOrServer>() //keep the order!
    private val deletedMediaUris: MutableList<Uri> = ArrayList<Uri>()

    /**
     * Result launchers must be registered before the activity reaches STARTED. Creating them as
     * property initializers meets that rule.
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
                // The camera result carries no data. The media can only be found through the uri
                // prepared before launch, so nothing happens if it is null.
                if (mNewPhotoOrVideoUri != null) {
                    setPickedMediaFromUri(mNewPhotoOrVideoUri!!)
                }
            }
        }

    // Toggles the completion of the task, animating the parent of the clicked view
    private val mCompleteOnClickListener = View.OnClickListener { v ->
        if (mTaskObject.originalTask == null) {
            return@OnClickListener
        }
        // The parent is animated so the whole row moves, not only the tapped control. The cast
        // throws if the parent is not a View.
        val view = v.parent as View
        val alreadyCompleted = taskWithRecInfo?.isCompleted == true || mTaskObject.originalTask?.complete == true
        if (!alreadyCompleted) {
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
        // The new state is the inverse of taskWithRecInfo's completion. When taskWithRecInfo is
        // null, the task is marked complete.
        setComplete(mTaskObject.originalTask, !(taskWithRecInfo?.isCompleted ?: false))
    }

    private var mNewPhotoOrVideoUri: Uri? = null
    private var mediaFromFiler: IMedia? = null
    private var pickedMedia: Media? = null

    private var isPremium:          Boolean = false
    private var canEdit:            Boolean = false


    private var categorSelectorDialog: TaskCategorySelectorActivity? = null
    private lateinit var taskcategList: List<TaskCategoryBean>

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        mTaskObject = ViewModelProvider(this).get(TaskViewModel::class.java)
        // Without extras, the defaults stay: occurrence index -1, no occurrence date, and both
        // occurrence flags false.
        if (intent.extras != null) {
            comesFromNotification = intent.extras?.getBoolean(NotificationManager.EXTRA_FROM_NOTIFICATION) ?: false
            // -1 means no specific occurrence was requested.
            mTaskOccurrenceIndex = intent.getIntExtra(TASK_OCCURRENCE_INDEX, -1)
            mOccurrenceDate = intent.getStringExtra(TASK_OCCURRENCE_DATE)
            mOccurrenceCompleted = intent.getBooleanExtra(TASK_OCCURRENCE_COMPLETED, false)
            mOccurrenceOverdue = intent.getBooleanExtra(TASK_OCCURRENCE_OVERDUE, false)
            // The family scope is switched only when the intent names one. Otherwise the current
            // scope is kept.
            if (IntentUtil.getFamilyScope(intent) != null) {
                MultiFamilyManager.get().setFamilyScope(IntentUtil.getFamilyScope(intent))
            }
        }
        // The task notification is keyed by the string form of metaId, so opening the task removes
        // its pending notification.
        NotificationManager.clearNotification(this, NotificationManager.NotificationKind.TASK, metaId.toString())
        // API 34 and above use the typed getSerializableExtra overload. Older versions cast the
        // untyped result, so a missing key or a value that is not a MetaId leaves mTaskListMetaId
        // null.
        mTaskListMetaId = if (Build.VERSION.SDK_INT > 33) {
            intent.getSerializableExtra(CATEGORY_METAID_EXTRA, MetaId::class.java)
        } else {
            intent.getSerializableExtra(CATEGORY_METAID_EXTRA) as? MetaId
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        // The content view must be set before findView, composeView or the snackbar's anchor
        // scrMain are used.
        mBinding = DataBindingUtil.setContentView(this, R.layout.task_detail)
        mBinding.composeView.setContent {
            val showQuantityBottomSheet = mTaskObject.showQuantityBottomSheet.collectAsState()
            val task by mTaskObject.taskAsFlow.collectAsState()
            if (showQuantityBottomSheet.value) {
                // On confirm, the values are written to both the view model fields and
                // originalTask, and the task is republished before onSave runs. The sheet is
                // hidden only after the save is requested. With no task, the sheet opens at 0
                // "pc".
                QuantityBottomSheet(
                    onDismiss = { mTaskObject.showHideQuantityBottomSheet(false) },
                    quantity = task?.quantity ?: 0f,
                    unit = task?.unit ?: "pc",
                    onConfirm = { newQuantity, newUnit ->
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
        // The duration is given in milliseconds, so the snackbar stays for 6 seconds unless OK is
        // tapped.
        val snackbar = Snackbar.make(
            mBinding.scrMain,
            resources.getString(R.string.task_detail_markedAsCompleteToast),
            6000
        ).setAction(resources.getString(R.string.common_ok)) {
            // The action goes through the field rather than the local, so it dismisses whichever
            // snackbar is stored when tapped.
            this.snackbar?.dismiss()
        }
        this.snackbar = snackbar
        if (snackbar != null) {
            val snackbarView: View = snackbar.view
            // These lookups rely on the Material snackbar layout ids. A view of another type would
            // throw on the cast.
            val textView = snackbarView.findViewById<View>(R.id.snackbar_text) as AppCompatTextView
            val actionButton = snackbarView.findViewById<View>(R.id.snackbar_action) as AppCompatButton
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textView.setTextColor(Color.WHITE)
        }
        // The base class runs its view setup last, after the content view, toolbar and snackbar
        // exist.
        super.onInitViews(savedInstanceState)
    }
}
