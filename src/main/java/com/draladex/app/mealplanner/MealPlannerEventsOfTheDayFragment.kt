/*
 * Shows the events of one day inside the meal planner as a vertical list. It loads calendars,
 * budgets, budget transactions, places, families, contacts, account state and per-family settings
 * through one cache request, then adds each day's budget transaction occurrences as events.
 * onLoadData fills the fields, and onDataLoaded hands them to the adapter and sets the title.
 * Callers set the day with setCurrentDay and the add button with showAddEvent before a load,
 * because both are only read during loading and display. The add button opens the event editor for
 * the shown day, or first offers a cleanup screen when the cleanup limits are exceeded.
 */
package com.draladex.app.mealplanner

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.budget.toEvent
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.DataRecyclerViewFragment
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.event.EventCleanUpActivity
import com.draladex.app.event.EventCleanUpViewModel
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayAdapter
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayListCallbacks
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.DayEvent
import com.draladex.backend.event.EventManager
import com.draladex.backend.event.RecurrencyManager
import com.draladex.databinding.EventRecyclerMealplannerBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.getCalendarFolders
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarTypeEnum
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.Calendar
import java.util.TimeZone

/**
 * When showMeals is false, events whose calendar id has the type calendarMealPlanner are left out
 * of eventList.
 */
