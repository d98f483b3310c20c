package com.draladex.app.event.browse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.data.DataActivity
import com.draladex.app.event.SearchView
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayFragment
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayListCallbacks
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListCallbacks
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListRecyclerFragment
import com.draladex.app.event.browse.emptystate.AddToCalendarBottomSheet
import com.draladex.app.event.browse.emptystate.CalendarEmptyState
import com.draladex.app.event.browse.familyschedule.FamilyScheduleFragment
import com.draladex.app.event.browse.member.MemberSelectorCallbacks
import com.draladex.app.event.browse.memberfilter.MemberFilterActivity
import com.draladex.app.event.browse.month.MonthFragmentsHolder
import com.draladex.app.event.browse.rightmenu.CalendarSuggestCountriesActivity
import com.draladex.app.event.browse.rightmenu.RightMenuFragment
import com.draladex.app.event.browse.rightmenu.aiimport.AiImportEntryDispatcher
import com.draladex.app.event.browse.search.EventSearchFragment
import com.draladex.app.event.browse.week.EventWeekViewFragment
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.EventManager
import com.draladex.featureflag.ExperimentFlag
import com.draladex.featureflag.ExperimentVariation
import com.draladex.featureflag.FeatureFlagProvider
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.getCalendarFolders
import com.draladex.util.FamilyUtil
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.draladex.databinding.EventBrowseBinding
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarGroupBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.AiInboxResponseBean
import com.dranero.fiz.api.settings.ISettingsApiFutured
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.core.future.IFutureCallback
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * The calendar screen. It loads the calendars, the family settings, the events
 * of the activated calendars, families, contacts and places, and hands them to the view shown:
 * the agenda (day list under a week strip), the week grid, the month grid or the family schedule.
 * It also hosts the search, the member filter and the right drawer ([RightMenuFragment]) with the
 * calendar list and settings.
 *
 * Extras: "EXTRA_VIEW_TYPE" ([EventViewType]), "FORCE_SHOW_DAYS_IN_MONTHVIEW" (a [Calendar]: the
 * month view opens on that day and shows its events), "EXTRA_CREATE_NEW_EVENT" (opens the editor).
 */
@AndroidEntryPoint(DataActivity::class)
class EventBrowseActivity : Hilt_EventBrowseActivity(), EventDayListCallbacks, WeekListCallbacks, MemberSelectorCallbacks {

    /** The views of the calendar. */
    enum class EventViewType {
        VIEW_LIST, VIEW_WEEK, VIEW_MONTH, VIEW_FAMILY_SCHEDULE
    }

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    private lateinit var mBinding: EventBrowseBinding

    private var mViewType = EventViewType.VIEW_LIST
    private var mWeekListExpanded = false
    private var mSearchWord: String? = null
    private var mFilterAccountIds: List<Long>? = null
    private var mRefreshContentOnDrawerClosed = false

    /** Family settings of the calendar (first day of week, week numbers, default reminder). */
    var calendarSettings: ISettingsPerFamily? = null
        private set

    /** The day the views open on; the day of FORCE_SHOW_DAYS_IN_MONTHVIEW when given. */
    var dayToShowAtFirstLaunch: Day = Day(Date())
        private set

    /** True once when the screen was opened on a given day whose events are to be shown. */
    private var mShowDialogDay = false

    // loaded data
    private var mCalendarById: MutableMap<String, CalendarBean> = HashMap()
    private var mEvents: MutableList<IEvent>? = null
    private var mFamilyList: List<IExtendedFamily>? = null
    private var mFamily: ExtendedFamilyBean? = null
    private var mContactMap: MutableMap<MetaId, IContact> = HashMap()
    private var mPlaces: MutableMap<String, String> = HashMap()
    private var mAccountState: AccountStateBean? = null
    private var mAdminRights: FamilyAdminRightEnum? = null

    // AI inbox (e-mail import)
    private var mAiInboxResponse: AiInboxResponseBean? = null
    private var mAiInboxChecked = false

    // empty state
    private var mShowEmptyState by mutableStateOf(false)
    private var mShowAddSheet by mutableStateOf(false)
    private var mEmptyStateVariant: ExperimentVariation = ExperimentVariation.OFF

