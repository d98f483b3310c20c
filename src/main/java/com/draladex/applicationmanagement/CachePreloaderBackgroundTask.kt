/*
 * Runs a one-shot background job that, for a logged-in user, asks the data layer to refresh its
 * cached data for the account and for each family in the extended family list. The companion
 * schedules the job through ApplicationBackgroundManager and gates it with a timestamp stored in
 * AppPrefsHelper. setupNextAlarm registers the job only when no run is recorded or the last one is
 * at least seven days old, and doWork records the time before refreshing. onApplicationUpgrade
 * clears that timestamp so the next schedule goes through. Requests are grouped into batches on an
 * ICacheRequestNet, and each batch is run on the calling thread before its results are read.
 */
package com.draladex.applicationmanagement

import android.content.Context
import android.os.Bundle
import com.draladex.DralaDexApplication
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.impl2.ICacheRequestNet
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.util.log.Log
import com.dranero.fiz.api.auth.PremiumRightBean
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.task.TaskListTypeEnum
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes

class CachePreloaderBackgroundTask : ApplicationBackgroundManager.UnitOfWork {

    /**
     * Returns STOP in every case: after a refresh, after a caught failure, and when no user is
     * logged in. The extra bundle is not read.
     */
    override fun doWork(context: Context?, extra: Bundle?): ApplicationBackgroundManager.StatusOfWorkEnum {
        val applicationManager = DralaDexApplication.getApplicationManager()
        if (applicationManager.isUserLogguedIn) {
            try {
                val prefs = AppPrefsHelper.get(context)

                // The timestamp is written before the refresh starts, so a run that throws still
                // counts as executed, and setupNextAlarm will skip scheduling for the next seven
                // days.
                prefs.setLastCachePreloaderBackgroundTask(System.currentTimeMillis())

                refreshAllCache()
            } catch (e: Exception) {
                // Any exception from the refresh is logged and swallowed, so a failing batch
                // abandons the families not yet processed, with no retry from this method.
                Log.e(e, "Error while refreshing the cache: $e")
            }
        } else {
            Log.i("User not logged-in, we don't refresh all the cache")
        }
        return ApplicationBackgroundManager.StatusOfWorkEnum.STOP
    }

    companion object {

        /**
         * Sixty minutes, which is 3,600,000 ms, passed as the job's initial timer.
         */
        private val CACHE_PRELOADER_TIMEOUT_MS = 60.minutes.inWholeMilliseconds

        /**
         * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, the minimum spacing between runs that
         * setupNextAlarm enforces.
         */
        private val EXECUTE_ONCE_EVERY = 7.days.inWholeMilliseconds

        fun onApplicationUpgrade(context: Context) {
            val prefs = AppPrefsHelper.get(context)
            // A stored value of zero means "never run", so the following setupNextAlarm call skips
            // the age check and registers the job.
            prefs.setLastCachePreloaderBackgroundTask(0)
            setupNextAlarm(context)
        }

        fun setupNextAlarm(context: Context) {
            val prefs = AppPrefsHelper.get(context)
            val lastExecuted = prefs.getLastCachePreloaderBackgroundTask()
            // Zero or negative values skip the age check. Example: a last run 3 days ago gives
            // 259,200,000 ms, below 604,800,000, so nothing is registered. A last run 8 days ago
            // gives 691,200,000 ms, so the job is scheduled. A timestamp in the future gives a
            // negative difference, which also blocks scheduling.
            if (lastExecuted > 0) {
                if (System.currentTimeMillis() - lastExecuted < EXECUTE_ONCE_EVERY) {
                    Log.d("cache preloader already executed")
                    return
                }
            }
            Log.i("cache preloader scheduled")

            // With setCanKill true and setRetryIfKilled false, a killed run is not retried, even
            // though doWork may already have saved its timestamp.
            ApplicationBackgroundManager.registerBackgroundTask(
                context,
                ApplicationBackgroundManager.BackgroundJobInfoBuilder()
                    .setJobId(ApplicationBackgroundJobId.CachePreloader)
                    .setIsPeriodic(false)
                    .setInitialTimerMs(CACHE_PRELOADER_TIMEOUT_MS)
                    .setRequireIdle(true)
                    .setImmediate(true)
                    .setRequireCharging(false)
                    .setPersistent(true)
                    .setRequireNetwork(ApplicationBackgroundManager.NetworkReqEnum.ANY)
                    .setClassNameUnitOfWork(CachePreloaderBackgroundTask::class.java)
                    .setCanKill(true)
                    .setRetryIfKilled(false)
                    .createBackgroundJobInfo()
            )
        }
    }

