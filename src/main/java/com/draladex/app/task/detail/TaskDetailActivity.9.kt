package com.draladex.app.task.detail

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.event.edit.endrecurrency.EndRecurrencyActivity
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.RecurrencyActivity
import com.draladex.app.premium.Features
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.reminder.ReminderActivity
import com.draladex.app.task.category.selector.CategorySelectorActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TaskDetailBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.RequestWithDialog
import com.draladex.util.log.Log
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.core.codec.impl.types.FizDate
import com.dranero.fiz.core.future.IFutureCallback
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class TaskDetailActivity : Hilt_TaskDetailActivity<TaskBean>() {

    private lateinit var mBinding: TaskDetailBinding

    private var mCountOccurrences: Int = 0
    private var mDueDate: Calendar? = null
    private var mRecurrenceBean: CustomRecurrenceBean? = null
    private var mRecurrenceEndDate: Calendar? = null
    private var mReminderBean: CustomReminderBean? = null
    internal var mSomethingHasBeenChanged: Boolean = false

    private var mTaskListMetaId: MetaId? = null
    private var wasAlreadyRecurrent: Boolean = false
    /**
     * Read once when the activity is created. If the user hid the recurrent-task warning, changes
     * to a recurrent task count as already approved.
     */
    private var mRecurrentChangeApproved = AppPrefsHelper.get(this).hideRecurrentTaskWarning
    /**
     * Starts as KO_PREMIUM, so recurrence and end-date clicks lead to the premium suggestion until
     * this flag changes.
     */
    private var repeatingTasksRightFlag: PremiumRightFlagEnum = PremiumRightFlagEnum.KO_PREMIUM
    private var mCalendarFirstDayOfWeek: Int = -1

    fun onDueDateTimeClick(v: View) {
        if (!editionIsAllowed()) return

        // A task that was already recurrent needs approval before its time changes. The 1 marks
        // this caller, and the recurrence click passes 2.
        if (wasAlreadyRecurrent && !mRecurrentChangeApproved) {
            showWarningAlert(v, 1)
        } else {
            // Work on a copy so the picker's initial values don't touch the current due date
            val calendar = if (mDueDate == null) getValidRoundedDate() else mDueDate?.clone() as Calendar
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
                // A time can be picked before any date, so a valid rounded date is supplied first
                // and only its hour and minute are replaced.
                if (mDueDate == null) mDueDate = getValidRoundedDate()
                mDueDate!!.set(Calendar.HOUR_OF_DAY, hourOfDay)
                mDueDate!!.set(Calendar.MINUTE, minute)
                // Seconds and milliseconds are zeroed so the due date falls exactly on the chosen
                // minute, e.g. 14:30:00.000, before the overdue state is recalculated.
                mDueDate!!.set(Calendar.SECOND, 0)
                mDueDate!!.set(Calendar.MILLISECOND, 0)
                mBinding.btnDueDateTime.text = mDueDate?.let {
                    DateUtils.formatDateTime(applicationContext, it.timeInMillis, DateUtils.FORMAT_SHOW_TIME)
                }
                // Fills the date label only when it is empty. This covers a time being chosen
                // before a date, without overwriting a date already shown.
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
                // Setting a time writes the current reminder back to the task. When none exists,
                // it writes a CustomReminderBean built from null instead, as the removal paths
                // also do.
                mTaskObject.originalTask?.reminder = mReminderBean ?: CustomReminderBean(mReminderBean, true, thiz, true, false)
                calculateAndSetOverdue()
            }
            timePicker.show(supportFragmentManager, "timepicker")
        }
    }

    /**
     * Removing the due date also drops the reminder and recurrence and hides their controls. The
     * task gets an empty FizDate rather than null.
     */
    fun onRemoveDueDateClick(v: View?) {
        if (!editionIsAllowed()) return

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
        mTaskObject.originalTask?.dueDate = FizDate.generateEmptyDate()
        mTaskObject.originalTask?.reminder = CustomReminderBean(mReminderBean, true, thiz, true, false)
        // Recurrence is cleared with a CustomRecurrenceBean built from null and false, not by
        // setting null, matching onRemoveRecurrenceClick.
        mTaskObject.originalTask?.recurrencyDescriptor = CustomRecurrenceBean(null, false, this, null)
        calculateAndSetOverdue()
        mSomethingHasBeenChanged = true
    }

    fun onReminderClick(v: View?) {
        if (!editionIsAllowed()) return

        val reminderIntent = Intent(thiz, ReminderActivity::class.java)
        reminderIntent.putExtra("EVENT_REMINDER", mReminderBean)
        reminderIntent.putExtra("NO_COLORED_BAR", true)
        startActivityForResult(reminderIntent, REMINDER_REQUEST)
    }

    fun onRemoveReminderClick(v: View?) {
        if (!editionIsAllowed()) return
        mReminderBean = null
        mBinding.txtReminder.text = null
        mBinding.icoRemoveReminder.visibility = View.GONE
        mTaskObject.originalTask?.reminder = CustomReminderBean(mReminderBean, true, thiz, true, false)
        mSomethingHasBeenChanged = true
    }

    /**
     * Applies only when no reminder exists, giving a 30-minute SNOOZE reminder. It marks the task
     * changed so the default gets saved.
     */
    private fun setDefaultReminder() {
        if (mReminderBean == null) {
            mReminderBean = CustomReminderBean()
            mReminderBean?.reminderType = ReminderTypeEnum.SNOOZE
            mReminderBean?.setReminderUnit(ReminderUnitEnum.MINUTE)
            mReminderBean?.setReminderValue(30)
            mReminderBean?.isSelected = true
            mReminderBean?.setReminderLabel(this, true, false)
            mBinding.txtReminder.text = mReminderBean?.reminderLabel
            mTaskObject.originalTask?.reminder = mReminderBean
            mSomethingHasBeenChanged = true
        }
    }

    /**
     * The end date must be strictly after the due date, so an end date equal to it is rejected.
     * With no due date, Calendar.after(null) returns false and any end date is cleared.
     */
    private fun validateRecurrenceEndDate() {
        if (mRecurrenceBean != null && mRecurrenceEndDate != null) {
            if (!mRecurrenceEndDate!!.after(mDueDate)) {
                longToast(R.string.task_edit_invalidRecurrencyEndDateToast)
                mRecurrenceEndDate = null
                mBinding.txtRecurrencyEndDate.text = null
            }
        }
    }

    fun onRecurrenceClick(v: View) {
        if (!editionIsAllowed()) return

        // The premium check comes before the recurrent-change warning, so users without the right
        // never see the warning.
        if (repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            onPremiumFeatureClick(v)
        } else {
            if (wasAlreadyRecurrent && !mRecurrentChangeApproved) {
                showWarningAlert(v, 2)
            } else {
                val recurrenceIntent = Intent(thiz, RecurrencyActivity::class.java)
                recurrenceIntent.putExtra("EVENT_RECURRENCY", mRecurrenceBean)
                // The recurrence picker always gets a start date, falling back to a rounded valid
                // date when no due date is set.
                recurrenceIntent.putExtra("EVENT_START_DATE", mDueDate?.time ?: getValidRoundedDate().time)
                recurrenceIntent.putExtra("NO_COLORED_BAR", true)
                recurrenceIntent.putExtra(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)
                startActivityForResult(recurrenceIntent, EVENT_RECURRENCY_REQUEST)
            }
        }
    }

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

    fun onRecurrenceEndDateClicked(v: View?) {
        if (!editionIsAllowed()) return

        if (repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            onPremiumFeatureClick(v)
        } else {
            val recurrenceEndIntent = Intent(thiz, EndRecurrencyActivity::class.java)
            recurrenceEndIntent.putExtra("EVENT_END_RECURRENCY", mRecurrenceEndDate)
            // Unlike the recurrence picker, this passes a null start date when no due date is set.
            recurrenceEndIntent.putExtra("EVENT_START_DATE", mDueDate?.time)
            recurrenceEndIntent.putExtra("EVENT_END_OCCURRENCE", mCountOccurrences)
            recurrenceEndIntent.putExtra("NO_COLORED_BAR", true)
            recurrenceEndIntent.putExtra(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)
            startActivityForResult(recurrenceEndIntent, EVENT_END_RECURRENCY_REQUEST)
        }
    }

    fun onPremiumFeatureClick(view: View?) {
        suggestPremium(Features.Feature.REPEATING_TASKS)
    }

    fun onCategorySelectorClick(view: View?) {
        if (!editionIsAllowed()) return
        val categorySelectorIntent = Intent(thiz, CategorySelectorActivity::class.java)
        categorySelectorIntent.putExtra(CategorySelectorActivity.EXTRA_CATEGORY_ID, mTaskListMetaId)
        startActivityForResult(categorySelectorIntent, CATEGORY_SELECTOR_REQUEST)
    }

    /**
     * The delete is queued on rdr and then run through RequestWithDialog. On success the result is
     * RESULT_OK and the activity closes, and failures go to onLoadDataException.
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
            .doIt(thiz as BaseActivity, rdr)
    }

    fun setComplete(task: TaskBean?, complete: Boolean) {
        Log.d("setComplete id=" + task?.metaId + " complete=" + complete)
        internalSetComplete(task, complete)
    }


    /**
     * Request codes must stay distinct so each picker's result can be told apart.
     */
    companion object {
        private const val REMINDER_REQUEST = 67
        private const val CATEGORY_SELECTOR_REQUEST = 69
        private const val EVENT_RECURRENCY_REQUEST = 72
        private const val EVENT_END_RECURRENCY_REQUEST = 73
    }

}
