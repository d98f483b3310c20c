/*
 * Counts started and resumed activities in shared static counters and uses those counts to react
 * to the app becoming visible or leaving the foreground. When the first activity starts with none
 * visible, cached data is marked stale, a dashboard refresh is flagged and both widget types are
 * reloaded. A set of open sections is filled as certain activities start or resume. Closing a
 * section sends a close call for some sections and removes it from the set; every open section is
 * closed when the Dashboard resumes or when a stop leaves no resumed activity.
 */
package com.draladex

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.NavigationScreens
import com.draladex.app.bdaytracker.BirthdayTrackerActivity
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.contact.draladex.list.ContactListActivity
import com.draladex.app.dashboard.DashboardActivity
import com.draladex.app.dashboard.data.DashboardViewModel
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.family.profile.FamilyProfileActivity
import com.draladex.app.filer.FilerActivity
import com.draladex.app.location.LocationMapActivity
import com.draladex.app.mealplanner.MealPlannerActivity
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import com.draladex.app.message.message.list.MessageListActivity
import com.draladex.app.message.thread.list.ThreadListActivity
import com.draladex.app.photo.album.list.AlbumListActivity
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.app.timetables.TimeTableActivity
import com.draladex.app.wall.WallActivity
import com.draladex.app.widgets.TasklistWidgetReceiver
import com.draladex.app.widgets.TimetableWidgetReceiver
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.log.Log
import com.dranero.fiz.api.budget.IBudgetApiFutured
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.api.launchpad.SectionEnum

import java.util.HashSet

/**
 * All state lives in the companion object, so every instance of this callback shares the same
 * counters and section set.
 */
class ApplicationLifecycleManager : Application.ActivityLifecycleCallbacks {
    
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    
    /**
     * Android starts the incoming activity before stopping the outgoing one, so moving from A to B
     * takes the count 1 to 2 to 1 and never triggers the refresh below.
     */
    override fun onActivityStarted(activity: Activity) {
        // Should we do a full refresh ?
        if (visibleActivityCount == 0) {
            
            // application is becoming visible again (or launched)
            
            // reset data cache management, this will force call to backend when data is accessed again
            // even if tt is still valid
            DataAccessFactory.getDataAccess().markEverythingAsStale()
            // Flags the dashboard to reload its activities next time it reads them, pairing with
            // the stale cache above.
            DashboardViewModel.setRefreshActivities()
            
            // Update widgets
            TasklistWidgetReceiver.reloadAllWidgets(activity.applicationContext)
            TimetableWidgetReceiver.reloadAllWidgets(activity.applicationContext)
        }
        
        // The message section is opened as soon as the message list becomes visible
        if (activity is MessageListActivity) {
            // Unlike TIMETABLE and LIST, MESSAGE is tied to start and stop, and
            // notifySectionClosed has no backend branch for it, so closing it only drops it from
            // the set.
            notifySectionOpened(SectionEnum.MESSAGE)
        }
        
        // Incremented after the zero check so the check sees the count from before this start.
        visibleActivityCount++
        trackScreenView(activity)
    }
        
    override fun onActivityResumed(activity: Activity) {
        // Counts resumed activities; isAppInForeground is true while this is above zero.
        foregroundActivityCount++
        
        if (activity is TimeTableActivity) {
            notifySectionOpened(SectionEnum.TIMETABLE)
        } else if (activity is CategoryListActivity) {
            notifySectionOpened(SectionEnum.LIST)
        } else if (activity is DashboardActivity) {
            // close all open sections when going back to Dashboard
            // making a copy is mandatory here because closing a section will remove it from the original list
            val openSectionsCopy = HashSet<SectionEnum>()
            // Iterating the live set would fail because notifySectionClosed removes entries while
            // the loop runs.
            openSectionsCopy.addAll(openedSections)
            for (sectionEnum in openSectionsCopy) {
                notifySectionClosed(sectionEnum)
            }
        }
    }
    
    override fun onActivityPaused(activity: Activity) {
        // Paired with the increment in onActivityResumed so the count returns to zero once nothing
        // is resumed.
        foregroundActivityCount--
    }
    
    override fun onActivityStopped(activity: Activity) {
        // Decremented before any check, so after the last stop isAppVisible becomes false.
        visibleActivityCount--
        
        // Message section now closed
        if (activity is MessageListActivity) {
            notifySectionClosed(SectionEnum.MESSAGE)
        }
        
        // onActivityPaused runs before onActivityStopped, so pressing Home takes
        // foregroundActivityCount to 0 first and this stop then closes every open section.
        if (!isAppInForeground) {
            // close all open sections when leaving the app
            // making a copy is mandatory here because closing a section will remove it from the original list
            val openSectionsCopy = HashSet<SectionEnum>()
            openSectionsCopy.addAll(openedSections)
            for (se in openSectionsCopy) {
                notifySectionClosed(se)
            }
        }
    }
    