    // Loads the account-wide data first, then each family's data in batched requests
    private fun refreshAllCache() {
        Log.i("REFRESHING ALL THE CACHE")

        // Declared as var because each batch gets a fresh builder, and a net is used for a single
        // batch only.
        var net: ICacheRequestNet<NetworkCacheRunnableImpl?> = DataAccessFactory
            .newCacheRequestBuilder(ApiClientRequestFactory.newRequest()).build()
        val dataAccess = DataAccessFactory.getDataAccess()

        // The returned list's current value is read by the family loop, which starts only after
        // this batch has gone through doItInThisThread and get.
        val extendedFamilyList = dataAccess
            .getExtendedFamilyList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE)
        dataAccess.getLoggedAccount(net, CacheControl.CACHE_AND_NETWORK_IF_STALE)
        dataAccess.getSettingsUser(net, CacheControl.CACHE_AND_NETWORK_IF_STALE)
        dataAccess.getLocationDeviceFlag(net, CacheControl.CACHE_AND_NETWORK_IF_STALE)
        // Every TaskListTypeEnum value except SOMETHING_ELSE gets a suggestions request in this
        // same account-wide batch.
        for (tlte in TaskListTypeEnum.values()) {
            if (tlte != TaskListTypeEnum.SOMETHING_ELSE) {
                dataAccess.getTaskSuggestions(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, tlte)
            }
        }
        // Runs the queued account-wide batch on the calling thread, then calls get, before any
        // family data is requested.
        net.doItInThisThread()
        net.get()

        for (extendedFamily in extendedFamilyList.current) {
            // This string form of the family's metaId is passed to every per-family request below.
            val familyId = extendedFamily.metaId.toString()

            net = DataAccessFactory
                .newCacheRequestBuilder(ApiClientRequestFactory.newRequest()).build()
            // Always the same dataAccess object; the later reassignments in this loop do not
            // change which object is called.
            var dataAccessFamily: DataAccess = dataAccess
            dataAccessFamily.getLoggedAdminRight(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getProfileMap(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getAccountState(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getSettingsPerFamily(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getInvitationList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getInvitationReceivedList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getCreditList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getWallMessageList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId, null)
            dataAccessFamily.getLaunchpad(net, null, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getExplore(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getLocationList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getPlaceList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getContactList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getTaskList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getListOfTaskList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getSuggestedTaskList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getTaskListSettings(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getTaskCategoriesList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId, null, null, null)
            // Takes no familyId, so the same request is queued again in each family's batch.
            dataAccessFamily.getIMThreadsAndMessages(net, CacheControl.CACHE_AND_NETWORK_IF_STALE)
            dataAccessFamily.getColorList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getMealPlannerRecipeList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            dataAccessFamily.getCategoryList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)

            // The result is kept because the event requests depend on its activated calendars,
            // which are read only after this batch runs.
            val calendarList = dataAccessFamily.getCalendarList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
            net.doItInThisThread()
            net.get()

            // A null list or a null activated collection skips the event batch for this family.
            if (calendarList != null && calendarList.current.getActivated() != null) {
                val netCalendar = DataAccessFactory.newCacheRequestBuilder(ApiClientRequestFactory.newRequest()).build()
                dataAccessFamily = dataAccess
                for (cb in calendarList.current.getActivated()) {
                    // Entries of type calendarTask get no event request; every other activated
                    // calendar gets one, all in one shared batch.
                    if (cb.metaId.type != MetaIdTypeEnum.calendarTask) {
                        dataAccessFamily.getEventList(netCalendar, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId, cb.metaId)
                    }
                }
                netCalendar.doItInThisThread()
                netCalendar.get()
            }

            // Each premium batch below runs only when its flag is exactly OK. A null state, null
            // premium, or any other flag value skips that batch.
            var pr: PremiumRightBean?
            var prFlag: PremiumRightFlagEnum?

            pr = extendedFamily.state?.premium
            prFlag = pr?.mealPlannerFlag
            if (prFlag === PremiumRightFlagEnum.OK) {
                net = DataAccessFactory.newCacheRequestBuilder(ApiClientRequestFactory.newRequest()).build()
                dataAccessFamily = dataAccess
                dataAccessFamily.getMealPlannerDishList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
                dataAccessFamily.getMealPlannerMealList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
                dataAccessFamily.getMealPlannerSettings(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
                dataAccessFamily.getMealPlannerRecipeExternalList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)

                net.doItInThisThread()
                net.get()
            }

            pr = extendedFamily.state?.premium
            prFlag = pr?.timetable
            if (prFlag === PremiumRightFlagEnum.OK) {
                net = DataAccessFactory.newCacheRequestBuilder(ApiClientRequestFactory.newRequest()).build()
                dataAccessFamily = dataAccess

                // Timetables take two batches: the list has to be fetched before its entries'
                // metaIds can be used for event requests.
                val timetableList = dataAccessFamily.getTimetableList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
                net.doItInThisThread()
                net.get()

                net = DataAccessFactory.newCacheRequestBuilder(ApiClientRequestFactory.newRequest()).build()
                // The second batch queues one event request per timetable in the fetched list, on
                // a new net.
                for (cb in timetableList.current) {
                    dataAccessFamily.getEventList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId, cb.metaId)
                }
                net.doItInThisThread()
                net.get()
            }

            pr = extendedFamily.state?.premium
            prFlag = pr?.budget
            // The budget batch runs under the same OK rule, independent of the meal planner and
            // timetable flags.
            if (prFlag === PremiumRightFlagEnum.OK) {
                net = DataAccessFactory.newCacheRequestBuilder(ApiClientRequestFactory.newRequest()).build()
                dataAccessFamily = dataAccess
                dataAccessFamily.getBudgetList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
                dataAccessFamily.getBudgetTransactionList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId)
                dataAccessFamily.getBudgetCategoryList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId, null, null)
                dataAccessFamily.getPaymentMethodList(net, CacheControl.CACHE_AND_NETWORK_IF_STALE, familyId, null)

                net.doItInThisThread()
                net.get()
            }
        }
    }
}
