/*
 * Shows a daily budget reminder notification and schedules the next one.
 * registerBackgroundTaskForBackgroundService saves the chosen hour and minute in app preferences,
 * then schedules a one-shot background job. When that job runs, doWork shows the notification and
 * schedules the following run, so daily repetition comes from chaining one-shot jobs. A negative
 * stored hour or minute unregisters the job instead.
 */
package com.draladex.app.budget.reminder

import android.content.Context
import android.os.Bundle
import com.draladex.applicationmanagement.ApplicationBackgroundJobId
import com.draladex.applicationmanagement.ApplicationBackgroundManager
import com.draladex.applicationmanagement.NotificationManager
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.log.Log
import com.dranero.fiz.api.push.PushMessageBean
import com.dranero.fiz.api.push.PushTypeEnum
import com.dranero.fiz.core.FizRuntimeException
import java.util.Calendar

/**
 * Used for daily budget reminder.
 */

class BudgetReminderBackgroundService : ApplicationBackgroundManager.UnitOfWork {

    /**
     * Builds an Event_Reminder push message for the current family scope and shows it. It then
     * schedules the next run and returns STOP, so this job instance ends.
     */
    override fun doWork(context: Context, extra: Bundle?): ApplicationBackgroundManager.StatusOfWorkEnum {
        // Whatever happens we set next occurence and we're not going to do anything else here
        val notifManager = NotificationManager(context)
        val pushMessageBean = PushMessageBean()
        pushMessageBean.familyId = MultiFamilyManager.get().familyScopeAsMetaId
        pushMessageBean.messageType = PushTypeEnum.Event_Reminder
        pushMessageBean.shadowMessageType = PushTypeEnum.Event_Reminder
        notifManager.showBudgetDailyReminderNotification(pushMessageBean)

        // Forcing the next day stops a run that fires at or just after the configured minute from
        // scheduling a second reminder for today.
        setupNextAlarm(context, true)

        return ApplicationBackgroundManager.StatusOfWorkEnum.STOP
    }


    companion object {

        fun registerBackgroundTaskForBackgroundService(application: Context, hour: Int, minutes: Int) {
            val prefsHelper = AppPrefsHelper.get(application)
            prefsHelper.budgetReminderHour = hour
            prefsHelper.budgetReminderMinute = minutes
            setupNextAlarm(application)
        }

        private fun setupNextAlarm(context: Context?, forceNextDay: Boolean = false) {
            val prefsHelper = AppPrefsHelper.get(context)
            val hour = prefsHelper.budgetReminderHour
            val minute = prefsHelper.budgetReminderMinute

            // A negative hour or minute means the reminder is off, so any scheduled job is
            // removed.
            if (hour < 0 || minute < 0) {
                // unregister if any
                ApplicationBackgroundManager.unregisterBackgroundTask(context, ApplicationBackgroundJobId.BudgetDailyReminder)
                return
            }
            Log.d("budgetSetupNextAlarm: ")

            val cal = Calendar.getInstance()
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minute)
            cal.set(Calendar.SECOND, 0)

            // Milliseconds are left at the current value. For example, at 20:00 with a reminder at
            // 08:30, today's time has passed, so the date moves one day forward to tomorrow at
            // 08:30.
            if (cal.timeInMillis < System.currentTimeMillis() || forceNextDay) {
                cal.add(Calendar.DAY_OF_WEEK, 1)
            }
            val nextOccurence = cal.timeInMillis
            // use this delay in ms:
            val delayInMS = nextOccurence - System.currentTimeMillis()
            // After the adjustment above the target should be in the future. A negative delay
            // throws instead of scheduling.
            if (delayInMS < 0) {
                throw FizRuntimeException("There is a bug in the program, cal=$cal and nextOccurence=$nextOccurence whereas now=${System.currentTimeMillis()}")
            }

            // Registers a non-periodic, persistent job under the BudgetDailyReminder id. It has no
            // network, charging or idle requirement, and it is not retried if killed.
            ApplicationBackgroundManager.registerBackgroundTask(context,
                ApplicationBackgroundManager.BackgroundJobInfoBuilder()
                        .setJobId(ApplicationBackgroundJobId.BudgetDailyReminder)
                        .setIsPeriodic(false)
                        .setInitialTimerMs(delayInMS)
                        .setRequireIdle(false)
                        .setImmediate(false)
                        .setRequireCharging(false)
                        .setPersistent(true)
                        .setRequireNetwork(ApplicationBackgroundManager.NetworkReqEnum.NONE)
                        .setClassNameUnitOfWork(BudgetReminderBackgroundService::class.java)
                        .setCanKill(true)
                        .setRetryIfKilled(false)
                        .createBackgroundJobInfo()
            )
        }
    }
}