    /**
     * Maps the started activity to an analytics screen; unmapped activities and the Dashboard
     * return early without sending an event.
     */
    private fun trackScreenView(activity: Activity) {
        val screenView: AnalyticEvents.ScreenView
        when (activity) {
            is DashboardActivity -> return // the dashboard is not tracked as a screen view
            is WallActivity -> screenView = NavigationScreens.ACTIVITY
            is EventBrowseActivity -> screenView = NavigationScreens.CALENDAR
            is CategoryListActivity -> screenView = NavigationScreens.LIST
            is MealBoxActivity -> screenView = NavigationScreens.RECIPEBOX
            is ThreadListActivity -> screenView = NavigationScreens.MESSAGE
            is AlbumListActivity -> screenView = NavigationScreens.GALLERY
            is ContactListActivity -> screenView = NavigationScreens.CONTACT
            is BirthdayTrackerActivity -> screenView = NavigationScreens.SPECIALDAYS
            is FilerActivity -> screenView = NavigationScreens.FILER
            is FamilyProfileActivity -> screenView = NavigationScreens.FAMILY
            is BudgetActivity -> screenView = NavigationScreens.BUDGET
            is MealPlannerActivity -> screenView = NavigationScreens.MEALPLANNER
            is TimeTableActivity -> screenView = NavigationScreens.TIMETABLE
            is LocationMapActivity -> screenView = NavigationScreens.MAP
            else -> return
        }
        // Reached only when one of the mapped branches assigned screenView, so it is always set
        // here.
        AnalyticsHelperFactory.get().trackEvent(screenView)
    }
    
    override fun onActivityDestroyed(activity: Activity) {}
    
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    
    companion object {
        private const val TAG = "LifecycleManager"
        
        /**
         * Module-wide counters read by isAppInForeground and isAppVisible, so any caller can query
         * app state without holding an instance.
         */
        private var foregroundActivityCount = 0
        private var visibleActivityCount = 0
        // Storage to track opened sections
        private val openedSections = HashSet<SectionEnum>()
        
        val isAppInForeground: Boolean
            get() = foregroundActivityCount > 0
        
        val isAppVisible: Boolean
            get() = visibleActivityCount > 0
        
        /**
         * Adding a section already in the set leaves it unchanged, so repeated resumes of the same
         * screen do not stack.
         */
        fun notifySectionOpened(sectionEnum: SectionEnum) {
            Log.d("notifySectionOpened: " + sectionEnum.name)
            openedSections.add(sectionEnum)
        }
        
        fun notifySectionClosed(sectionEnum: SectionEnum) {
            Log.d("notifySectionClosed: " + sectionEnum.name)
            
            // Only TIMETABLE, BUDGET and LIST produce a request; other sections are simply removed
            // from the set below.
            when (sectionEnum) {
                SectionEnum.TIMETABLE -> {
                    val request = ApiClientRequestFactory.newRequest()
                    request.getStub(IEventApiFutured::class.java).timetableClose(null)
                    // Sent asynchronously, so the section is removed below without waiting for the
                    // backend reply.
                    request.doRequestAsync()
                }
                SectionEnum.BUDGET -> {
                    val request = ApiClientRequestFactory.newRequest()
                    request.getStub(IBudgetApiFutured::class.java).close(null)
                    request.doRequestAsync()
                }
                SectionEnum.LIST -> {
                    // The list close goes through the data-access layer with a cache request,
                    // scoped to the current family from MultiFamilyManager, rather than a bare API
                    // stub.
                    val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                    DataAccessFactory.getDataAccess().taskCloseList(cacheRequest, MultiFamilyManager.get().familyScope)
                    cacheRequest.doIt()
                }
                else -> {
                }
            }
            
            // Runs even when the section was not in the set, so closing an unopened section still
            // sends its close call.
            openedSections.remove(sectionEnum)
        }
        
        fun isSectionOpen(sectionEnum: SectionEnum): Boolean {
            Log.d(TAG, "isSectionOpened: " + sectionEnum.name)
            // Answers from the in-memory set only; sections closed when the app left the
            // foreground read as not open here.
            return openedSections.contains(sectionEnum)
        }
    }
}
