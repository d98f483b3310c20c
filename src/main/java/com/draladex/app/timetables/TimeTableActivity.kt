package com.draladex.app.timetables

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.viewpager2.widget.ViewPager2
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.dashboard.DralaDexSpecialActionLaunchHelper
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.timetables.dialogs.ResetTimetableDialogCallbacks
import com.draladex.app.timetables.dialogs.ResetTimetableDialogFragment
import com.draladex.app.timetables.dialogs.TimeTableChooseDialogEvents
import com.draladex.app.timetables.dialogs.TimeTableChooserDialog
import com.draladex.app.timetables.dialogs.TimeTableDialog
import com.draladex.app.timetables.model.DateItemTimeTable
import com.draladex.app.timetables.model.TimeTableModel
import com.draladex.app.welcomesectionscreen.WelcomeDialogFragment
import com.draladex.app.welcomesectionscreen.WelcomeScreenModel
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.TimetableManager
import com.draladex.backend.event.TimetableWithEvents
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.ActivityTimetableBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.EventUtil
import com.draladex.util.IntentUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.event.TimetableInputBean
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.future.IFutureCallback
import kotlinx.coroutines.launch
import java.io.Serializable
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Timetable screen: shows one timetable of the family at a time, a week (or a day) per page, as an
 * agenda list ([TimeTableFragment]) or an hour grid ([TimetableWeekFragment]). From here the user
 * switches timetable or view, adds and opens slots, copies or resets a week, deletes the
 * timetable, and opens its sharing and notification settings.
 */
class TimeTableActivity : DataActivity(), TimeTableActions, TimeTableChooseDialogEvents, ResetTimetableDialogCallbacks {

    lateinit var mBinding: ActivityTimetableBinding

    lateinit var mAdapter: ITimeTablePagerAdapter

    private val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    private var timetableList: List<TimetableBean> = listOf()
    private var calendarTimetables: Collection<CalendarTimetableBean> = listOf()
    private var currentTimetable: TimetableBean? = null
    private var currentTimetableCalendar: CalendarTimetableBean? = null
    private var currentFamily: IExtendedFamily? = null
    private var syncedTableWithEvents: TimetableWithEvents? = null

    /** Timetable asked for by the intent or the last one shown, chosen at the next load. */
    private var requestedTimetableId: MetaId? = null

    /** Timetable the pager pages were built for; a different one rebuilds the adapter. */
    private var adapterTimetableId: MetaId? = null
    private var viewMode: ViewMode = ViewMode.AGENDA
    private var currentWeekIndex = 0

    /** Day to show once the pages are built; null shows the current week. */
    private var dayToShow: Calendar? = null
    private var welcomeShown = false

