package com.draladex.app.task.detail

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import com.draladex.R
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.StandardRecurrenceEnum
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.app.photo.viewer.PhotoViewerActivity
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TaskDetailBinding
import com.draladex.dataextensions.getIconOrSystemIcon
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.util.DateTimeUtil
import com.draladex.util.EnvironmentUtil
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.PictureUtil
import com.draladex.util.SerializationUtil
import com.draladex.util.StringUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.DialogUtil
import com.draladex.util.media.Media
import com.draladex.util.media.MediaLocalOrServer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.task.AssigneeBean
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.core.codec.impl.types.FizDate
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.Calendar

@AndroidEntryPoint
class TaskDetailActivity : Hilt_TaskDetailActivity<TaskBean>() {

    //region Fields
    private lateinit var mBinding: TaskDetailBinding

    /**
     * Set by title, description, postpone and picture changes.
     */
    internal var mSomethingHasBeenChanged: Boolean = false

    private var mTaskListMetaId: MetaId? = null

    private var canEdit: Boolean = false

    private var mAccountStateBean: AccountStateBean? = null

    private var mLoggedAccount: IAccount? = null

    private var mDueDate: Calendar? = null

    private var mReminderBean: CustomReminderBean? = null

    private var mRecurrenceBean: CustomRecurrenceBean? = null

    private var mCategoryName: String? = null

    private var mSkipReload: Boolean = false

    private var mRecurrenceEndDate: Calendar? = null

    private var mCountOccurrences: Int = 0

    private var mLoggedAdminRight: FamilyAdminRightEnum? = null

    private var wasAlreadyRecurrent: Boolean = false

    private var mClearImage: Boolean = false

    private var mAssigneeAccountIdList: ArrayList<Long>? = ArrayList(1)

    private var isPremium: Boolean = false

    /**
     * Until changed, the premium lock is shown and the end-of-recurrence row hidden.
     */
    private var repeatingTasksRightFlag: PremiumRightFlagEnum? = PremiumRightFlagEnum.KO_PREMIUM

    /**
     * -1 means the task itself is shown; any other value marks a read-only occurrence view.
     */
    private var mTaskOccurrenceIndex: Int = -1

    private var mOccurrenceDate: String? = null

    private var mOccurrenceCompleted: Boolean = false

    private var mListOfTaskList: List<ITaskList>? = null

    private var mRecipe: RecipeBean? = null

    private var mRecipesMap: Map<MetaId, RecipeBean>? = null

    private var mDishesMap: Map<MetaId, DishBean>? = null

    private var originalDescription: String? = null

    private val attachedMediaList: MutableList<MediaLocalOrServer> = ArrayList()
    /**
     * URIs of attachments removed on screen, used to filter server media on reload.
     */
    private val deletedMediaUris: MutableList<Uri> = ArrayList()
    private var pickedMedia: Media? = null
    /**
     * Selects which side keeps its order when on-screen and server attachments are merged.
     */
    private var preserveAttachmentUiState: Boolean = false
    //endregion Fields

    private var taskWithRecInfo: TaskBeanCalculated? = null

