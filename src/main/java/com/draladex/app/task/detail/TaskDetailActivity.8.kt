package com.draladex.app.task.detail

import android.app.DatePickerDialog
import android.text.format.DateUtils
import android.view.View
import android.widget.DatePicker
import androidx.core.content.res.ResourcesCompat
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TaskDetailBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.log.Log
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.core.codec.impl.types.FizDate
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class TaskDetailActivity : CommonDetailActivity<TaskBean>() {
    lateinit var mTaskObject: TaskViewModel

    private lateinit var mBinding: TaskDetailBinding
    private var mCountOccurrences = 0
    private var mOccurrenceOverdue = false
    internal var mSomethingHasBeenChanged = false
    private var mTaskListMetaId: MetaId? = null
    private var newTaskCategory: MetaId? = null
    private var taskWithRecInfo: TaskBeanCalculated? = null
    private var wasAlreadyRecurrent = false
    private var mAssigneeAccountIdList = ArrayList<Long>(1)
    private var mTaskOccurrenceIndex = -1
    private var mCalendarFirstDayOfWeek = -1

    protected override fun getDeleteConfirmDialogMessage(): CharSequence {
        return getText(R.string.task_detail_delete_confirm)
    }

    public override fun onBackPressedCompat() {
        // When mTaskOccurrenceIndex is -1, the comment bar is shown again before saving.
        if (mTaskOccurrenceIndex == -1) {
            mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
            onSave()
        } else {
            onSave()
        }
    }

    /**
     * Sends one update only when something was edited. The flag is cleared before the request is
     * sent, so a repeated call does not resend it. With exit false the screen stays open.
     */
    private fun onSave(exit: Boolean = true) {
        // With no loaded task there is nothing to save, so the screen just closes.
        if (!::mTaskObject.isInitialized || mTaskObject.originalTask == null) {
            super.onBackPressedCompat()
            return
        }
        val task: TaskBean? = mTaskObject.originalTask
        KeyboardUtil.hideKeyboard(thiz)
        if (mSomethingHasBeenChanged) {
            mSomethingHasBeenChanged = false
            val request: CacheRequest =
                    DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
            // A cleared due date is sent as FizDate's empty date rather than null.
            val dueDate: Date? = if (mDueDate == null) FizDate.generateEmptyDate() else mDueDate?.time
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
            request.doIt()
        }
        if (exit) {
            super.onBackPressedCompat()
        }
    }

    private var mRecurrenceBean: CustomRecurrenceBean? = null

    private var mDueDate: Calendar? = null //Contient toujours un duedate valide si un dueDate est saisie.
    private var mReminderBean: CustomReminderBean? = null //Peut etre null si pas de dueDate
    private var mRecurrenceEndDate: Calendar? = null
    private var mRecurrentChangeApproved = AppPrefsHelper.get(this).hideRecurrentTaskWarning
    /**
     * Needs originalTask to be set. A recurrent task shows its calculated display date instead of
     * the stored due date. The reminder, remove and time controls are only made visible here,
     * never hidden.
     */
    private fun calculateAndSetOverdue() {
        val task: TaskBean = mTaskObject.originalTask!!
        taskWithRecInfo = TaskBeanCalculated(task)
        Log.d("%s", taskWithRecInfo)
        if (mTaskObject.originalTask?.dueDate != null && !FizDate.isDateEmpty(mTaskObject.originalTask?.dueDate)) {
            mDueDate = Calendar.getInstance()


            //Set the date
            mDueDate?.time = if (taskWithRecInfo?.isRecurrent() == true) {
                taskWithRecInfo?.getDisplayDate() ?: Date()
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
        // Either the calculated overdue state or the occurrence flag turns the date red.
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
     * Returns now plus one hour, pushed forward to the next multiple of five minutes with seconds
     * and milliseconds cleared. For example 14:07:42 becomes 15:10:00, and 14:05 becomes 15:05.
     */
    private fun getValidRoundedDate(): Calendar {
        val tmpDate = Calendar.getInstance()
        tmpDate.add(Calendar.MINUTE, 60)
        while (tmpDate.get(Calendar.MINUTE) != 0 && tmpDate.get(Calendar.MINUTE) % 5 != 0) {
            tmpDate.add(Calendar.MINUTE, 1)
        }
        tmpDate.set(Calendar.SECOND, 0)
        tmpDate.set(Calendar.MILLISECOND, 0)
        return tmpDate
    }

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
            getValidRoundedDate()
        } else {
            // The picker starts from a copy, so mDueDate changes only in onDateSet.
            mDueDate?.clone() as Calendar
        }
        val listener: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int,
                                   dayOfMonth: Int) {
                Log.d("onDateSet view=$view year=$year monthOfYear=$monthOfYear dayOfMonth=$dayOfMonth")
                // A picked date with no usable due date yet starts from the rounded default, so it
                // gets a sensible time of day. The time button is enabled only from this point.
                if (mDueDate == null || FizDate.isDateEmpty(mDueDate?.time)) {
                    mDueDate = getValidRoundedDate()
                    mBinding.btnDueDateTime.isEnabled = true
                }
                // Only year, month and day are replaced; the hour and minute already held are
                // kept.
                mDueDate!!.set(year, monthOfYear, dayOfMonth)
                // A recurrence with byMonthDay "-1" survives only if the picked day is the month's
                // last day. For example 30 April keeps it and 15 April resets recurrence, end date
                // and count.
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
                // The default reminder is added only when the task had no due date before. This
                // check must run before the next line overwrites originalTask.dueDate.
                if (mTaskObject.originalTask?.dueDate == null
                        || FizDate.isDateEmpty(mTaskObject.originalTask?.dueDate)) {
                    setDefaultReminder()
                }
                // calculateAndSetOverdue rebuilds its data from originalTask, so the new date has
                // to be stored there first.
                mTaskObject.originalTask?.dueDate = mDueDate?.time

                AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.TaskDueDateSet)
                mSomethingHasBeenChanged = true
                calculateAndSetOverdue()
            }
        }
        val dialog = com.draladex.util.DatePickerDialog(this, listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                mCalendarFirstDayOfWeek
        )
        dialog.show()
    }

    /**
     * Cancel leaves the change unapproved, so the warning appears again on the next click. Both
     * other buttons approve the change and reopen the requested picker.
     */
    private fun showWarningAlert(v: View, type: Int) {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.common_warning)
                .message(R.string.task_change_old_occurrences_dialog_message)
                .positiveButton(R.string.common_got_it)
                .neutralButton(R.string.common_cancel)
                .negativeButton(R.string.task_change_old_occurrences_dialog_never)
                .setDialogListener(object : NewDialogUtil.DialogListener {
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

                    public override fun onNegativeButtonClick() {
                        // "Never" also stores the preference, so later screens start already
                        // approved.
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

                    public override fun onDismiss() {}
                    override fun onPositiveButtonClick(selectedAvatarURL: String) {}
                    public override fun onPositiveButtonClick(input1: String, input2: String) {}
                }).show(thiz)
    }

    private val attachedMediaList: List<MediaLocalOrServer> = ArrayList()
    private var mClearImage = false

    companion object {
        /**
         * Tells showWarningAlert which picker to reopen once the warning is accepted.
         */
        private const val WARNING_DUE_DATE_DATE_TYPE = 0
        private const val WARNING_DUE_DATE_TIME_TYPE = 1
        private const val WARNING_RECURRENCE_TYPE = 2
    }
}
