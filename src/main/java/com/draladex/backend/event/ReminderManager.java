/*
 * Schedules and fires reminder notifications for every item type that has a registered reminder
 * provider. A change request or an alarm first gathers the items that carry reminders from each
 * provider. It then finds the reminders due since the last run and passes them to their providers
 * for display. Finally it registers one system alarm for the earliest future reminder. The end of
 * each run is saved in preferences, so that the next run only scans the time that has passed
 * since.
 */
package com.draladex.backend.event;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.util.Pair;

import com.draladex.DralaDexApplication;
import com.draladex.app.budget.reminder.BudgetReminderProvider;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.Multimap;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.IHasReminder;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.core.FizRuntimeException;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton reached through get(); every run goes through fireAlarmAndComputeNext,
 * either after a debounced change request or when an alarm fires.
 */
public class ReminderManager {

    private static final ReminderManager instance = new ReminderManager();
    private static final boolean settingsDone = false;
    /**
     * Maps each item type to the provider that supplies, expands and displays its reminders;
     * filled once in the constructor and only read after that.
     */
    private final Map<MetaIdTypeEnum, IHasReminderProvider> providerList;
    /**
     * Thirty-second grace period: reminders due up to this long after now are fired in the current
     * run, and the stored last fire time is pushed forward by the same amount so they are not
     * fired again.
     */
    private final long SECURITY_DELAY = 30000L;
    /**
     * Debounce thread shared by all callers and guarded by the class lock; while it is non-null,
     * new change requests are dropped.
     */
    private static Thread backgroundThread = null;

    public static ReminderManager get() {
        return instance;
    }

    /**
     * Providers are registered in a fixed order: events, then tasks, then budget. If two providers
     * claim the same type, the later put replaces the earlier one, so the budget provider wins.
     */
    private ReminderManager() {
        providerList = new HashMap<>();
        EventManager em = EventManager.get();
        for (MetaIdTypeEnum type : em.getReminderType()) {
            providerList.put(type, em);
        }
        TaskManager tm = TaskManager.get();
        for (MetaIdTypeEnum type : tm.getReminderType()) {
            providerList.put(type, tm);
        }
        BudgetReminderProvider bp = BudgetReminderProvider.get();
        for (MetaIdTypeEnum type : bp.getReminderType()) {
            providerList.put(type, bp);
        }
    }

    /**
     * Debounces bursts of changes: the first call starts a thread that waits ten seconds and then
     * recomputes. Calls made before that thread clears the field are ignored, including their
     * coldBoot value.
     */
    public void fireReminderChanged(final boolean coldBoot) {
        synchronized (ReminderManager.class) {
            if (backgroundThread == null) {
                //On met un thread de fond retardé : tant qu'il tourne, les autres demandes sont ignorées
                backgroundThread = new Thread(() -> {
                    try {
                        // An interrupt only ends the wait early; the recompute still runs.
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                    }
                    try {
                        ReminderManager.this.onHasReminderChanged(DralaDexApplication.getApplication(), coldBoot);
                    } finally {
                        // The field is cleared in finally under the same lock, so a failed run
                        // still lets later requests start a new thread.
                        synchronized (ReminderManager.class) {
                            backgroundThread = null;
                        }
                    }
                });
                backgroundThread.start();
            }
        }
    }

    private void onHasReminderChanged(Context context, boolean coldBoot) {
        fireAlarmAndComputeNext(context, coldBoot);
    }

    /**
     * Entry point from the alarm receiver; it always runs as a non-cold-boot pass, so data comes
     * from the cache only.
     */
    public void onAlarm(Context context, boolean fromAlarmManager) {
        Log.i("Starting offline (from " + (fromAlarmManager ?"alarmManager" : "notificationManager") + ") onAlarm.");
        fireAlarmAndComputeNext(context, false);
    }

