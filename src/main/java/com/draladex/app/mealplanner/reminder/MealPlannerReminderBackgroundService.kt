/*
 * Shows the weekly meal planner reminder notification and keeps a one-shot background job pending
 * for the next occurrence. The settings screen calls registerBackgroundTaskForBackgroundService,
 * which stores the weekday, hour and minute in preferences and then schedules the job. When the
 * job fires, doWork posts the notification and calls setupNextAlarm again, which reads the same
 * preferences and schedules the following week's run. A stored weekday of 0 stops the chain by
 * unregistering the job instead.
 */
package com.draladex.app.mealplanner.reminder

import android.content.Context
import android.os.Bundle
import com.draladex.applicationmanagement.ApplicationBackgroundJobId
import com.draladex.applicationmanagement.ApplicationBackgroundManager
import com.draladex.applicationmanagement.NotificationManager
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.push.PushMessageBean
import com.dranero.fiz.api.push.PushTypeEnum
import com.dranero.fiz.core.FizRuntimeException
import java.util.Calendar

class MealPlannerReminderBackgroundService : ApplicationBackgroundManager.UnitOfWork {

    /**
     * Runs when the scheduled job fires; the notification is scoped to the current family and
     * tagged as an event reminder both as its type and its shadow type.
     */
    override fun doWork(context: Context, extras: Bundle?): ApplicationBackgroundManager.StatusOfWorkEnum {
        val manager = NotificationManager(context)
        val msg = PushMessageBean()
        msg.familyId = MultiFamilyManager.get().familyScopeAsMetaId
        msg.messageType = PushTypeEnum.Event_Reminder
        msg.shadowMessageType = PushTypeEnum.Event_Reminder
        manager.showMealplannerReminderNotification(msg)

        // Schedule the next alarm
        setupNextAlarm(context)

        // The job is registered as non-periodic, so the weekly repetition comes only from the
        // setupNextAlarm call above; STOP ends this run.
        return ApplicationBackgroundManager.StatusOfWorkEnum.STOP
    }

    companion object {

        /**
         * The schedule is stored before scheduling because setupNextAlarm reads it back from
         * preferences, not from these arguments; dayOfWeek uses Calendar numbering (SUNDAY = 1 to
         * SATURDAY = 7), and 0 cancels the reminder.
         */
        fun registerBackgroundTaskForBackgroundService(application: Context, dayOfWeek: Int, hour: Int, minutes: Int) {
            val appPrefs = AppPrefsHelper.get(application)
            appPrefs.setMealPlannerReminderDayOfWeek(dayOfWeek)
            appPrefs.setMealPlannerReminderHour(hour)
            appPrefs.setMealPlannerReminderMinute(minutes)

            setupNextAlarm(application)
        }

        private fun setupNextAlarm(context: Context) {

            val appPrefs = AppPrefsHelper.get(context)
            val day = appPrefs.getMealPlannerReminderDayOfWeek()
            // No reminder for the moment
            if (day == 0) {
                ApplicationBackgroundManager.unregisterBackgroundTask(context, ApplicationBackgroundJobId.MealPlannerReminder)
                return
            }

            val hours = appPrefs.getMealPlannerReminderHour()
            val minutes = appPrefs.getMealPlannerReminderMinute()
            val cal = Calendar.getInstance()
            // Setting DAY_OF_WEEK moves the date within the current calendar week, whose start
            // follows the locale's first day of week, so the target may land before or after now;
            // milliseconds stay those of the current time.
            cal.set(Calendar.DAY_OF_WEEK, day!!)
            cal.set(Calendar.HOUR_OF_DAY, hours!!)
            cal.set(Calendar.MINUTE, minutes!!)
            cal.set(Calendar.SECOND, 0)

            // Move to next week if new occurence is in the past
            if (cal.timeInMillis < System.currentTimeMillis()) {
                // Example: on a Wednesday at 12:00 with Monday 10:00 stored, this week's Monday is
                // already past, so the target becomes next Monday 10:00; Friday 10:00 would stay
                // in this week.
                cal.add(Calendar.WEEK_OF_YEAR, 1)
            }

            val nextOccurence = cal.timeInMillis

            // The job API takes a delay rather than a point in time, so the target is turned into
            // milliseconds from now; a negative value aborts with an exception instead of
            // scheduling.
            var timeLeftInMillis = nextOccurence - System.currentTimeMillis()
            if (timeLeftInMillis < 0) {
                throw FizRuntimeException("There is a bug in the program, cal=$cal and nextOccurence=$nextOccurence " +
                    "whereas now=" + System.currentTimeMillis())
            }

            // set the background task for the reminder
            ApplicationBackgroundManager.registerBackgroundTask(context,
                ApplicationBackgroundManager.BackgroundJobInfoBuilder()
                    .setJobId(ApplicationBackgroundJobId.MealPlannerReminder)
                    .setIsPeriodic(false)
                    .setInitialTimerMs(timeLeftInMillis)
                    .setRequireIdle(false)
                    .setImmediate(false) // so there's no rush
                    .setRequireCharging(false)
                    .setPersistent(true)
                    .setRequireNetwork(ApplicationBackgroundManager.NetworkReqEnum.NONE)
                    .setClassNameUnitOfWork(MealPlannerReminderBackgroundService::class.java)
                    .setCanKill(true)
                    .setRetryIfKilled(false)
                    .createBackgroundJobInfo()
            )
        }
    }
}