    override fun onDataLoaded() {
        super.onDataLoaded()
        val premiumRights = mAccountStateBean?.premium
        if (premiumRights != null) {
            // Premium status is only updated when rights are present; otherwise the previous value
            // stays.
            isPremium = premiumRights.isFWPremiumPopup || premiumRights.isOrangePremiumPopup || premiumRights.getIsDTelecomPremium()
        }
        // Without a family nothing else can be shown, so the screen stays loading until a later
        // load.
        if (family == null) {
            setLoading(true)
            return
        }
        // Admins can always edit; anyone else only when the task's accountId matches the logged
        // account.
        canEdit = if (!FamilyAdminRightEnum.isAdmin(mLoggedAdminRight)) {
            mTaskObject.originalTask?.accountId == mLoggedAccount?.accountId
        } else {
            true
        }
        showTaskCateg()
        // originalTask is built from a serialize/deserialize round trip of getObject() only on the
        // first load. Later loads keep the edits already written into it.
        if (mTaskObject.originalTask == null) {
            mTaskObject.originalTask = SerializationUtil.deserialize(
                SerializationUtil.serialize(getObject())
            ) as TaskBean?
        }
        mTaskObject.task = getObject()
        // A list id already set is kept; the task's own list id is used only as a fallback.
        if (mTaskListMetaId == null) {
            mTaskListMetaId = mTaskObject.originalTask?.taskListId
        }
        // One-shot flag: the load after a postpone stops here, once the task and list id are
        // refreshed, so the due date, reminder and attachment state set on screen are not rebuilt.
        // The flag clears itself.
        if (mSkipReload) {
            mSkipReload = false
            return
        }
        val dueDate = mTaskObject.originalTask?.dueDate
        // An empty FizDate counts as no due date.
        if (dueDate != null && !FizDate.isDateEmpty(dueDate)) {
            mDueDate = Calendar.getInstance().apply {
                time = dueDate
            }
            mBinding.icoRemoveDueDate.visibility = View.VISIBLE
            mBinding.btnDueDateTime.visibility = View.VISIBLE
            mBinding.conReminder.visibility = View.VISIBLE
            // The action is cleared before the day is added so that a later load cannot postpone
            // again. Calendar.add carries over month and year: a due date of Dec 31 becomes Jan 1
            // of the next year.
            if (intent?.action != null && intent.action == ACTION_POSTPONE) {
                intent.action = null
                mDueDate?.add(Calendar.DAY_OF_YEAR, 1)
                mTaskObject.originalTask?.dueDate = mDueDate?.time
                mSomethingHasBeenChanged = true
                mSkipReload = true
            }

            wasAlreadyRecurrent = mTaskObject.originalTask?.recurrencyDescriptor?.recurrency != RecurrencyEnum.NONE

            calculateAndSetOverdue()

            if (mTaskObject.originalTask?.reminder != null) {
                mReminderBean = CustomReminderBean(mTaskObject.originalTask?.reminder, true, thiz, true, false)
                val reminderType = mReminderBean?.reminderType
                if (reminderType == ReminderTypeEnum.NONE) {
                    // An occurrence view hides an empty reminder row; the edit view keeps it
                    // blank.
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
                // A month day of "-1" counts as unset, the same as null.
                val hasMonthDaySpec = recurrenceBean?.byMonthDay != null &&
                    recurrenceBean?.byMonthDay != "-1"
                val interval = recurrenceBean?.interval
                val hasCustomInterval = interval != null && interval != 1
                val isBasicRecurrence = !hasWeekdaySpec && !hasMonthDaySpec && !hasCustomInterval
                val basicRecurrencyTxt = if (isBasicRecurrence) {
                    // When several standard recurrences match, the last declared entry wins. No
                    // match falls back to the one-time-only label.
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
                    // A composed custom label is built only when a due date is set; without one
                    // the recurrence text stays null.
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
                // A NONE recurrence shows no text, even when a label was computed.
                mBinding.txtRecurrency.text = if (recurrenceBean?.recurrency == RecurrencyEnum.NONE) null else recurrencyTxt
                if (mTaskObject.originalTask?.recurrencyDescriptor?.endOccurence != null) {
                    mCountOccurrences = mTaskObject.originalTask!!.recurrencyDescriptor!!.endOccurence!!.toInt()
                }
                mTaskObject.originalTask?.recurrencyDescriptor?.endDate?.let {
                    mRecurrenceEndDate = Calendar.getInstance().apply {
                        time = it
                    }
                }
                // No end date and a count of 0 mean the recurrence never ends. Occurrence views
                // hide the end row. The edit view shows it blank, and only when the premium right
                // is not KO_PREMIUM.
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
                    // The 0L fallback is never formatted, since a null end date takes the blank
                    // branch.
                    val endDateTimestamp = mRecurrenceEndDate?.timeInMillis ?: 0L
                    // A count above 1 shows "N times", for example 5 gives the end-times text with
                    // 5. A count of 1 falls through to the end date, or to blank text when there
                    // is none.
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

        // The lock is only ever shown here, never hidden again.
        if (repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            mBinding.imgPremiumLock.visibility = View.VISIBLE
        }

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
        // A dish reference resolves through the dish's recipeId; a recipe reference is looked up
        // directly. The recipe row stays hidden unless a recipe is found.
        if (mTaskObject.originalTask?.refId != null) {
            if (mTaskObject.originalTask?.refId?.type == MetaIdTypeEnum.dish) {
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

        // For a task assigned to everyone, the list holds only the family id. Otherwise account
        // ids are added without duplicates, and the list is not cleared first, so ids from earlier
        // loads stay.
        if (mTaskObject.originalTask?.toAll == true) {
            mAssigneeAccountIdList?.clear()
            mAssigneeAccountIdList?.add(family.familyId)
        } else {
            if (mTaskObject.originalTask?.assignee != null) {
                for (bean: AssigneeBean in mTaskObject.originalTask?.assignee!!) {
                    if (mAssigneeAccountIdList?.contains(bean.accountId) != true) {
                        mAssigneeAccountIdList?.add(bean.accountId)
                    }
                }
            }
        }

        populateAssignees()

        // Server media whose picture URL is in deletedMediaUris are dropped, so an attachment
        // removed on screen does not come back on reload. Entries that are neither Media nor
        // IMedia are dropped too.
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
                    is Media -> MediaLocalOrServer(media)
                    is IMedia -> MediaLocalOrServer(media)
                    else -> null
                }
            }
        } ?: emptyList()

        // Merge rule for attachments. With preserveAttachmentUiState set, the on-screen list keeps
        // its order and only server items with a new key are appended. Otherwise server items come
        // first and earlier local items with a new key follow. Items whose key is null are always
        // appended.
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

        // The preview menu is wired only when there is exactly one attachment and it is an image,
        // and it goes onto the first child of the container.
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
                                val openPhotoIntent = Intent(thiz, PhotoViewerActivity::class.java)
                                openPhotoIntent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, previewUri)
                                openPhotoIntent.putExtra(PhotoViewerActivity.EXTRA_TEXT, mTaskObject.originalTask?.text)
                                if (PictureUtil.getPictureMetaId(mTaskObject.originalTask?.medias) != null) {
                                    openPhotoIntent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_METAID, PictureUtil.getPictureMetaId(mTaskObject.originalTask?.medias) as Serializable)
                                    openPhotoIntent.putExtra(PhotoViewerActivity.EXTRA_PARENT_TYPE, MetaIdTypeEnum.task as Serializable)
                                }
                                startActivityForResult(openPhotoIntent, 71)
                            } else if (which == 1) {
                                // Replacing requires canEdit on top of the editionIsAllowed check
                                // made when the preview is tapped.
                                if (canEdit) {
                                    onPhotoPickerClicked(view)
                                    mSomethingHasBeenChanged = true
                                }
                            } else if (which == 2) {
                                // Removing clears every attachment and sets mClearImage, then
                                // persists the change.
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

        // An occurrence view cannot toggle completion; tapping only explains that the task must be
        // edited from its source.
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

        // Without a list id the task shows as a to-do and the quantity button is hidden.
        if (mTaskListMetaId == null) {
            mCategoryName = getString(R.string.task_category_todo)
            mBinding.txtCategory.setText(R.string.task_category_todo)
            mBinding.imgCategory.setIconResource(R.drawable.ic_list_item_type_todo)
            mBinding.quantityBtnContainer.visibility = View.GONE
        } else {
            val task = mListOfTaskList?.firstOrNull { it.metaId == mTaskListMetaId }
            val categResId = task?.getIconOrSystemIcon(thiz) ?: R.drawable.ic_list_item_24dp
            // A list id not found among the loaded lists ends the screen with a toast; nothing
            // below runs.
            if (task == null) {
                shortToast(R.string.common_exception_modelDoesNotExist)
                finish()
                return
            }
            mCategoryName = task.getNameOrSystemName(thiz)
            mBinding.quantityBtn.setOnClickListener {
                mTaskObject.showHideQuantityBottomSheet(true)
            }
            // The quantity button is shown only for shopping lists.
            if (task.taskListType == TaskListTypeEnum.SHOPPING_LIST) {
                mBinding.quantityBtnContainer.visibility = View.VISIBLE
            } else {
                mBinding.quantityBtnContainer.visibility = View.GONE
            }
            mBinding.imgCategory.setIconResource(categResId)
            mBinding.txtCategory.text = mCategoryName
        }

        renderQuantityPill()
        mBinding.edtTitle.setHorizontallyScrolling(false)
        mBinding.edtTitle.setMaxLines(4)
        // Prefixing "" gives a non-null string to compare against.
        var originalTitle = "" + (mTaskObject.originalTask?.text ?: "")
        if (mTaskOccurrenceIndex == -1) {
            mBinding.edtTitle.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Empty text is never written back, so clearing the field keeps the stored
                    // title. Typing the original text back does not reset
                    // mSomethingHasBeenChanged.
                    if (s.isNotEmpty() && !s.toString().contentEquals(originalTitle)) {
                        mTaskObject.originalTask?.text = s.toString()
                        mSomethingHasBeenChanged = true
                    }
                }

                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            })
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
                        // Gaining focus replaces the field content with the stored title, first
                        // letter capitalized.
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
                    // Focus moves to the main block 300 ms after the keyboard is hidden, taking it
                    // off the field.
                    v.postDelayed({ mBinding.conMainBlock.requestFocus() }, 300)
                    return@setOnEditorActionListener true
                }
                false
            }
            mBinding.edtTitle.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                }
                // Returning false lets the back key keep its normal handling.
                false
            }
            mBinding.edtTitle.setOnClickListener {
                mBinding.commonDetailCommentAddBar.visibility = View.GONE
            }
        } else {
            mBinding.edtTitle.clearFocus()
            mBinding.edtTitle.setFocusable(false)
            mBinding.edtTitle.setFocusableInTouchMode(false)
            mBinding.edtTitle.setClickable(false)
        }

        populateTitle(true)

        // The action is cleared before completing, so a later load does not complete the task
        // again.
        if (intent?.action != null && intent.action == ACTION_MARK_COMPLETED) {
            intent.action = null
            setComplete(mTaskObject.originalTask, true)
        }

        // The edit view always shows the description. An occurrence view shows it only when the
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
            originalDescription = "" + (mTaskObject.originalTask?.description ?: "")
            mBinding.edtDescription.setText(originalDescription)
            if (mTaskOccurrenceIndex != -1) {
                mBinding.edtDescription.setFocusable(false)
                mBinding.edtDescription.setFocusableInTouchMode(false)
                mBinding.edtDescription.setClickable(false)
            } else {
                mBinding.edtDescription.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Same rule as the title. originalDescription was set just above, so the
                        // !! always holds here.
                        if (s.isNotEmpty() && !s.toString().contentEquals(originalDescription!!)) {
                            mTaskObject.originalTask?.description = s.toString()
                            mSomethingHasBeenChanged = true
                        }
                    }

                    override fun afterTextChanged(s: Editable) {}
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                })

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
                // Makes links in the description tappable.
                mBinding.edtDescription.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        // An occurrence view is read-only. It shows the occurrence date, hides every edit control
        // and offers a button that opens the source task by its metaId.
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
     * Requests the opposite of the checkbox's current state.
     */
    private val mCompleteOnClickListener: View.OnClickListener = View.OnClickListener {
        setComplete(mTaskObject.originalTask, !mBinding.chkComplete.isChecked)
    }


    /**
     * Both actions must be assigned before a load compares intent actions with them, or reading
     * them throws.
     */
    companion object {
        lateinit var ACTION_POSTPONE: String
        lateinit var ACTION_MARK_COMPLETED: String
    }

}