    /**
     * Pipeline shared by both entry points: load the items, move the fire-time mark, compute the
     * due and next reminders, display them, then arm the next alarm.
     */
    private void fireAlarmAndComputeNext(Context appContext, boolean coldBoot) {
        Log.i("Starting alarms for reminder management.");

        Collection<HasReminderAndMetaId> hasReminderList;
        hasReminderList = getHasReminderList(appContext, coldBoot);
        // A null list means the data could not be loaded. Returning here leaves the stored last
        // fire time untouched, so the next successful run still covers this gap. An empty list
        // means nobody is logged in, and the run carries on without firing anything.
        if (hasReminderList == null) {
            //cas d'erreur
            Log.e("Error while computing reminder list, aborting update of alarm");
            return;
        }
        Log.i("Got " + hasReminderList.size() + " reminders from providers.");

        long now = System.currentTimeMillis();
        AppPrefsHelper appPrefs = AppPrefsHelper.get(appContext);
        long lastFireTime = appPrefs.getReminderLastAlarmFiredTime();
        Log.i("From pref, lastRegistration time is " + lastFireTime + " ( " + new java.util.Date(lastFireTime) + " ) and we store now as the new lastFireTime=" + now + " ( " + new java.util.Date(now) + " ) ");
        // The mark is saved before the computation. Example: now = 1,000,000 stores 1,030,000, so
        // the next run's window starts where this run's grace window ends.
        appPrefs.setReminderLastAlarmFiredTime(now + SECURITY_DELAY);

        // On the first run there is no stored time, so the window collapses to zero length. Only
        // the next-occurrence check in the computation can then fire anything.
        if (lastFireTime == 0) {
            lastFireTime = now;
        }


        Log.i("Computing reminders for lastFireTime=" + lastFireTime + " and now=" + now);
        Pair<Long, Collection<RecurrencyOccurrenceAndMetaId>> result = computeAllFiringRemindersAndNextTimestamp(hasReminderList, new java.util.Date(lastFireTime), new java.util.Date(now));
        Log.i("Displaying " + result.second.size() + " reminders");
        displayNotifications(appContext, result.second);
        // Long.MAX_VALUE is the computation's sentinel for "no future reminder"; in that case no
        // alarm is registered.
        if (result.first == Long.MAX_VALUE) {
            Log.w("No new reminders computed, next wakeup was max value");
        } else {
            registerNextAlarm(appContext, result.first);
        }
        Log.i("Done alarms for reminder management.");
    }

    /**
     * Arms the single reminder alarm; ReminderBroadcastReceiver supplies the PendingIntent it
     * uses.
     */
    private void registerNextAlarm(Context context, long timeForTriggering) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // From Android 12, exact alarms need user permission. Without it the system settings
        // screen is opened and nothing is scheduled in this run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        PendingIntent alarmIntent = ReminderBroadcastReceiver.getReminderPendingIntent(context);
        long now = System.currentTimeMillis();
        java.util.Date trigDate = new java.util.Date(timeForTriggering);

        // A time that is already past is skipped. Overdue reminders are picked up by the next
        // run's window instead.
        if (timeForTriggering <= now) {
            return;
        }