    private val mMemberFilterLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // No data means "whole family"; a member or a profile filters on its account.
                val selected = result.data?.getSerializableExtra(MemberFilterActivity.EXTRA_MEMBER_SELECTED)
                when (selected) {
                    is IExtendedFamilyMember -> applyFilter(listOf(selected.accountId), selected.firstName)
                    is IProfile -> applyFilter(selected.accountId?.let { listOf(it) }, selected.firstName)
                    else -> applyFilter(null, null)
                }
            }
        }

    /** The view fragment shown (agenda, week, month or family schedule). */
    val eventBrowseFragment: EventBrowseFragment?
        get() = supportFragmentManager.findFragmentById(containerOf(mViewType)) as? EventBrowseFragment

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        (intent.getSerializableExtra(EXTRA_VIEW_TYPE) as? EventViewType)?.let { mViewType = it }
        (intent.getSerializableExtra(FORCE_SHOW_DAYS_IN_MONTHVIEW) as? Calendar)?.let {
            mViewType = EventViewType.VIEW_MONTH
            dayToShowAtFirstLaunch = Day(it)
            mShowDialogDay = true
        }
        if (savedInstanceState != null) {
            (savedInstanceState.getSerializable(STATE_VIEW_TYPE) as? EventViewType)?.let { mViewType = it }
            mShowDialogDay = false
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.event_browse)
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.navigation_calendar)
        super.onInitViews(savedInstanceState)

        mBinding.btnMemberFilter.setOnClickListener {
            mMemberFilterLauncher.launch(Intent(this, MemberFilterActivity::class.java))
        }
        mBinding.conCalendarExpandCollapse.setOnClickListener {
            expandWeekList(!mWeekListExpanded, false, false)
        }
        mBinding.conNavigationDrawers.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                if (mRefreshContentOnDrawerClosed) {
                    mRefreshContentOnDrawerClosed = false
                    requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE)
                }
            }
        })
        mBinding.emptyStateOverlay.setContent {
            if (mShowEmptyState) {
                CalendarEmptyState(onGetStartedClicked = {
                    AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.CalendarEmptyStateGetStartedTapped(mEmptyStateVariant.value))
                    showAddSheet()
                })
            }
            if (mShowAddSheet) {
                AddToCalendarBottomSheet(
                    onDismiss = { mShowAddSheet = false },
                    onCreateEventClicked = {
                        mShowAddSheet = false
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.CalendarEmptyStateCreateEventTapped(mEmptyStateVariant.value))
                        onAddEventClicked(null, Calendar.getInstance(), false)
                    },
                    onSportsClicked = {
                        mShowAddSheet = false
                        startActivity(Intent(this, CalendarSuggestCountriesActivity::class.java))
                    },
                    onPersonalCalendarClicked = {
                        mShowAddSheet = false
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.CalendarEmptyStateAddPersonalCalendarTapped(mEmptyStateVariant.value))
                        openDrawer()
                    },
                    onMagicImportClicked = {
                        mShowAddSheet = false
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.CalendarEmptyStateMagicImportTapped(mEmptyStateVariant.value))
                        launchAiImport()
                    },
                )
            }
        }
        applyViewTypeVisibility()
        refreshAiInboxState()
    }

    override fun onInitFragments(ft: FragmentTransaction) {
        super.onInitFragments(ft)
        ft.replace(R.id.conWeekList, WeekListRecyclerFragment())
        ft.replace(R.id.conSettingsList, RightMenuFragment.newInstance())
        ft.replace(containerOf(mViewType), newViewFragment(mViewType))
    }

    override fun onPostInitViews(savedInstanceState: Bundle?) {
        super.onPostInitViews(savedInstanceState)
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_CREATE_NEW_EVENT, false)) {
            onAddEventClicked(null, Calendar.getInstance(), false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(STATE_VIEW_TYPE, mViewType)
    }

    // region views

    private fun containerOf(viewType: EventViewType): Int = when (viewType) {
        EventViewType.VIEW_LIST -> R.id.conEventList
        EventViewType.VIEW_WEEK -> R.id.conWeekEventList
        EventViewType.VIEW_MONTH -> R.id.conMonthView
        EventViewType.VIEW_FAMILY_SCHEDULE -> R.id.conFamilyScheduleView
    }

    private fun newViewFragment(viewType: EventViewType): Fragment = when (viewType) {
        EventViewType.VIEW_LIST -> EventDayFragment()
        EventViewType.VIEW_WEEK -> EventWeekViewFragment()
        EventViewType.VIEW_MONTH -> MonthFragmentsHolder()
        EventViewType.VIEW_FAMILY_SCHEDULE -> FamilyScheduleFragment()
    }

    /** Shows the container of the current view (the week strip only goes with the agenda). */
    private fun applyViewTypeVisibility() {
        val searching = mSearchWord != null
        for (type in EventViewType.values()) {
            findViewById<View>(containerOf(type)).visibility = if (!searching && type == mViewType) View.VISIBLE else View.GONE
        }
        mBinding.conSearchEventList.visibility = if (searching) View.VISIBLE else View.GONE
        val isList = mViewType == EventViewType.VIEW_LIST && !searching
        mBinding.conWeekList.visibility = if (isList) View.VISIBLE else View.GONE
        mBinding.conCalendarExpandCollapse.visibility = if (isList) View.VISIBLE else View.GONE
        applyWeekListHeight()
    }

    /** Switches to another view; the new view gets the loaded data at once. */
    private fun switchViewType(viewType: EventViewType) {
        if (viewType == mViewType) return
        val day = eventBrowseFragment?.firstVisibleDay
        val ft = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentById(containerOf(mViewType))?.let { ft.remove(it) }
        mViewType = viewType
        ft.replace(containerOf(viewType), newViewFragment(viewType))
        ft.commitNow()
        applyViewTypeVisibility()
        if (isDataLoaded) {
            dispatchEvents()
            day?.let { eventBrowseFragment?.select(it) }
        }
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val searchItem = menu.add(Menu.NONE, MENU_SEARCH, 0, R.string.common_search)
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        val searchView = SearchView(this)
        searchItem.actionView = searchView
        searchView.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                showSearch(query ?: "")
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (mSearchWord != null || !newText.isNullOrEmpty()) showSearch(newText ?: "")
                return true
            }
        })
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                hideSearch()
                return true
            }
        })
        menu.add(Menu.NONE, MENU_VIEW_LIST, 1, R.string.calendar_view_list).isChecked = mViewType == EventViewType.VIEW_LIST
        menu.add(Menu.NONE, MENU_VIEW_WEEK, 2, R.string.calendar_view_week).isChecked = mViewType == EventViewType.VIEW_WEEK
        menu.add(Menu.NONE, MENU_VIEW_MONTH, 3, R.string.calendar_view_month).isChecked = mViewType == EventViewType.VIEW_MONTH
        menu.add(Menu.NONE, MENU_VIEW_FAMILY_SCHEDULE, 4, R.string.calendar_view_family_schedule).isChecked = mViewType == EventViewType.VIEW_FAMILY_SCHEDULE
        menu.setGroupCheckable(Menu.NONE, true, true)
        menu.add(Menu.NONE, MENU_TODAY, 5, R.string.calendar_go_to_today)
        menu.add(Menu.NONE, MENU_SETTINGS, 6, R.string.calendar_settings_menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_VIEW_LIST -> switchViewType(EventViewType.VIEW_LIST)
            MENU_VIEW_WEEK -> switchViewType(EventViewType.VIEW_WEEK)
            MENU_VIEW_MONTH -> switchViewType(EventViewType.VIEW_MONTH)
            MENU_VIEW_FAMILY_SCHEDULE -> switchViewType(EventViewType.VIEW_FAMILY_SCHEDULE)
            MENU_TODAY -> Day(Date()).let { today ->
                eventBrowseFragment?.select(today)
                if (mViewType == EventViewType.VIEW_LIST) getEventWeekListFragment()?.select(today)
            }
            MENU_SETTINGS -> openDrawer()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun showSearch(word: String) {
        val wasSearching = mSearchWord != null
        mSearchWord = word
        if (!wasSearching) applyViewTypeVisibility()
        supportFragmentManager.beginTransaction()
            .replace(R.id.conSearchEventList, EventSearchFragment.newInstance(word, mFilterAccountIds))
            .commitAllowingStateLoss()
    }

    private fun hideSearch() {
        mSearchWord = null
        supportFragmentManager.findFragmentById(R.id.conSearchEventList)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        applyViewTypeVisibility()
    }

    // endregion

    // region data

    override fun onLoadData(cacheControl: CacheControl) {
        val familyScope = MultiFamilyManager.get().familyScope
        val cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val calendarListCache = dataAccess.getCalendarList(cr, cacheControl, familyScope)
        val settingsCache = dataAccess.getSettingsPerFamily(cr, cacheControl, familyScope)
        val accountStateCache = dataAccess.getAccountState(cr, cacheControl)
        val adminRightCache = dataAccess.getLoggedAdminRight(cr, cacheControl, familyScope)
        // The events need the calendar list, which is current only once the outer request is done.
        val cr2 = cr.setNestedRequest { cacheControl2 ->
            val cr3: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val calendarGroup: CalendarGroupBean? = calendarListCache.current
            val eventListCache = EventManager.get().getAllEventsForCalendars(cr3, cacheControl2, familyScope, calendarGroup)
            val placeListCache = dataAccess.getPlaceList(cr3, cacheControl2)
            val familyListCache = dataAccess.getExtendedFamilyList(cr3, cacheControl2)
            val contactListCache = dataAccess.getContactList(cr3, cacheControl2)
            cr3.addCallback(object : IFutureCallback<Boolean> {
                override fun onResult(result: Boolean?) {
                    if (result == null) return
                    mCalendarById = calendarsById(calendarGroup)
                    calendarSettings = settingsCache.current
                    mAccountState = accountStateCache.current
                    mAdminRights = adminRightCache.current
                    mEvents = eventListCache.current?.toMutableList() ?: ArrayList()
                    mFamilyList = familyListCache.current
                    mFamily = FamilyUtil.getCurrentExtendedFamily(mFamilyList)
                    mContactMap = HashMap<MetaId, IContact>().also { map ->
                        contactListCache.current?.forEach { map[it.metaId] = it }
                    }
                    mPlaces = HashMap<String, String>().also { map ->
                        placeListCache.current?.forEach { map[it.metaId.toString()] = it.name }
                    }
                }
            })
            cr3
        }
        cr2.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(result: Boolean?) {
                if (result != null) {
                    notifyDataLoaded()
                }
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        cr.doIt()
    }

    /** Every calendar by the string form of its id, sub-calendars of folders included. */
    private fun calendarsById(group: CalendarGroupBean?): MutableMap<String, CalendarBean> {
        val calendarById = HashMap<String, CalendarBean>()
        if (group == null) return calendarById
        val calendars = ArrayList<CalendarBean>(group.mine)
        group.googles?.forEach { calendars.addAll(it.linked) }
        group.outlooks?.forEach { calendars.addAll(it.linked) }
        calendars.addAll(group.families)
        calendars.addAll(group.timetables)
        calendars.addAll(group.external)
        for (folder in getCalendarFolders(calendars)) {
            calendars.addAll(folder.calendars)
        }
        for (calendar in calendars) {
            calendarById[calendar.metaId.toString()] = calendar
        }
        return calendarById
    }

    override fun onDataLoaded() {
        dispatchEvents()
        updateEmptyState()
    }

    /** Hands the loaded data to the shown view and to the week strip. */
    private fun dispatchEvents() {
        val settings = calendarSettings ?: return
        val events = mEvents ?: return
        eventBrowseFragment?.let { fragment ->
            fragment.onEventLoaded(mCalendarById, settings, events, mFamilyList, mContactMap, mPlaces)
            if (mFilterAccountIds != null) fragment.filter(mFilterAccountIds)
            // the view lays out the handed data in its onDataLoaded (it loads nothing itself)
            fragment.notifyDataLoaded()
        }
        if (mViewType == EventViewType.VIEW_LIST) {
            getEventWeekListFragment()?.let { weekList ->
                weekList.onEventLoaded(mCalendarById, settings, events, mFamily, mContactMap, mPlaces)
                if (mFilterAccountIds != null) weekList.filter(mFilterAccountIds)
                // the strip lays out its weeks in its onDataLoaded too
                weekList.notifyDataLoaded()
            }
        }
    }

    /**
     * The empty state (experiment CALENDAR_EMPTY_STATE) covers the views when the family has no
     * event at all; the variation is tracked once per login.
     */
    private fun updateEmptyState() {
        mEmptyStateVariant = featureFlagProvider.checkExperimentFlag(ExperimentFlag.CALENDAR_EMPTY_STATE)
        val noEvent = mEvents.isNullOrEmpty()
        if (noEvent && mEmptyStateVariant != ExperimentVariation.OFF && !sCalendarExperimentTracked) {
            sCalendarExperimentTracked = true
            AnalyticsHelperFactory.get().trackEvent(
                AnalyticEvents.ExperimentAssignmentLegacy(CALENDAR_EMPTY_STATE_EXPERIMENT_NAME, mEmptyStateVariant, "android")
            )
        }
        mShowEmptyState = noEvent && mEmptyStateVariant == ExperimentVariation.TREATMENT
    }

    private fun showAddSheet() {
        mShowAddSheet = true
        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.CalendarEmptyStateBottomSheetShown(mEmptyStateVariant.value))
    }

    // endregion

    // region filter

    private fun applyFilter(accountIds: List<Long>?, name: String?) {
        mFilterAccountIds = accountIds
        mBinding.icoFilterAll.visibility = if (accountIds == null) View.VISIBLE else View.GONE
        mBinding.txtMemberFiltered.text = name ?: getString(R.string.event_browse_btnMemberFilter_all)
        eventBrowseFragment?.filter(accountIds)
        if (mViewType == EventViewType.VIEW_LIST) getEventWeekListFragment()?.filter(accountIds)
        mSearchWord?.let { showSearch(it) }
    }

    override fun onMemberSelected(member: IExtendedFamilyMember, sharedViewProfile: View?) {
        applyFilter(listOf(member.accountId), member.firstName)
    }

    override fun onFamilySelected() {
        applyFilter(null, null)
    }

    // endregion

    // region event day list and week strip callbacks

    fun getEventWeekListFragment(): WeekListRecyclerFragment? =
        supportFragmentManager.findFragmentById(R.id.conWeekList) as? WeekListRecyclerFragment

    /** Height of one week row of the strip. */
    fun getRowHeight(): Int = resources.getDimensionPixelSize(R.dimen.week_list_conWeekDays_height)

    fun isWeekListExpanded(): Boolean = mWeekListExpanded

    override fun expandWeekList(expand: Boolean, doNotNotify: Boolean, isTabletException: Boolean): Boolean {
        if (expand == mWeekListExpanded) return false
        // On tablets the strip stays as it is unless the caller makes an exception.
        if (resources.getBoolean(R.bool.isTablet) && !isTabletException && !expand) return false
        mWeekListExpanded = expand
        applyWeekListHeight()
        if (!doNotNotify) {
            eventBrowseFragment?.firstVisibleDay?.let { getEventWeekListFragment()?.select(it) }
        }
        return true
    }

    /** Collapsed: one week row; expanded: the whole strip ([WEEK_ROWS_EXPANDED] rows). */
    private fun applyWeekListHeight() {
        val params = mBinding.conWeekList.layoutParams ?: return
        val rows = if (mWeekListExpanded) WEEK_ROWS_EXPANDED else 1
        params.height = resources.getDimensionPixelSize(R.dimen.week_list_conWeekDays_height) + rows * getRowHeight()
        mBinding.conWeekList.layoutParams = params
        mBinding.imgCalendarExpandCollapse.rotation = if (mWeekListExpanded) 180f else 0f
    }

    override fun onFirstVisibleDayChanged(day: Day) {
        getEventWeekListFragment()?.select(day)
    }

    override fun setEventDayListRefreshing(eventDayListRefreshing: Boolean) {
        setLoading(eventDayListRefreshing)
    }

    override fun setWeekListRefreshing(weekListRefreshing: Boolean) {
        // The strip shows its own days; only the day list drives the loading indicator.
    }

    override fun onDaySelected(day: Day) {
        eventBrowseFragment?.select(day)
    }

    override fun onFirstAvailableDay(day: Day) {
        // All events are loaded at once: nothing more to fetch when the strip grows.
    }

    override fun onLastAvailableDay(day: Day) {
        // All events are loaded at once: nothing more to fetch when the strip grows.
    }

    override fun onDayBoundsChanged(firstVisibleDay: Day, lastVisibleDay: Day?) {
        getEventWeekListFragment()?.setVisibleMonth(firstVisibleDay.month)
    }

    // endregion

    // region event creation

    /**
     * Opens the editor on [calendar]'s day; with [withHour], at its hour too (week grid).
     * [title] pre-fills the title.
     */
    fun onAddEventClicked(title: String?, calendar: Calendar, withHour: Boolean) {
        val intent = Intent(this, EventEditActivity::class.java)
        intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, calendar.get(Calendar.YEAR))
        intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, calendar.get(Calendar.MONTH))
        intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, calendar.get(Calendar.DAY_OF_MONTH))
        if (withHour) {
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_HOUR, calendar.get(Calendar.HOUR_OF_DAY))
        }
        if (title != null) {
            intent.putExtra(EventEditActivity.EXTRA_NEW_EVENT_TITLE, title)
        }
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_EVENT_EDIT)
    }

    override fun onAddAtActivityLaunch() {
        onAddEventClicked(null, Calendar.getInstance(), false)
    }

    override fun onLaunchSettingsAtActivityLaunch() {
        HandlerUtil.runOnUiThread { openDrawer() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EVENT_EDIT && resultCode == Activity.RESULT_OK) {
            requestLoadData(CacheControl.CACHE)
        } else if (requestCode == RightMenuFragment.REQUEST_SETTINGS_CALENDAR && resultCode == Activity.RESULT_OK) {
            // the drawer started the public-holiday countries on this activity: its calendars and their countries changed
            getRightMenuFragment()?.requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE)
        }
    }

    // endregion

    // region drawer

    fun getRightMenuFragment(): RightMenuFragment? =
        supportFragmentManager.findFragmentById(R.id.conSettingsList) as? RightMenuFragment

    private fun openDrawer() {
        mBinding.conNavigationDrawers.openDrawer(GravityCompat.END)
    }

    fun closeDrawer() {
        mBinding.conNavigationDrawers.closeDrawer(GravityCompat.END)
    }

    /** Back closes the open drawer first, as on a phone. */
    override fun onBackPressedCompat() {
        if (mBinding.conNavigationDrawers.isDrawerOpen(GravityCompat.END)) closeDrawer() else super.onBackPressedCompat()
    }

    /** The calendar list or settings changed in the drawer: the views reload when it closes. */
    fun setRefreshContentWhenCalendarListChanged() {
        mRefreshContentOnDrawerClosed = true
    }

    /** After the clean-up of old events: tells how many went and reloads. */
    fun handleCalendarCleanupResult(toSuppress: Int) {
        closeDrawer()
        if (toSuppress > 0) {
            BaseActivity.broadCastSnackBarText(
                resources.getQuantityString(R.plurals.calendar_cleanup_deleted_events, toSuppress, toSuppress),
                this,
                R.color.black_80
            )
        }
        requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE)
    }

    /** Premium as granted for the e-mail import (FW premium popup or DTelecom premium). */
    fun isPremium(): Boolean {
        val premium = mAccountState?.premium ?: return false
        return premium.isFWPremiumPopup || premium.isDTelecomPremium
    }

    /** Opens the e-mail import (AI inbox): premium, admin and inbox checks are in the dispatcher. */
    fun launchAiImport() {
        val premium = isPremium()
        // The launch needs the inbox address: taps wait for the check to be done.
        if (premium && !mAiInboxChecked) return
        closeDrawer()
        AiImportEntryDispatcher.launch(this, premium, mAdminRights, mAiInboxResponse?.current, "right_menu")
    }

    /** Fetch the AI inbox address (`aiinboxcheck`). */
    private fun refreshAiInboxState() {
        mAiInboxChecked = false
        val request = ApiClientRequestFactory.newRequest()
        val future = request.getStub(ISettingsApiFutured::class.java).aiinboxcheck("")
        request.doRequestAsync().addCallback(
            {
                HandlerUtil.runOnUiThread {
                    mAiInboxResponse = future.result
                    mAiInboxChecked = true
                }
            },
            { e ->
                Log.w(e, "aiinboxcheck failed for the calendar drawer")
                HandlerUtil.runOnUiThread { mAiInboxChecked = true }
            },
        )
    }

    // endregion

    // region month view

    /** True once, the first time the month view shows the day the screen was opened on. */
    fun shouldShowDialogDay(): Boolean {
        val show = mShowDialogDay
        mShowDialogDay = false
        return show
    }

    // endregion

    companion object {
        const val EXTRA_VIEW_TYPE = "EXTRA_VIEW_TYPE"
        const val FORCE_SHOW_DAYS_IN_MONTHVIEW = "FORCE_SHOW_DAYS_IN_MONTHVIEW"
        const val EXTRA_CREATE_NEW_EVENT = "EXTRA_CREATE_NEW_EVENT"

        private const val STATE_VIEW_TYPE = "STATE_VIEW_TYPE"
        private const val REQUEST_EVENT_EDIT = 1
        private const val WEEK_ROWS_EXPANDED = 5
        private const val CALENDAR_EMPTY_STATE_EXPERIMENT_NAME = "FWG-35 Calendar Empty State"

        private const val MENU_SEARCH = 1
        private const val MENU_VIEW_LIST = 2
        private const val MENU_VIEW_WEEK = 3
        private const val MENU_VIEW_MONTH = 4
        private const val MENU_VIEW_FAMILY_SCHEDULE = 5
        private const val MENU_TODAY = 6
        private const val MENU_SETTINGS = 7

        /** The empty-state experiment assignment is tracked once per login. */
        private var sCalendarExperimentTracked = false

        /** Called at logout: the next user's assignment is tracked again. */
        @JvmStatic
        fun resetCalendarExperimentTracking() {
            sCalendarExperimentTracked = false
        }
    }
}
