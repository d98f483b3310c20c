package com.draladex.app.task.detail

import android.app.Activity
import android.content.Intent
import android.text.format.DateUtils
import android.view.View
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.event.edit.endrecurrency.EndRecurrencyActivity
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.RecurrencyActivity
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.reminder.ReminderActivity
import com.draladex.app.task.category.selector.CategorySelectorActivity
import com.draladex.app.task.detail.assigneeSelector.AssigneesSelectorActivity
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.databinding.TaskDetailBinding
import com.draladex.dataextensions.getIconOrSystemIcon
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.IReminder
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.task.AssigneeBean
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.core.codec.impl.types.FizDate
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.HashSet

/**
 * Detail screen for one task. Each picker screen returns through onActivityResult, which copies
 * the result onto the task being edited and flags the screen as changed.
 */
@AndroidEntryPoint
class TaskDetailActivity : DralaDexActivityResultRedirectActivity<TaskBean, TaskViewModel>(), TaskObjPropertiesGetter<TaskBean> {

    private lateinit var mBinding: TaskDetailBinding

    private var newTaskCategory: MetaId? = null
    private var taskcategList: MutableList<TaskCategoryBean>? = null
    private var mTaskListMetaId: MetaId? = null
    private var mListOfTaskList: List<ITaskList>? = null

    private var mRecurrenceBean: CustomRecurrenceBean? = null
    private var mReminderBean: CustomReminderBean? = null


    private var mRecurrenceEndDate: Calendar? = null

    private var mCountOccurrences: Int = 0

    /**
     * Set by every branch that edits the task, whether or not the edit has been saved yet.
     */
    private var mSomethingHasBeenChanged: Boolean = false

    private var mCategoryName: String? = null

    /**
     * Set after each in-place edit, so the values just picked on this screen are kept.
     */
    private var mSkipReload: Boolean = false

    /**
     * Holds account ids, not assignee beans. A null result from the selector clears it instead of
     * replacing it.
     */
    private var mAssigneeAccountIdList: java.util.ArrayList<Long>? = ArrayList(1)

    private val attachedMediaList: MutableList<MediaLocalOrServer> = arrayListOf()

    private var pickedMedia: Media? = null
    private var mClearImage: Boolean = false

    private var mediaFromFiler: IMedia? = null


    /**
     * Possible due date for recurrence setup
     */
    private var mDueDate: Calendar? = null


    /**
     * All request codes go through one when block in onActivityResult, so each value must stay
     * distinct.
     */
    companion object {
        private const val SELECT_MEDIA_REQUEST_CODE = 70
        const val REQUEST_TASK_CATEG = 65
        const val REQUEST_SELECT_CATEGORY = 69
        const val REQUEST_REMINDER = 67
        const val REQUEST_TASK_LIST = 68
        const val REQUEST_RECURRENCY = 72
        const val REQUEST_END_RECURRENCY = 73
        const val REMOVE_TASK_PICTURE = 71


    }