        // Example: a trigger 5 minutes ahead uses setAlarmClock, and one 20 minutes ahead uses
        // setExactAndAllowWhileIdle. Alarm-clock alarms are not throttled in Doze, while
        // allow-while-idle alarms can be spaced out there.
        if (timeForTriggering - now < TimeUnit.MINUTES.toMillis(9)) {
            //inférieur à 9 minutes, on utilise l'alarme clock
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(timeForTriggering, null), alarmIntent);
            Log.i("for reminders, set alarm clock " + trigDate);
            return;
        }
        //doze
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeForTriggering, alarmIntent);

        Log.i("for reminders, setExactAndAllowWhileIdle " + trigDate);
    }

    /**
     * Groups the due occurrences by item type and calls each type's provider once with only its
     * own occurrences.
     */
    private void displayNotifications(Context context, Collection<RecurrencyOccurrenceAndMetaId> occurenceList) {
        if (!occurenceList.isEmpty()) {
            // on range les occurences par type
            Multimap<MetaIdTypeEnum, RecurrencyOccurrenceAndMetaId> byType = new Multimap<>();
            for (RecurrencyOccurrenceAndMetaId o : occurenceList) {
                byType.put(o.metaId.getType(), o);
            }
            for (MetaIdTypeEnum type : byType.keySet()) {
                IHasReminderProvider provider = providerList.get(type);
                provider.displayNotification(context, byType.get(type));
            }
        }
    }

    /**
     * Returns an empty list when no user or account is logged in, and null on any failure so the
     * caller keeps its last fire time. A non-null result holds the combined reminder items of all
     * providers.
     */
    private Collection<HasReminderAndMetaId> getHasReminderList(Context appContext, boolean coldBootExec) {
        if (!DralaDexApplication.getApplicationManager().isUserLogguedIn()) {
            return Collections.emptyList();
        }
        // On vérifie s'il y a un compte de connecté
        Long accountId = AppPrefsHelper.get(appContext).getLoggedAccountId();
        if (accountId == null) {
            return Collections.emptyList();
        }
        // Both lookups are queued on the same request and run together by doItAndGet. A cold boot
        // allows a network refresh of stale data; other runs read the cache only.
        final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess da = DataAccessFactory.getDataAccess();
        CacheResultList<IExtendedFamily, List<IExtendedFamily>> extendedFamilyListWrapper = da.getExtendedFamilyList(request, coldBootExec ? CacheControl.CACHE_AND_NETWORK_IF_STALE : CacheControl.CACHE);
        final CacheResult<SettingsBean> settingsUserWrapper = da.getSettingsUser(request, coldBootExec ? CacheControl.CACHE_AND_NETWORK_IF_STALE : CacheControl.CACHE);

        List<IExtendedFamily> extendedFamilyList;
        Map<String, IExtendedFamily> familyMap = new HashMap<>();
        SettingsBean settingsUser;
        try {
            request.doItAndGet();
            extendedFamilyList = extendedFamilyListWrapper.getCurrent();
            for (IExtendedFamily family : extendedFamilyList) {
                // Families are keyed by their meta id string; providers receive only this key set.
                familyMap.put(family.getMetaId().toString(), family);
            }
            settingsUser = settingsUserWrapper.getCurrent();
        } catch (Exception e) {
            Log.e(e, "cannot retrieve familylist");
            return null;
        }
        Log.d("Found " + familyMap.size() + " families");
        // No families is treated like a failure, not like an empty result.
        if (familyMap.isEmpty()) {
            Log.d("Found zero ( " + familyMap.size() + " ) families");
            return null;
        }

        if (settingsUser == null) {
            Log.d("Found no settings for current account");
            return null;
        }

        List<HasReminderAndMetaId> result = new ArrayList<>();
        for (IHasReminderProvider provider : providerList.values()) {
            Collection<HasReminderAndMetaId> tmp = provider.getReminders(familyMap.keySet(), coldBootExec, accountId, settingsUser);
            if (tmp != null) {
                result.addAll(tmp);
            } else {
                // One provider failing discards the results of all the others, so the run aborts
                // instead of firing a partial set.
                Log.d("Provider " + provider.getReminderType() + " returned null");
                return null;
            }
        }
        return result;
    }

    /**
     * Returns the earliest reminder time after now, or Long.MAX_VALUE if there is none, paired
     * with the occurrences whose reminders fall in the window from lastFireTime to now plus the
     * grace period. An occurrence is added once per matching reminder entry.
     */
    private Pair<Long, Collection<RecurrencyOccurrenceAndMetaId>> computeAllFiringRemindersAndNextTimestamp(Collection<HasReminderAndMetaId> hasReminderAndMetaIdList, java.util.Date lastFireTime, java.util.Date now) {
        TimeZone tz = getUserTimeZone();
        // The cutoffs below are measured from a fresh clock reading, not from the now parameter.
        long nowMillis = System.currentTimeMillis();
        Collection<RecurrencyOccurrenceAndMetaId> occurenceList = new ArrayList<>();
        long nextWakingup = Long.MAX_VALUE;

        for (HasReminderAndMetaId hasReminderAndMetaId : hasReminderAndMetaIdList) {
            IHasReminder hasReminder = hasReminderAndMetaId.hasReminder;
            // Only items with at least one reminder whose type is not NONE are processed; the
            // double negative on noneMatch expresses exactly that.
            if (hasReminder.getReminderList() != null && !hasReminder.getReminderList().isEmpty() && !hasReminder.getReminderList().stream().noneMatch((r) -> r.getReminderType() != ReminderTypeEnum.NONE)) {
                // on a défini une liste de relance pour l'event, dont au moins une n'est pas "neutre" c'est à dire active, sinon ce n'est pas la peine d'aller plus loin
                IHasReminderProvider provider = providerList.get(hasReminderAndMetaId.metaId.getType());

                // When the window is empty, as on the first run, the scan of past occurrences is
                // skipped.
                if (lastFireTime.getTime() != now.getTime()) {
                    //si l'intervalle entre les deux est nul on ne verifie pas tous les rappels à activer
                    Collection<RecurrencyOccurrenceAndMetaId> occurenceListInInterval = provider.collectReminderOccurrence(hasReminderAndMetaId, lastFireTime, now, tz);
                    for (RecurrencyOccurrenceAndMetaId occAndMetaId : occurenceListInInterval) {
                        RecurrencyOccurrence occ = occAndMetaId.occ;
                        boolean showCurrentOccurence = true;
                        // Old occurrences are not notified. An all-day occurrence is dropped once
                        // its local start is 12 hours or more in the past; a timed one after 4
                        // hours.
                        if (occ.getAllDay()) {
                            long calMiliTime = DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(occ.getStartDate());
                            long cutoffflashback = nowMillis - TimeUnit.HOURS.toMillis(12); //si l'événement a commencé il y a x heures, on ne traite pas les relances
                            if (calMiliTime <= cutoffflashback) {
                                showCurrentOccurence = false;
                            }
                        } else {
                            long cutoffflashback = nowMillis - TimeUnit.HOURS.toMillis(4); //si l'événement a commencé il y a x heures, on ne traite pas les relances
                            if (occ.getStartDate().getTime() <= cutoffflashback) {
                                showCurrentOccurence = false;
                            }
                        }
                        for (IReminder reminderEntry : hasReminder.getReminderList()) {
                            if (reminderEntry.getReminderType() == ReminderTypeEnum.NONE) continue;

                            long notifyDate = computeReminderTime(occ.getStartDate(), hasReminder.getAllDay(), reminderEntry);
                            // Example: lastFireTime 10:00, now 10:15 and a reminder time of
                            // 10:15:20 fall inside the window, because the grace period extends it
                            // to 10:15:30.
                            if (notifyDate >= lastFireTime.getTime() && notifyDate <= now.getTime() + SECURITY_DELAY && showCurrentOccurence) {
                                //on a trouvé une occurence à cette condition, on ajoute à la liste à notifier:
                                occurenceList.add(occAndMetaId);
                            }
                            // Only strictly future times can become the next wake-up; the grace
                            // period is not applied here.
                            if (notifyDate > now.getTime() && notifyDate < nextWakingup) {
                                //on n'a pas à enregistrer le laps de sécurité.
                                nextWakingup = notifyDate;
                            }

                        }
                    }
                }


                // Handles the next occurrence starting after now, whose reminders may be due
                // already or lie ahead. The age filter above is not applied to it.
                RecurrencyOccurrenceAndMetaId batmanNextOccur = provider.getFirstOccurenceToStartAfter(hasReminderAndMetaId, now, tz);
                if (batmanNextOccur != null) {
                    Date tmpOccurDate = batmanNextOccur.occ.getStartDate();

                    for (IReminder reminderEntry : hasReminder.getReminderList()) {
                        if (reminderEntry.getReminderType() == ReminderTypeEnum.NONE) continue;
                        long notifyTime = computeReminderTime(tmpOccurDate, hasReminder.getAllDay(), reminderEntry);

                        if (notifyTime > now.getTime() && notifyTime < nextWakingup) {
                            nextWakingup = notifyTime;
                        }
                        // When a reminder of this next occurrence is fired now, the following
                        // occurrence's reminders are also checked so the next wake-up is not lost.
                        if (notifyTime >= lastFireTime.getTime() && notifyTime <= now.getTime() + SECURITY_DELAY) {
                            occurenceList.add(batmanNextOccur);


                            if (batmanNextOccur.occ.getOccurenceIndex() != null) {
                                RecurrencyOccurrenceAndMetaId anotherNextOccur = provider.getOccurrenceAfterOccurenceId(hasReminderAndMetaId, batmanNextOccur.occ.getOccurenceIndex(), tz);
                                if (anotherNextOccur != null) {
                                    // The following occurrence is only used when its index differs
                                    // from the current one.
                                    if (anotherNextOccur.occ.getOccurenceIndex() != null && anotherNextOccur.occ.getOccurenceIndex() != batmanNextOccur.occ.getOccurenceIndex()) {

                                        tmpOccurDate = anotherNextOccur.occ.getStartDate();
                                        for (IReminder sartheEntry : hasReminder.getReminderList()) {
                                            if (sartheEntry.getReminderType() == ReminderTypeEnum.NONE) continue;

                                            notifyTime = computeReminderTime(tmpOccurDate, hasReminder.getAllDay(), sartheEntry);
                                            if (notifyTime > now.getTime() && notifyTime < nextWakingup) {
                                                nextWakingup = notifyTime;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        return new Pair<>(nextWakingup, occurenceList);
    }

    /**
     * Gives the reminder time in epoch milliseconds: the occurrence start minus the reminder's
     * value in its unit. For all-day items, the calendar date is first shifted from GMT to local
     * midnight and then 9 hours are added. Example: an all-day occurrence on the 10th with a
     * one-DAY reminder gives 09:00 local on the 9th.
     */
    private long computeReminderTime(Date mainDate, boolean keepTimeFromGmtCalendar, IReminder reminderDef) {
        long occurMiliTime = mainDate.getTime();
        if (keepTimeFromGmtCalendar) {
            // on récupère l'heure originale dans le calendrier
            Calendar calTest = Calendar.getInstance();
            calTest.setTimeInMillis(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(mainDate));
            // on défini l'heure du rappel pour 9h du mat
            calTest.add(Calendar.HOUR, 9);
            occurMiliTime = calTest.getTimeInMillis();
        }
        switch (reminderDef.getReminderUnit()) {
            case MINUTE:
                return occurMiliTime - TimeUnit.MINUTES.toMillis(reminderDef.getReminderValue());
            case HOUR:
                return occurMiliTime - TimeUnit.HOURS.toMillis(reminderDef.getReminderValue());
            case DAY:
                return occurMiliTime - TimeUnit.DAYS.toMillis(reminderDef.getReminderValue());
            // Long.MAX_VALUE never falls in a window and never beats the initial next wake-up, so
            // such a reminder neither fires nor schedules an alarm.
            case SOMETHING_ELSE:
                return Long.MAX_VALUE;
            default:
                throw new FizRuntimeException("improssibru");
        }
    }

    /**
     * The device's default time zone is used as the user's time zone for expanding occurrences.
     */
    private TimeZone getUserTimeZone() {
        return TimeZone.getDefault();
    }
}