    /** Set on return from the creation wizard: the timetable created last is shown. */
    private var preferNewest = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(STATE_VIEW_MODE, viewMode)
        currentTimetable?.metaId?.let { outState.putSerializable(STATE_TIMETABLE, it) }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_timetable)
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        viewMode = savedInstanceState?.getSerializable(STATE_VIEW_MODE) as ViewMode? ?: ViewMode.AGENDA
        requestedTimetableId = savedInstanceState?.getSerializable(STATE_TIMETABLE) as MetaId?
            ?: intent.getSerializableExtra(EXTRA_TIMETABLE) as MetaId?
            ?: AppPrefs.get(this).defaultTimetable?.let { runCatching { MetaId.parse(it, true) }.getOrNull() }

        mBinding.titleContainer.setOnClickListener { showTimetableChooser() }
        mBinding.switchTimetableArrow.setOnClickListener { showTimetableChooser() }

        mBinding.btnAdd.setOnClickListener {
            onDateClick(if (::mAdapter.isInitialized) mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem) else Calendar.getInstance())
        }
        mBinding.btnGoToday.setOnClickListener { goToDay(Calendar.getInstance(), true) }

        mBinding.goNext.setOnClickListener { moveWeek(1) }
        mBinding.goPrevious.setOnClickListener { moveWeek(-1) }

        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setHeader(position)
            }
        })

        if (intent.getBooleanExtra(DralaDexSpecialActionLaunchHelper.EXTRA_LAUNCH_ADD, false)) {
            // Consumed once, so a recreation does not open the wizard again.
            intent.putExtra(DralaDexSpecialActionLaunchHelper.EXTRA_LAUNCH_ADD, false)
            launchCreateTimetable()
        }
    }

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_RESUME
    }

    // =============================
    // ========== DATALOAD =========
    // =============================
    override fun onLoadData(cacheControl: CacheControl) {
        val familyScope = MultiFamilyManager.get().familyScope
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        val timetableResult = TimetableManager.get().getTimetableList(request, cacheControl, familyScope)
        val calendarResult = dataAccess.getCalendarList(request, cacheControl, familyScope)
        val familiesResult = dataAccess.getExtendedFamilyList(request, cacheControl)

        // The events of the chosen timetable can only be asked for once the timetable list is known.
        val nestedRequest = request.setNestedRequest { control: CacheControl? ->
            val timetables = timetableResult.current ?: listOf()
            val chosen = chooseTimetable(timetables)
            val eventsRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val eventsResult = chosen?.metaId?.let {
                TimetableManager.get().getEventsOfTimetable(eventsRequest, control, familyScope, it)
            }
            eventsRequest.onResult { b: Boolean? ->
                // Without a timetable there are no events to wait for.
                if (b != null || chosen == null) {
                    val events: List<IEvent> = eventsResult?.current ?: listOf()
                    // Built off the UI thread: a timetable spreads its events over every day.
                    val withEvents = chosen?.let { TimetableWithEvents(it, events) }
                    runOnUiThread {
                        timetableList = timetables
                        calendarTimetables = calendarResult.current?.timetables ?: listOf()
                        currentFamily = familiesResult.current?.firstOrNull { it.metaId?.toString() == familyScope }
                        currentTimetable = chosen
                        currentTimetableCalendar = chosen?.let { findTimetableCalendar(it) }
                        syncedTableWithEvents = withEvents
                        notifyDataLoaded()
                    }
                }
            }
            eventsRequest
        }
        nestedRequest.onException { e: Exception? -> onLoadDataException(e!!) }
        request.doIt()
    }

    /**
     * The newest one after the creation wizard, else the requested timetable if it is in the list,
     * else the one shown, else the first by name.
     */
    private fun chooseTimetable(timetables: List<TimetableBean>): TimetableBean? {
        if (preferNewest && timetables.isNotEmpty()) {
            return timetables.maxByOrNull { it.creationDate?.time ?: 0L }
        }
        val wantedId = requestedTimetableId ?: currentTimetable?.metaId
        return timetables.firstOrNull { it.metaId == wantedId } ?: timetables.minByOrNull { it.name ?: "" }
    }

    private fun findTimetableCalendar(timetable: TimetableBean): CalendarTimetableBean? {
        return calendarTimetables.firstOrNull { it.timetable?.metaId == timetable.metaId || it.metaId == timetable.metaId }
    }

    override fun onDataLoaded() {
        val timetable = currentTimetable
        if (timetable == null) {
            // No timetable yet in this family: the welcome screen leads to the creation wizard.
            mBinding.toolbarTitle.text = getString(R.string.timetable_title)
            mBinding.viewPager.adapter = null
            adapterTimetableId = null
            if (!welcomeShown) {
                welcomeShown = true
                showWelcome()
            }
            invalidateOptionsMenu()
            return
        }
        requestedTimetableId = null
        preferNewest = false
        AppPrefs.get(this).putDefaultTimetable(timetable.metaId.toString())

        mBinding.toolbarTitle.text = listOfNotNull(timetable.emoji, timetable.name).joinToString(" ")
        mBinding.btnAdd.visibility = if (timetable.icalSubscriptionUrl.isNullOrBlank()) View.VISIBLE else View.GONE

        if (mBinding.viewPager.adapter == null || adapterTimetableId != timetable.metaId
            || (timetable.startDate == null) != mAdapter.infinite) {
            buildAdapter(timetable)
        } else {
            mAdapter.lastReload = Calendar.getInstance()
            mAdapter.numberOfWeeks = syncedTableWithEvents?.weekList?.size ?: 0
            mAdapter.timetable = syncedTableWithEvents
            setHeader(mBinding.viewPager.currentItem)
        }
        invalidateOptionsMenu()
    }

    private fun buildAdapter(timetable: TimetableBean) {
        mAdapter = if (timetable.startDate == null) {
            TimeTableInfinitePagerAdapter(supportFragmentManager, lifecycle, this)
        } else {
            TimeTablePagerAdapter(supportFragmentManager, lifecycle, this)
        }
        adapterTimetableId = timetable.metaId
        mAdapter.viewMode = viewMode
        mAdapter.numberOfWeeks = syncedTableWithEvents?.weekList?.size ?: 0
        mAdapter.timetable = syncedTableWithEvents
        mBinding.viewPager.adapter = mAdapter
        goToDay(dayToShow ?: Calendar.getInstance(), false)
        dayToShow = null
    }

    /**
     * Shows the first page that ends after the day (the page holding it when the timetable covers
     * it), see [ITimeTablePagerAdapter.getPositionForCalendar].
     */
    private fun goToDay(day: Calendar, smoothScroll: Boolean) {
        if (!::mAdapter.isInitialized || mBinding.viewPager.adapter == null) return
        lifecycleScope.launch {
            val position = Ref.IntRef()
            setPositionForCalendar(position, day.clone() as Calendar)
            mBinding.viewPager.setCurrentItem(position.element, smoothScroll)
            setHeader(position.element)
        }
    }

    private fun moveWeek(direction: Int) {
        val pager = mBinding.viewPager
        if (viewMode == ViewMode.DAY_VIEW) {
            pager.setCurrentItem((pager.currentItem + 7 * direction).coerceIn(0, mAdapter.itemCount - 1), true)
        } else {
            pager.setCurrentItem(pager.currentItem + direction, true)
        }
    }

    fun setHeader(position: Int) {
        val timetable = currentTimetable ?: return
        if (!::mAdapter.isInitialized || mAdapter.itemCount == 0) return
        val calendar = mAdapter.getCalendarForPosition(position)
        val displayed: String
        if (timetable.startDate == null) {
            var text = DateUtils.formatDateTime(this, calendar.timeInMillis, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE)
            if (viewMode != ViewMode.DAY_VIEW) {
                val lastDay = calendar.clone() as Calendar
                lastDay.add(Calendar.DAY_OF_MONTH, 6)
                text += " - " + DateUtils.formatDateTime(this, lastDay.timeInMillis, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE)
            }
            displayed = text
        } else {
            val weekIndex = getWeekindexForDate(formatter.format(calendar.time))
            var text = getString(R.string.timetable_week_nb, Char(weekIndex + 'A'.code).toString())
            if (viewMode == ViewMode.DAY_VIEW) {
                text += " - " + DateUtils.formatDateTime(this, calendar.timeInMillis, DateUtils.FORMAT_SHOW_WEEKDAY)
            }
            if (weekIndex == getWeekindexForDate(formatter.format(Calendar.getInstance().time))) {
                text = getString(R.string.timetable_current, text)
            }
            displayed = text
        }
        setWeekTitle(displayed, getWeekindexForDate(formatter.format(calendar.time)))

        val step = if (viewMode == ViewMode.DAY_VIEW) 7 else 1
        mBinding.goPrevious.visibility = if (position - step < 0) View.INVISIBLE else View.VISIBLE
        mBinding.goNext.visibility = if (position + step > mAdapter.itemCount - 1) View.INVISIBLE else View.VISIBLE

        // The go-to-today button is only useful away from the page holding today.
        val today = Calendar.getInstance()
        val pageEnd = calendar.clone() as Calendar
        pageEnd.add(Calendar.DATE, if (viewMode == ViewMode.DAY_VIEW) 1 else 7)
        if (!today.before(calendar) && today.before(pageEnd)) mBinding.btnGoToday.hide() else mBinding.btnGoToday.show()
    }

    // =============================
    // ======= TimeTableActions ====
    // =============================
    override fun onEventClick(event: EventOccurrence?, timetableWeek: TimetableWithEvents.TimetableWeek?) {
        val timetable = currentTimetable ?: return
        if (event == null) return
        val intent = Intent(this, TimetableEventDetailActivity::class.java)
        intent.putExtra(EXTRA_TIMETABLE, timetable.metaId)
        IntentUtil.setId(intent, event.originalEvent.metaId)
        intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, event.metaId as Serializable?)
        intent.putExtra(EventDetailActivity.EXTRA_EVENT_FAMILYID, MultiFamilyManager.get().familyScope)
        timetableWeek?.let { intent.putExtra(EXTRA_WEEK_INDEX, it.weekIndex) }
        // The clicked event is handed over so the detail shows at once.
        TimetableEventDetailActivity.pendingClickedEvent = event
        startActivityForResult(intent, REQUEST_EVENT)
    }

    override fun onDateClick(date: Calendar?, useCalendarTime: Boolean) {
        val timetable = currentTimetable ?: return
        // Subscribed (iCal) timetables are read only.
        if (!timetable.icalSubscriptionUrl.isNullOrBlank()) return
        val calendar = date?.clone() as Calendar? ?: Calendar.getInstance()
        if (!useCalendarTime) {
            // A day without an hour starts at the next full hour of now, on that day (the last hour after 23:00).
            val now = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, minOf(now.get(Calendar.HOUR_OF_DAY) + 1, 23))
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
        }
        val intent = TimetableEventEditActivity.createIntentExistingEvent(this, MultiFamilyManager.get().familyScope,
            timetable.metaId, calendar, false, null)
        intent.putExtra(EXTRA_WEEK_INDEX, getWeekindexForDate(formatter.format(calendar.time)))
        startActivityForResult(intent, REQUEST_EVENT)
    }

    override fun resetWeek(weekIndex: Int) {
        val timetable = currentTimetable ?: return
        val request = ApiClientRequestFactory.newRequest()
        val stub = request.getStub(IEventApiFutured::class.java)
        if (timetable.startDate != null) {
            stub.timetableResetSlice(timetable.metaId, weekIndex)
        } else {
            val start = mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem)
            val end = start.clone() as Calendar
            end.add(Calendar.DATE, if (viewMode == ViewMode.DAY_VIEW) 1 else 7)
            stub.timetableResetSliceByDate(timetable.metaId, start.time, end.time)
        }
        val cacheRequest = newForcedRequest(request)
        TimetableManager.get().getEventsOfTimetable(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, timetable.metaId)
        cacheRequest.addCallback(onUiThread(ResetWeekCallback(this)))
        cacheRequest.doIt()
    }

    override fun getCurrentTimetable(): TimetableBean? = currentTimetable

    override fun getCurrentTimetableCalendar(): CalendarTimetableBean? = currentTimetableCalendar

    override fun getCurrentFamily(): IExtendedFamily? = currentFamily

    /**
     * Index of the timetable week holding the yyyy-MM-dd day. A day outside the current occurrence
     * is placed by counting whole weeks from the first week, modulo the number of weeks.
     */
    override fun getWeekindexForDate(firstDate: String?): Int {
        val weeks = syncedTableWithEvents?.weekList ?: return 0
        if (firstDate == null || weeks.isEmpty()) return 0
        for (week in weeks.values) {
            if (week.daysByIndexInWeek.values.any { formatter.format(it.occurrenceDay.toDate()) == firstDate }) {
                return week.weekIndex
            }
        }
        val firstDay = weeks[weeks.firstKey()]?.daysByIndexInWeek?.values?.firstOrNull()?.occurrenceDay?.toDate() ?: return 0
        val date = try {
            formatter.parse(firstDate)
        } catch (e: Exception) {
            null
        } ?: return 0
        val between = ChronoUnit.DAYS.between(
            firstDay.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
            date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        )
        val index = (Math.floorDiv(between, 7L) % weeks.size).toInt()
        return if (index < 0) index + weeks.size else index
    }

    override fun getTimetableWeekForWeekIndex(pos: Int): TimetableWithEvents.TimetableWeek? {
        return syncedTableWithEvents?.weekList?.get(pos)
    }

    override fun expandCollapseBar(expand: Boolean, animate: Boolean) {
        mBinding.conAppBar.setExpanded(expand, animate)
    }

    override fun setWeekTitle(title: String, curWeekIndex: Int) {
        mBinding.currentDate.text = title
        currentWeekIndex = curWeekIndex
    }

    override fun getDragFlags(): Int {
        // Slots of subscribed timetables can't be moved.
        return if (currentTimetable?.icalSubscriptionUrl.isNullOrBlank()) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
    }

    /**
     * Rows of the page: for each day a [DateItemTimeTable] header followed by a [TimeTableModel]
     * per slot, then a header for the day after the page (the adapter keeps that last row hidden).
     */
    override fun getEventsForPosition(pos: Int): ArrayList<Any>? {
        val timetable = currentTimetable ?: return null
        val withEvents = syncedTableWithEvents ?: return null
        if (!::mAdapter.isInitialized || pos < 0) return null
        val isOneTimeTimetable = timetable.startDate == null
        val days: List<TimetableWithEvents.TimetableDay> = if (isOneTimeTimetable) {
            val from = mAdapter.getCalendarForPosition(pos)
            val to = from.clone() as Calendar
            to.add(Calendar.DATE, if (viewMode == ViewMode.DAY_VIEW) 0 else 6)
            withEvents.getTimetableDaysBetween(from.time, to.time).values.toList()
        } else if (viewMode == ViewMode.DAY_VIEW) {
            listOfNotNull(withEvents.weekList[pos / 7]?.daysByIndexInWeek?.get(pos % 7))
        } else {
            withEvents.weekList[pos]?.daysByIndexInWeek?.values?.toList() ?: listOf()
        }

        val result = ArrayList<Any>()
        val calendarBean = currentTimetableCalendar
        for (day in days) {
            val dayDate = day.occurrenceDay.toDate()
            val weekDay = day.occurrenceDay.toCalendar().get(Calendar.DAY_OF_WEEK)
            if (timetable.showWeekends == false && viewMode != ViewMode.DAY_VIEW
                && (weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY)) {
                continue
            }
            val dateItem = DateItemTimeTable(this, day.referenceDay, dayDate, timetable)
            result.add(dateItem)
            for (occurrence in day.events) {
                val color = EventUtil.getInstance().calculateEventColor(this, occurrence,
                    occurrence.attendeeIds?.let { ArrayList(it) }, currentFamily, calendarBean)
                result.add(TimeTableModel(dateItem, color, occurrence, occurrence.text, occurrence.description,
                    occurrence.where, this, day, isOneTimeTimetable))
            }
        }
        // Trailing row, drawn invisible, so a slot can be dropped below the last day.
        days.lastOrNull()?.let { last ->
            val next = last.occurrenceDay.nextDay()
            result.add(DateItemTimeTable(this, last.referenceDay.nextDay(), next.toDate(), timetable))
        }
        return result
    }

    // =============================
    // ====== Timetable chooser ====
    // =============================
    private fun showTimetableChooser() {
        if (timetableList.isEmpty()) return
        TimeTableChooserDialog(this).showForTimetableList(this, timetableList.toMutableList(), currentTimetable)
    }

    override fun onItemSelected(item: TimetableBean?) {
        if (item == null || item.metaId == currentTimetable?.metaId) return
        requestedTimetableId = item.metaId
        requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
    }

    override fun onCreateNewClicked() {
        launchCreateTimetable()
    }

    fun launchCreateTimetable() {
        // The welcome screen is not shown over the wizard.
        welcomeShown = true
        startActivityForResult(Intent(this, TimetableCreateWizard::class.java), REQUEST_CREATE_TIMETABLE)
    }

    private fun showWelcome() {
        val model = WelcomeScreenModel(
            getString(R.string.timetable_welcome_title),
            getString(R.string.timetable_welcome_description),
            getString(R.string.common_get_started),
            getString(R.string.common_back),
            R.drawable.empty_state_illustration_timetable
        )
        WelcomeDialogFragment(model, TimeTableWelcomeCallbacks(this)).show(supportFragmentManager, "welcome")
    }

    // =============================
    // ====== Reset / delete =======
    // =============================
    override fun onResetOptionSelected(option: Int) {
        when (option) {
            ResetTimetableDialogFragment.RESET_WEEK -> resetWeek(currentWeekIndex)
            ResetTimetableDialogFragment.DELETE_TIMETABLE -> deleteTimetable()
        }
    }

    private fun deleteTimetable() {
        val timetable = currentTimetable ?: return
        val familyScope = MultiFamilyManager.get().familyScope
        val request = ApiClientRequestFactory.newRequest()
        val cacheRequest = newForcedRequest(request)
        val dataAccess = DataAccessFactory.getDataAccess()
        // A timetable is a calendar: deleting its calendar deletes it with its slots.
        request.getStub(IEventApiFutured::class.java).calDelete(timetable.metaId)
        dataAccess.getCalendarList(cacheRequest, CacheControl.NETWORK, familyScope)
        dataAccess.getTimetableList(cacheRequest, CacheControl.NETWORK, familyScope)
        cacheRequest.addCallback(onUiThread(object : IFutureCallback<Boolean?> {
            override fun onResult(result: Boolean?) {
                currentTimetable = null
                requestedTimetableId = null
                requestLoadData(CacheControl.CACHE)
            }

            override fun onException(exception: Exception) {
                GlobalExceptionHandler.get().handleException(this@TimeTableActivity, exception, true)
            }
        }))
        cacheRequest.doIt()
    }

    // =============================
    // ========= Copy week =========
    // =============================
    private fun copyAnotherWeek() {
        val timetable = currentTimetable ?: return
        val withEvents = syncedTableWithEvents ?: return
        val firstDay = mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem)
        val dialog = TimeTableDialog(this, timetable, withEvents, firstDay.clone() as Calendar)
        if (timetable.startDate != null) {
            val destination = currentWeekIndex
            dialog.showForWeekIndex(supportFragmentManager, "copyweek") { source -> copyWeek(source, destination) }
        } else {
            val target = firstDay.clone() as Calendar
            dialog.showForWeekStartDate(supportFragmentManager, "copyweek") { start -> copyWeek(start, target) }
        }
    }

    private fun copyWeek(sourceWeekIndex: Int, destinationWeekIndex: Int) {
        val timetable = currentTimetable ?: return
        val request = ApiClientRequestFactory.newRequest()
        @Suppress("UNCHECKED_CAST")
        val copied = request.getStub(IEventApiFutured::class.java)
            .timetableCopySliceWithResult(timetable.metaId, sourceWeekIndex, destinationWeekIndex) as FutureResult<List<IEvent>>
        val cacheRequest = newForcedRequest(request)
        TimetableManager.get().getEventsOfTimetable(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, timetable.metaId)
        cacheRequest.addCallback(onUiThread(CopyWeekByIndexCallback(copied, this)))
        cacheRequest.doIt()
    }

    private fun copyWeek(sourceStart: Calendar, targetStart: Calendar) {
        val timetable = currentTimetable ?: return
        val sourceEnd = sourceStart.clone() as Calendar
        sourceEnd.add(Calendar.DATE, 7)
        val request = ApiClientRequestFactory.newRequest()
        @Suppress("UNCHECKED_CAST")
        val copied = request.getStub(IEventApiFutured::class.java)
            .timetableCopySliceByDate(timetable.metaId, sourceStart.time, sourceEnd.time, targetStart.time) as FutureResult<List<IEvent>>
        val cacheRequest = newForcedRequest(request)
        TimetableManager.get().getEventsOfTimetable(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, timetable.metaId)
        cacheRequest.addCallback(onUiThread(CopyWeekToStartDateCallback(copied, this)))
        cacheRequest.doIt()
    }

    /**
     * Deletes the slots a copy has created, then reloads.
     */
    fun undoCopy(createdEvents: List<IEvent>) {
        val timetable = currentTimetable ?: return
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        for (event in createdEvents) {
            dataAccess.eventDelete(cacheRequest, event.metaId, RecurrencyActionOptionEnum.All, null, null)
        }
        TimetableManager.get().getEventsOfTimetable(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, timetable.metaId)
        cacheRequest.addCallback(onUiThread(ResetWeekCallback(this)))
        cacheRequest.doIt()
    }

    private fun newForcedRequest(request: com.dranero.fiz.core.codec.IApiClientRequest): CacheRequest {
        return DataAccessFactory.newCacheRequestBuilder(request).forceNetworkCall().build() as CacheRequest
    }

    /** Request callbacks come on a background thread; the screen is only touched on the UI thread. */
    private fun onUiThread(callback: IFutureCallback<Boolean?>): IFutureCallback<Boolean?> {
        return object : IFutureCallback<Boolean?> {
            override fun onResult(result: Boolean?) {
                runOnUiThread { callback.onResult(result) }
            }

            override fun onException(exception: Exception) {
                runOnUiThread { callback.onException(exception) }
            }
        }
    }

    // =============================
    // ========== Settings =========
    // =============================
    private fun launchSharing() {
        val timetable = currentTimetable ?: return
        val intent = Intent(this, TimetableEditSharingActivity::class.java)
        IntentUtil.setId(intent, timetable.metaId)
        intent.putExtra("members", timetable.sharedMemberIds?.let { HashSet(it) })
        startActivityForResult(intent, REQUEST_SHARING)
    }

    /**
     * Saves the members a timetable is shared with, as chosen in [TimetableEditSharingActivity].
     */
    private fun saveSharing(members: Set<Long>?) {
        val timetable = currentTimetable ?: return
        val familyScope = MultiFamilyManager.get().familyScope
        val input = TimetableInputBean().apply {
            metaId = timetable.metaId
            name = timetable.name
            emoji = timetable.emoji
            startDate = timetable.startDate
            endDate = timetable.endDate
            finishDate = timetable.finishDate
            allDay = timetable.allDay
            firstOccurrenceOffset = timetable.firstOccurrenceOffset
            calendarFirstDayOfWeek = timetable.calendarFirstDayOfWeek
            showWeekends = timetable.showWeekends
            icalSubscriptionUrl = timetable.icalSubscriptionUrl
            reminderActivated = timetable.reminderActivated
            defaultReminderType = timetable.defaultReminderType
            defaultReminderUnit = timetable.defaultReminderUnit
            defaultReminderValue = timetable.defaultReminderValue
            recurrencyDescriptor = timetable.recurrencyDescriptor
            timeZone = timetable.timeZone
            setSharedToAll(false)
            sharedMemberIds = members
        }
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.timetableCreateOrUpdate(cacheRequest, input, AppPrefs.get(this).loggedAccountId, familyScope)
        dataAccess.getTimetableList(cacheRequest, CacheControl.NETWORK, familyScope)
        cacheRequest.addCallback(onUiThread(ResetWeekCallback(this)))
        cacheRequest.doIt()
    }

    private fun launchNotificationSettings() {
        val timetable = currentTimetable ?: return
        val intent = Intent(this, TimetableNotificationsSettingsActivity::class.java)
        intent.putExtra(EXTRA_TIMETABLE, timetable.metaId)
        startActivityForResult(intent, REQUEST_SETTINGS)
    }

    private fun setViewMode(mode: ViewMode) {
        if (mode == viewMode) return
        dayToShow = if (::mAdapter.isInitialized && mAdapter.itemCount > 0) mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem) else null
        viewMode = mode
        // Pages are rebuilt for the new mode, on the same day.
        mBinding.viewPager.adapter = null
        currentTimetable?.let { buildAdapter(it) }
        invalidateOptionsMenu()
    }

    // =============================
    // ========== ACTIONBAR ========
    // =============================
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.timetable, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val timetable = currentTimetable
        val editable = timetable != null && timetable.icalSubscriptionUrl.isNullOrBlank()
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = when (item.itemId) {
                R.id.actionCopy, R.id.action_delete -> editable
                else -> timetable != null
            }
        }
        menu.findItem(R.id.action_view_agenda)?.isChecked = viewMode == ViewMode.AGENDA
        menu.findItem(R.id.action_view_day)?.isChecked = viewMode == ViewMode.DAY_VIEW
        menu.findItem(R.id.action_view_three_days)?.isChecked = viewMode == ViewMode.THREE_DAYS_VIEW
        menu.findItem(R.id.action_view_week)?.isChecked = viewMode == ViewMode.WEEK_VIEW
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_view_agenda -> setViewMode(ViewMode.AGENDA)
            R.id.action_view_day -> setViewMode(ViewMode.DAY_VIEW)
            R.id.action_view_three_days -> setViewMode(ViewMode.THREE_DAYS_VIEW)
            R.id.action_view_week -> setViewMode(ViewMode.WEEK_VIEW)
            R.id.actionCopy -> copyAnotherWeek()
            R.id.action_delete -> ResetTimetableDialogFragment(this).show(this)
            R.id.action_settings -> launchNotificationSettings()
            R.id.actionShare -> launchSharing()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CREATE_TIMETABLE -> {
                // When the wizard saved a new timetable and refreshed the list, the newest one is shown.
                preferNewest = resultCode == RESULT_OK
                // Still no timetable after the wizard: the welcome screen comes back.
                welcomeShown = false
                requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE)
            }
            REQUEST_SHARING -> if (resultCode == RESULT_OK) {
                @Suppress("UNCHECKED_CAST")
                saveSharing(data?.getSerializableExtra("members") as Set<Long>?)
            }
            REQUEST_EVENT, REQUEST_SETTINGS -> requestLoadData(CacheControl.CACHE)
        }
    }

    override fun onDestroy() {
        // Tells the server the timetable is no longer being looked at.
        if (isFinishing) {
            currentTimetable?.metaId?.let {
                val request = ApiClientRequestFactory.newRequest()
                request.getStub(IEventApiFutured::class.java).timetableClose(it)
                request.doRequestAsync()
            }
        }
        super.onDestroy()
    }

    override fun isScreenWithCoverUnderStatus(): Boolean {
        return true
    }

    override fun isFlightmodeIndicatorAtBottom(): Boolean {
        return true
    }

    companion object {
        enum class ViewMode {
            AGENDA, DAY_VIEW, THREE_DAYS_VIEW, WEEK_VIEW
        }

        /** MetaId of the timetable to show. */
        const val EXTRA_TIMETABLE = "timetable"
        const val EXTRA_WEEK_INDEX = "timetableweekindex"

        private const val STATE_VIEW_MODE = "viewMode"
        private const val STATE_TIMETABLE = "timetable"

        /** Same code as [TimeTableWelcomeCallbacks] uses. */
        const val REQUEST_CREATE_TIMETABLE = 345
        private const val REQUEST_EVENT = 346
        private const val REQUEST_SHARING = 347
        private const val REQUEST_SETTINGS = 348
    }
}