class MealPlannerEventsOfTheDayFragment(private var showMeals: Boolean = true) :
    DataRecyclerViewFragment<EventDayListCallbacks, String>() {

    /**
     * Created in onViewCreated, so reading it earlier throws because the property is
     * uninitialized.
     */
    lateinit var mAdapter: EventDayAdapter
    private lateinit var mBinding: EventRecyclerMealplannerBinding
    private var mAccountState: AccountStateBean? = null
    private var mFamilyList: List<IExtendedFamily>? = null
    private var mContactMap: Map<MetaId, IContact>? = null
    private var mEvents: List<IEvent>? = null
    /**
     * Holds only the day events whose day equals firstDay, after the showMeals filter. It stays
     * null when getDayEventsBetween returns null.
     */
    internal var eventList: List<DayEvent>? = null
    private var mSeparatorHeight = 0
    private var mStyleSpanBold: StyleSpan? = null
    private var mTypefaceSpanMedium: TypefaceSpan? = null
    private var mTypefaceSpanSimple: TypefaceSpan? = null
    private var mForegroundColorSpanBlack: ForegroundColorSpan? = null
    private var mForegroundColorSpanPrimary: ForegroundColorSpan? = null
    private var calendarSettings: ISettingsPerFamily? = null
    /**
     * Only read in onDataLoaded, so a change shows after the next completed load.
     */
    private var mShowAddEvent = false
    private var isScreenVisible = false
    fun showAddEvent(showAddButton: Boolean) {
        mShowAddEvent = showAddButton
    }

    val eventsCleanUpViewModel: EventCleanUpViewModel by viewModels()

    // A fragment the system recreates keeps showMeals, which its constructor no longer gives.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { showMeals = it.getBoolean("showMeals", true) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("showMeals", showMeals)
    }

    /**
     * isScreenVisible is true between onResume and onPause.
     */
    override fun onResume() {
        super.onResume()
        isScreenVisible = true
    }

    override fun onPause() {
        super.onPause()
        isScreenVisible = false
    }

    /**
     * Sets isScreenVisible for any result, including the editor started with request code 1 in
     * addNewEvent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        isScreenVisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts with an empty list so the RecyclerView has data to bind before the
        // first load finishes.
        mAdapter = EventDayAdapter(context, false)
        mAdapter.setEventList(ArrayList<DayEvent>())
        // Starts loading before the binding fields are set, so onDataLoaded relies on the load
        // finishing after this method returns.
        requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
        // The base class inflates the layout named in getViewResId, so the binding can be cast to
        // that layout's binding type.
        val binding = binding as EventRecyclerMealplannerBinding
        mBinding = binding
        mBinding.btnAddEvent.setOnClickListener { addNewEvent() }
        mBinding.list.adapter = mAdapter
        mBinding.list.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mSeparatorHeight = resources.getDimensionPixelSize(R.dimen.event_list_separator_height)
        mStyleSpanBold = StyleSpan(Typeface.BOLD)
        mTypefaceSpanMedium = TypefaceSpan("sans-serif-medium")
        mTypefaceSpanSimple = TypefaceSpan("sans-serif")
        mForegroundColorSpanBlack = ForegroundColorSpan(
            ResourcesCompat.getColor(requireContext().resources, R.color.black_85, null)
        )
        mForegroundColorSpanPrimary = ForegroundColorSpan(
            ResourcesCompat.getColor(requireContext().resources, R.color.calendar_day_today_date, null)
        )
    }

    override fun getViewResId(): Int {
        return R.layout.event_recycler_mealplanner
    }

    override fun getInitialCacheControl(): CacheControl? {
        return CacheControl.CACHE
    }

    /**
     * Registered in a property initializer, which satisfies the rule that registration must happen
     * before the fragment is created. A snackbar appears only when the cleanup screen returns
     * RESULT_OK with a positive "deleted" extra. For example, deleted = 3 picks the plural form
     * for 3 and puts 3 into the text.
     */
    var resultCleanup: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    val deleted = data.getIntExtra("deleted", 0)
                    if (deleted > 0) {
                        DataActivity.broadCastSnackBarText(
                            resources.getQuantityString(
                                R.plurals.calendar_settings_cleanup_calendar_confirmation_snackbar,
                                deleted,
                                deleted
                            ),
                            context,
                            R.color.black
                        )

                    }
                }
            }
        }

    /**
     * Keyed by the MetaId string of each calendar and filled inside the nested request. Each load
     * overwrites entries that have the same key.
     */
    internal var calendarById: HashMap<String, CalendarBean> = HashMap<String, CalendarBean>()
    private val mPlaces = HashMap<String, String>()

    //dataloading
    internal var firstDay: Day = Day(Calendar.getInstance())
    internal var lastDay: Day = Day(Calendar.getInstance())
    private var currentDay: Day = Day(Calendar.getInstance())

    fun setCurrentDay(day: Day) {
        currentDay = day
    }

    /**
     * firstDay is built from currentDay before one day is added to cal, so firstDay is the chosen
     * day and lastDay is the next day. For example, currentDay on the 14th gives firstDay the 14th
     * and lastDay the 15th.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val cal = currentDay.toCalendar()
        firstDay = Day(cal)
        cal.add(Calendar.DATE, 1)
        lastDay = Day(cal)
        // All outer lookups share cacheRequest and only run at doIt. The nested block reads their
        // current values, such as calendarGr.current and extendedFamilies.current.
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val calendarGr = dataAccess.getCalendarList(
            cacheRequest, cacheControl, MultiFamilyManager.get().getFamilyScope()
        )
        val budgets = dataAccess.getBudgetList(
            cacheRequest, cacheControl, MultiFamilyManager.get().getFamilyScope()
        )
        val budgetTransactions = dataAccess.getBudgetTransactionList(
            cacheRequest, cacheControl, MultiFamilyManager.get().getFamilyScope()
        )
        val places = dataAccess.getPlaceList(cacheRequest, cacheControl)
        val extendedFamilies = dataAccess.getExtendedFamilyList(
            cacheRequest, cacheControl
        )
        // Created outside the nested block, so every run of that block appends more results to
        // this same list.
        val contacts = ArrayList<CacheResult<List<IContact?>?>>()
        val accountState = dataAccess.getAccountState(
            cacheRequest, cacheControl
        )
        val calendar = dataAccess.getSettingsPerFamily(
            cacheRequest, cacheControl, MultiFamilyManager.get()
                .getFamilyScope()
        )
        // The block builds its own eventsRequest with the cache mode it is given and returns it,
        // which makes the events and contacts a second stage that depends on the calendar list.
        val nestedRequest = cacheRequest.setNestedRequest { nestedCacheMode ->
            val eventsRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val events = EventManager.get().getAllEventsForCalendars(
                eventsRequest, nestedCacheMode, MultiFamilyManager.get().getFamilyScope(),
                calendarGr.current
            )
            // Runs one contact request per extended family, keyed by that family's MetaId string.
            for (tmpFamily in extendedFamilies.current) {
                val cacheResult: CacheResult<List<IContact?>?> =
                    dataAccess.getContactList(
                        eventsRequest, nestedCacheMode, tmpFamily
                            .getMetaId()
                            .toString()
                    )
                contacts.add(cacheResult)
            }
            calendarSettings = calendar.current as ISettingsPerFamily?
            val allAccountCalendar = ArrayList(
                calendarGr.current.getMine()
            )
            // Flattens every calendar into one list: the user's own, the calendars linked to each
            // Google and Outlook account, families, timetables, external and budget calendars.
            for (g in calendarGr.current.getGoogles()) {
                allAccountCalendar.addAll(g.getLinked())
            }
            for (g in calendarGr.current.getOutlooks()) {
                allAccountCalendar.addAll(g.getLinked())
            }
            allAccountCalendar.addAll(calendarGr.current.getFamilies())
            allAccountCalendar.addAll(calendarGr.current.getTimetables())
            allAccountCalendar.addAll(calendarGr.current.getExternal())
            allAccountCalendar.addAll(calendarGr.current.getBudgets())
            // getCalendarFolders scans the list built so far, and the folders' calendars are then
            // appended to it.
            for (g in getCalendarFolders(allAccountCalendar)) {
                allAccountCalendar.addAll(g.getCalendars())
            }

            for (aBean in allAccountCalendar) {
                calendarById[aBean.getMetaId().toString()] = aBean
            }
            // A null result returns early, so the fields keep the values of the previous load.
            eventsRequest.onResult { result ->
                if (result == null) return@onResult

                val events = events.current ?: emptyList()
                val list = events.toMutableList()
                // fill budgets
                val transactions = budgetTransactions.current ?: emptyList()
                val budgetList = budgets.current ?: emptyList()
                // Only budget calendars that are activated count. A transaction is kept when its
                // budgetId objectId matches one of these calendars.
                val activeBudgetCalendars = allAccountCalendar.filter {
                    it.getType() == CalendarTypeEnum.BUDGET && it.isActivated()
                }
                val manager = RecurrencyManager.get()
                val activeBudgetTransactions = transactions.filter {
                    activeBudgetCalendars.any { activeCalendar ->
                        activeCalendar.metaId.objectId == it.budgetId.objectId
                    }
                }
                for (transaction in activeBudgetTransactions) {
                    // Transactions whose budget is not in budgetList are skipped.
                    val budget = budgetList.firstOrNull {
                        it.metaId.objectId == transaction.budgetId.objectId
                    } ?: continue
                    var index = 0
                    // Occurrences are collected between the start of firstDay and the start of
                    // lastDay in the device's default time zone.
                    val occurrences = manager.collectOccurrence(
                        transaction, firstDay.toCalendar().time, lastDay.toCalendar().time,
                        TimeZone.getDefault()
                    )
                    // Each occurrence gets a new event from toEvent, with its start and end dates
                    // replaced by the occurrence's dates.
                    for (occurrence in occurrences) {
                        val event = transaction.toEvent(budget)
                        event.startDate = occurrence.startDate
                        event.endDate = occurrence.endDate
                        // Falls back to the local counter when the occurrence has no index. For
                        // example, three occurrences without an index get 0, 1 and 2.
                        val occurrenceIndex = occurrence.occurenceIndex ?: index
                        val occurrenceMetaId = event.metaId
                        if (occurrenceMetaId != null) {
                            // The MetaId is rebuilt with the occurrence index as its fourth part,
                            // so occurrences of one transaction carry different MetaIds.
                            event.metaId = MetaId(
                                occurrenceMetaId.type,
                                occurrenceMetaId.ownerId,
                                occurrenceMetaId.objectId,
                                occurrenceIndex.toLong()
                            )
                        }

                        list.add(event)
                        index++
                    }
                }
                mEvents = list

                // mPlaces maps each place's MetaId string to its name. A null place list leaves it
                // unchanged.
                if (places.current != null) {
                    for (tmpPlace in places.current) {
                        mPlaces[tmpPlace.getMetaId().toString()] = tmpPlace.name
                    }
                }
                mAccountState = accountState.current as AccountStateBean?
                mFamilyList = extendedFamilies.current as List<IExtendedFamily>?
                mContactMap = getContactMap(contacts)
                // An event that spans both days yields day events for firstDay and lastDay, and
                // the filter keeps only the firstDay one. Without showMeals, day events whose
                // event or calendarId is null are still kept, because a null type never equals
                // calendarMealPlanner.
                eventList = EventManager.get().getDayEventsBetween(
                    mEvents, null, firstDay, lastDay, null
                )?.filter {
                    if (showMeals) {
                        it.day == firstDay
                    } else {
                        it.day == firstDay && (it.event?.calendarId?.type != MetaIdTypeEnum.calendarMealPlanner)
                    }
                }
            }

            eventsRequest
        }
        // The base class is notified only for a non-null nested result. Failures of the nested
        // stage go to onLoadDataException.
        nestedRequest.onResult { nestedResult ->
            if (nestedResult != null) {
                notifyDataLoaded()
            }
        }
        nestedRequest.onException { exception ->
            onLoadDataException(
                exception
            )
        }
        // Nothing above runs until this call.
        cacheRequest.doIt()
    }

    /**
     * Merges the contacts of all families into one map, skipping null results and null contacts.
     * When two contacts share a MetaId, the later one wins.
     */
    private fun getContactMap(contactList: Collection<CacheResult<List<IContact?>?>>): Map<MetaId, IContact> {
        val contactMap = HashMap<MetaId, IContact>()
        for (tmpContacts in contactList) {
            val current = tmpContacts.current ?: continue
            for (tmpContact in current) {
                if (tmpContact != null) {
                    contactMap[tmpContact.getMetaId()] = tmpContact
                }
            }
        }
        return contactMap
    }

    /**
     * The lookup maps go to the adapter before the event list, so rows are bound with the places,
     * families, contacts, calendars and settings of this load.
     */
    override fun onDataLoaded() {
        mAdapter.setAccountProperties(mPlaces, mFamilyList, mContactMap, calendarById, calendarSettings)
        // The title shows firstDay as a date with its weekday.
        mBinding.title.text = getString(
            R.string.mealplanner_discard_events_date,
            DateUtils.formatDateTime(
                context, firstDay
                    .toCalendar().timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY
            )
        )
        mBinding.btnAddEvent.visibility = if (mShowAddEvent) View.VISIBLE else View.GONE
        mAdapter.setEventList(eventList)
    }

    /**
     * Does nothing when getLimits gives a null list. When the list holds more entries than the
     * limit, a bottom sheet offers the cleanup screen instead of the editor. For example, with a
     * limit of 500, a list of 501 shows the sheet and a list of exactly 500 opens the editor.
     */
    private fun addNewEvent() {

        eventsCleanUpViewModel.getLimits { list, limit ->
            list?.let {
                if (list.size > limit) {
                    //explain the cleanup
                    val options =
                        GenericBottomSheetDialog.GenericBottomSheetOptions(
                            getString(R.string.calendar_overloaded_alert_soft_details_title),
                            getString(R.string.calendar_overloaded_alert_soft_details_description),
                            getString(R.string.calendar_settings_cleanup_calendar)
                        )
                    options.drawableRes = R.drawable.calendar_full
                    options.bottomButtonText = getString(R.string.common_later)
                    // The top button starts the cleanup screen through resultCleanup, so its
                    // result reaches the snackbar handler.
                    options.onTopButton = {
                        resultCleanup.launch(
                            Intent(
                                activity,
                                EventCleanUpActivity::class.java
                            )
                        )
                    }

                    GenericBottomSheetDialog(options).show(
                        childFragmentManager, "cleanupAsk"
                    )
                } else {
                    val activity: Activity?
                    activity = getActivity()
                    // getActivity returns null when the fragment is detached, and the editor is
                    // then not started.
                    if (activity != null) {
                        val anIntent = Intent(activity,
                            EventEditActivity::class.java)
                        // The editor receives firstDay's year, month and day as separate extras.
                        anIntent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, firstDay.year)
                        anIntent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, firstDay.month)
                        anIntent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, firstDay.day)
                        startActivityForResult(anIntent, 1)
                    }
                }
            }
        }
    }
}