    @Suppress("ComplexMethod")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            REQUEST_TASK_CATEG -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    newTaskCategory = data.getSerializableExtra(TaskCategorySelectorActivity.EXTRA_TASK_META_ID) as MetaId
                    mSomethingHasBeenChanged = true
                    val categ = taskcategList?.find { it.metaId == newTaskCategory }
                    // Falls back to "uncategorized" when the id matches no loaded category.
                    AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskCategoryChanged(categ?.name ?: "uncategorized"))
                    showTaskCateg()
                }
            }

            REQUEST_REMINDER -> {
                if (resultCode == Activity.RESULT_OK) {
                    mReminderBean = data?.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED) as CustomReminderBean?

                    if (mReminderBean != null && mReminderBean?.reminderType != ReminderTypeEnum.NONE) {
                        mBinding.txtReminder.text = mReminderBean?.getReminderLabel()
                        mBinding.icoRemoveReminder.visibility = View.VISIBLE
                        // Analytics use the lowercase enum name, for example "none" becomes
                        // "none". A null type is reported as "custom".
                        val reminderTypeEnum = mReminderBean?.reminderType?.name?.lowercase() ?: "custom"
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskReminderSet(reminderTypeEnum))

                    } else {
                        mBinding.txtReminder.text = null
                        // Rebuilt from the same (possibly null) bean, so after either branch
                        // mReminderBean is never null.
                        mReminderBean = CustomReminderBean(mReminderBean as IReminder?, true, this, true, false)
                        mBinding.icoRemoveReminder.visibility = View.GONE
                    }
                    this.mTaskObject?.originalTask?.apply {
                        this.setReminder((mReminderBean ?: CustomReminderBean(mReminderBean as IReminder?, true, this@TaskDetailActivity, true, false)) as IReminder?)
                    }


                    mSomethingHasBeenChanged = true
                    mSkipReload = true
                }

            }

            REQUEST_TASK_LIST -> {

                if (resultCode == Activity.RESULT_OK) {

                    if (data != null) {
                        // Replaces the whole selection. A count of 0 is tracked when the selector
                        // returns an empty list.
                        mAssigneeAccountIdList = data.getSerializableExtra(AssigneesSelectorActivity.EXTRA_ASSIGNEES) as ArrayList<Long>
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskAssigned(mAssigneeAccountIdList?.size ?: 0))
                    } else {
                        // No result data means no assignees and not assigned to everyone.
                        mAssigneeAccountIdList?.clear()
                        this.mTaskObject?.originalTask?.setToAll(false)
                    }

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
                        this.mTaskObject?.originalTask?.apply {
                            this.setToAll(data?.getBooleanExtra(AssigneesSelectorActivity.EXTRA_TO_ALL, false))
                        }
                        populateAssignees()

                        mSomethingHasBeenChanged = true
                        mSkipReload = true

                        // Only assignee changes are saved right away. The other branches here only
                        // mark the task as changed.
                        onSave(false)
                    }
                }
            }

            REQUEST_SELECT_CATEGORY -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mCategoryName = data.getStringExtra(CategorySelectorActivity.EXTRA_CATEGORY_NAME)
                    mTaskListMetaId = data.getSerializableExtra(CategorySelectorActivity.EXTRA_CATEGORY_ID) as MetaId
                    // If the id matches no known list, the label stays unchanged and nothing is
                    // marked as changed, but the new name and id are still stored.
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
                if (resultCode == Activity.RESULT_OK) {
                    if ((data!!.data) != null) {
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskPhotoAdded)

                        val uri = data.data
                        // Keep only the URI grant bits the picker actually gave. If it gave
                        // neither, read access is asked for, so the call below always requests at
                        // least read.
                        val takeFlags = data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        val tagetModeFlag: Int = when (takeFlags) {
                            (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION) -> Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            (Intent.FLAG_GRANT_WRITE_URI_PERMISSION) -> Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            Intent.FLAG_GRANT_READ_URI_PERMISSION -> Intent.FLAG_GRANT_READ_URI_PERMISSION
                            else -> Intent.FLAG_GRANT_READ_URI_PERMISSION
                        }
                        // A URI that cannot be persisted throws here. The error is logged and the
                        // media is still attached, but access may not survive a restart.
                        try {
                            contentResolver.takePersistableUriPermission(uri!!, tagetModeFlag)
                        } catch (e: Exception) {
                            CrashlyticsHelper.get().logException(e)
                        }
                        setPickedMediaFromUri(uri!!)
                        mSomethingHasBeenChanged = true
                    }
                    // Cleared even when no URI came back, so a filer selection never outlives a
                    // local pick.
                    mediaFromFiler = null
                    if (pickedMedia != null) {
                        updateMediaListUI()
                    }
                }
            }

            // Removing the picture clears every attached media, not just one, and then saves the
            // change.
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

            REQUEST_RECURRENCY -> {
                if (resultCode == Activity.RESULT_OK) {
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
                            val startRecurrence = Calendar.getInstance()
                            startRecurrence.time = mRecurrenceBean?.startDate
                            mDueDate = startRecurrence
                        }

                        // Force a due date setup
                        if (this.mTaskObject?.originalTask?.dueDate == null) {
                            if (mDueDate == null) {
                                mDueDate = getValidRoundedDate()
                            }
                            setDefaultReminder()
                        }
                        // Covers tasks that already had a due date but got no start date from the
                        // picker, so setDueDate never receives null.
                        if (mDueDate == null) {
                            mDueDate = getValidRoundedDate()
                        }
                        this.mTaskObject?.originalTask?.setDueDate(mDueDate?.time)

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

                    // A cleared recurrence is stored as an empty CustomRecurrenceBean, so the task
                    // is never left with a null descriptor.
                    this.mTaskObject?.originalTask?.apply {
                        this.setRecurrencyDescriptor(
                            (mRecurrenceBean ?: CustomRecurrenceBean(
                                null, false, this@TaskDetailActivity, null
                            )) as RecurrencyDescriptor)
                    }

                    // Runs after the due date may have changed, so the overdue state matches it.
                    calculateAndSetOverdue()
                    mSomethingHasBeenChanged = true
                    mSkipReload = true
                }
            }
            REQUEST_END_RECURRENCY -> {
                if (resultCode == Activity.RESULT_OK) {
                    mRecurrenceEndDate = data?.getSerializableExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCY_SELECTED) as Calendar?
                    mCountOccurrences = data?.getIntExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCE_OCCURRENCE, 0) ?: 0
                    Log.d("mRecurrenceEndDate %s mCountOccurrences %d", mRecurrenceEndDate, mCountOccurrences)
                    // Runs before the label is built, so whatever end date and count it leaves are
                    // what get shown and stored.
                    validateRecurrenceEndDate()

                    // No end date and no count means the recurrence never ends, so the end row is
                    // hidden.
                    if (mRecurrenceEndDate == null && mCountOccurrences == 0) {
                        mBinding.txtRecurrencyEndDate.text = null
                        mBinding.imgEndRecurrency.visibility = View.GONE
                    } else {
                        // 0 is only a placeholder. The date text is formatted only when an end
                        // date exists.
                        val fromMillis: Long? = mRecurrenceEndDate?.timeInMillis ?: 0
                        when {
                            // A count takes priority over a date. A count of exactly 1 with no
                            // date ends up in the empty-text branch while the icon stays visible.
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
                    // With no recurrence bean, the chosen end settings go nowhere and the fallback
                    // empty descriptor is stored.
                    this.mRecurrenceBean?.apply {
                        // A nonzero count leaves endDate as it was. With no count, a missing date
                        // is stored as an empty FizDate, which clears any earlier end date.
                        if (mCountOccurrences != 0) {
                            this.endOccurence = mCountOccurrences
                        } else {
                            endDate = if (mRecurrenceEndDate != null) mRecurrenceEndDate?.time else FizDate.generateEmptyDate()
                        }
                    }


                    this.mTaskObject?.originalTask?.apply {
                        this.setRecurrencyDescriptor(
                            (mRecurrenceBean ?: CustomRecurrenceBean(
                                null, false, this@TaskDetailActivity, null
                            )) as RecurrencyDescriptor)
                    }

                    calculateAndSetOverdue()
                    mSomethingHasBeenChanged = true

                    mSkipReload = true
                }
            }


        }
    }

}
