/*
 * Shows one family's schedule as a week strip of dates above a horizontal row of columns, one per
 * family member, each listing that member's occurrences for the chosen day. A helper also builds
 * birthday titles. The host pushes calendars, settings, events, families and contacts into
 * FamilyScheduleFragment through the overridden onEventLoaded, which stores them in fields.
 * Nothing is composed until the settings arrive. Tapping a day in WeekList or changing the member
 * filter calls the no-argument onEventLoaded. That cancels any running reload and recomputes the
 * columns in getDaysWithEvents on the IO dispatcher. The results are written back on the main
 * thread into Compose state (mFilteredMembers, datesWithEvents), which recomposes the screen.
 */
package com.draladex.app.event.browse.familyschedule

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items as lazyItems
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.draladex.app.common.data.DataFragment
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.EventBrowseFragment
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayAdapter
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.event.Day
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.time.LocalDateTime
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.DralaDexApplication
import com.draladex.backend.event.EventOccurrence
import com.draladex.util.FamilyUtil
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.time.temporal.ChronoField
import java.util.Locale

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Builds a birthday title naming the occurrence's referenced person, and falls back to the event's
 * own text. When refPersonId is an account id and the owner's family is found, the name comes from
 * that family's member with the same owner id, using the self variant when the member is the
 * current user. Otherwise the name comes from accountAttendees, keyed by refPersonId. If an
 * account id has no matching member, the contact map is not consulted, so the plain text is
 * returned.
 */
fun getBirthdayTitle(
    event: EventOccurrence,
    familiesBeans: List<IExtendedFamily?>?,
    accountAttendees: Map<MetaId, IContact?>?,
): String {

    var res = event.text

    var accountAttendee: IExtendedFamilyMember? = null
    var basicAttendee: IContact? = null
    // The family is looked up by the family MetaId built from the event's owner id, so only the
    // owner's family is searched for the member.
    val familyBean = FamilyUtil.getExtendedFamily(
        familiesBeans,
        MetaId(MetaIdTypeEnum.family, event.metaId.ownerId).toString()
    )
    if (event.originalEvent.refPersonId?.type == MetaIdTypeEnum.account && familyBean != null) {
        accountAttendee = familyBean.getMember(event.originalEvent.refPersonId.ownerId)
    } else {
        if (accountAttendees != null) {
            // With a null map, or no entry for the id, basicAttendee stays null and the event text
            // is kept.
            basicAttendee = accountAttendees[event.originalEvent.refPersonId]

        }
    }
    if (accountAttendee != null) {
        res = if (familyBean.isSelf(
                DralaDexApplication.getApplication(),
                accountAttendee
            )
        ) DralaDexApplication.getApplication()
            .getString(R.string.event_eventDay_birthday_title_self, accountAttendee.firstName) else DralaDexApplication.getApplication()
            .getString(R.string.event_eventDay_birthday_title, accountAttendee.firstName)
    } else if (basicAttendee != null) {
        res = DralaDexApplication.getApplication()
            .getString(R.string.event_eventDay_birthday_title, basicAttendee.firstName)
    }
    return res
}

/**
 * Week strip drawn as a seven-column grid of Int.MAX_VALUE day cells. Cell index i is epoch day
 * dayNum + i, so each grid row is one week starting on firstDayOfWeek. Collapsed, it is 50dp high,
 * which is one row; expanded, it is 200dp, which is four rows. It reports the month of the first
 * visible week through onMonthChange and greys days outside that month. It marks today, the
 * selection and highlightedDates, and reports taps through onDateClick.
 */
@Composable
internal fun WeekList(
    state: LazyGridState = rememberLazyGridState(),
    onMonthChange: (LocalDate) -> Unit = {},
    modifier: Modifier = Modifier,
    selectedDate: LocalDate = LocalDate.now(),
    expanded: Boolean = false,
    defaultDate: LocalDate = LocalDate.now(),
    firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY,
    highlightedDates: Set<LocalDate> = emptySet(),
    onDateClick: (LocalDate) -> Unit = {}
) {
    // First epoch day falling on the first day of the week; grid item 0 maps to it
    var dayNum = 0
    // Epoch day 0 is a Thursday, so for Monday the loop stops at 4 and for Thursday at 0. dayNum
    // is therefore between 0 and 6.
    while (LocalDate.ofEpochDay(dayNum.toLong()).dayOfWeek != firstDayOfWeek) {
        dayNum += 1
    }
    // Month reference for the full-alpha days, updated from the scroll position below; it starts
    // at today.
    val monthDay = remember {
        mutableStateOf(LocalDate.now())
    }

    LaunchedEffect(state) {
        // Adding dayNum + 6 to the first visible index gives the last day of the first visible
        // row, so the month follows the week's end. For Monday, dayNum is 4, and index 0 gives
        // epoch day 10.
        val toAdd = dayNum + 6
        snapshotFlow { state.firstVisibleItemIndex }
            .map { LocalDate.ofEpochDay(state.firstVisibleItemIndex.toLong() + toAdd) }.distinctUntilChanged()
            .collect {
                monthDay.value = it
                // Index 0 maps exactly to epoch day toAdd and is skipped. That is the index a
                // fresh grid state reports before the scrollToItem below runs.
                if (it.toEpochDay() > LocalDate.ofEpochDay(toAdd.toLong()).toEpochDay()) {
                    onMonthChange(it)
                }
            }
    }

    DralaDexTheme(false) {
        Column(
            modifier = modifier
                .background(FWTheme.colors.surfaceContainer)
        ) {

            Row(
                modifier = Modifier.padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Headers use the same first seven epoch days as grid row 0, so each letter
                // matches its column. Only the first letter of the uppercased short day name is
                // shown.
                for (i in 0..6) {
                    Box(
                        modifier = Modifier.weight(1f), contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = LocalDate.ofEpochDay((dayNum + i).toLong())
                                .dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
                                .uppercase().first().toString(),
                            color = FWTheme.colors.textSecondary,
                            style = FWTheme.typography.subtitle
                        )
                    }
                }
            }

            // The height switch animates through animateContentSize. 50dp matches one cell row, so
            // collapsed shows a single week.
            LazyVerticalGrid(
                columns = GridCells.Fixed(7),
                modifier = Modifier
                    .animateContentSize()
                    .height(if (expanded) 200.dp else 50.dp)
                    .background(FWTheme.colors.surfaceContainer),
                state = state
            ) {
                // Int.MAX_VALUE cells make the strip unbounded forward from its starting week. The
                // index itself serves as the stable key.
                items(
                    Int.MAX_VALUE,
                    key = { it }
                ) {
                    val date = dayNum + it
                    val day = date.toLong()
                    Box(
                        modifier = Modifier.height(50.dp)
                            .clickable { onDateClick(LocalDate.ofEpochDay(dayNum.toLong() + it)) },
                        contentAlignment = Alignment.Center
                    ) {

                        // A short month label sits at the top of each month's first day, unless
                        // that day is selected or is today.
                        if (LocalDate.ofEpochDay(day).dayOfMonth == 1 && selectedDate.toEpochDay() != day && day != LocalDate.now()
                                .toEpochDay()
                        ) Text(
                            modifier = Modifier.align(Alignment.TopCenter),
                            text = "" + LocalDate.ofEpochDay(day).month.getDisplayName(
                                TextStyle.SHORT,
                                Locale.getDefault()
                            ),
                            color = FWTheme.colors.textPrimary,
                            style = FWTheme.typography.caption
                        )


                        // Selection wins over today: a selected today gets the primary background,
                        // and its text below uses onPrimary.
                        val color =
                            if (selectedDate.toEpochDay() == dayNum.toLong() + it) FWTheme.colors.primary
                            else if (day == LocalDate.now().toEpochDay()) FWTheme.colors.onSurface.copy(
                                alpha = 0.08f
                            ) else Color.Transparent

                        Box(
                            modifier = Modifier
                                .size(32.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(color),
                            contentAlignment = Alignment.Center
                        ) {

                            // Days outside monthDay's month are drawn at half alpha, so the
                            // neighbouring months' days in a row fade.
                            val alpha =
                                if (LocalDate.ofEpochDay(day).month == monthDay.value.month) {
                                    1f
                                } else {
                                    0.5f
                                }

                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                    text = "" + LocalDate.ofEpochDay(day)
                                        .get(ChronoField.DAY_OF_MONTH),
                                    color = (
                                            if (day == LocalDate.now().toEpochDay() && selectedDate.toEpochDay() != day) FWTheme.colors.textPrimary
                                            else if (selectedDate.toEpochDay() == day) FWTheme.colors.onPrimary
                                            else FWTheme.colors.onSurface
                                            ).copy(alpha = alpha),
                                    style = if (selectedDate.toEpochDay() == day) FWTheme.typography.title else FWTheme.typography.subtitle
                                )

                                // Event dot. It switches to onPrimary on the selected day, so it
                                // contrasts with the primary background there.
                                if (highlightedDates.contains(LocalDate.ofEpochDay(day))) {
                                    Box(
                                        modifier = Modifier
                                            .size(3.dp)
                                            .clip(CircleShape)
                                            .background(
                                                if (selectedDate.toEpochDay() == day)
                                                    FWTheme.colors.onPrimary
                                                else
                                                    FWTheme.colors.primary
                                            )
                                    )
                                }

                            }
                        }
                    }
                }
            }

            // Runs once per entry into composition and scrolls defaultDate's row to the top. The
            // item index is the date's epoch day minus dayNum.
            LaunchedEffect(null) {
                state.scrollToItem(defaultDate.toEpochDay().toInt() - dayNum)
            }

            // Also runs on first composition, and again on every expand or collapse. Each time it
            // brings the selected day's row to the top, so the single collapsed row shows the
            // selection.
            LaunchedEffect(expanded) {
                state.scrollToItem(selectedDate.toEpochDay().toInt() - dayNum)
            }
        }
    }
}

/**
 * The family schedule: a week strip ([WeekList]) to pick a day, and under it one column per
 * family member (those of the member filter, else the whole current family) with the member's
 * occurrences of that day. Data comes from the host through [onEventLoaded].
 */
class FamilyScheduleFragment : DataFragment<EventBrowseActivity>(), EventBrowseFragment {

    /** Events of the family, as handed by the host. */
    var mEvents: List<IEvent> = emptyList()

    /** The selected day. */
    val mSelection: MutableState<LocalDate> = mutableStateOf(LocalDate.now())

    /** Days around the selection that have events (dots of the week strip). */
    val datesWithEvents: MutableState<Set<LocalDate>> = mutableStateOf(emptySet())

    /** Each shown member with its occurrences of the selected day. */
    val mFilteredMembers: MutableState<List<Pair<IExtendedFamilyMember, List<EventOccurrenceViewModel>>>> =
        mutableStateOf(emptyList())

    /** Account ids of the member filter, null for the whole family. */
    var mFilteredAccountId: List<Long>? = null

    /** Requests to move the selection to a day (the timestamp keeps equal requests distinct). */
    val mMoveSelection = MutableSharedFlow<Pair<LocalDate, LocalDateTime>>(extraBufferCapacity = 1)

    /**
     * Null until the host's first onEventLoaded. onCreateView composes nothing before then, and
     * the first day of the week is read from it.
     */
    private val mSettings: MutableState<ISettingsPerFamily?> = mutableStateOf(null)
    /**
     * Lookup data from the host, read by the reload on the IO dispatcher and by openOccurrence;
     * null before the first delivery.
     */
    private var mFamilyList: List<IExtendedFamily>? = null
    private var mContactMap: Map<MetaId, IContact>? = null
    /**
     * Keyed by calendar id as a string; openOccurrence converts event.calendarId with toString
     * before looking it up.
     */
    private var mCalendarById: Map<String, CalendarBean>? = null
    /**
     * The running reload, cancelled before each new one is started.
     */
    private var mReloadJob: Job? = null

    /**
     * The content reads mSettings.value, so setting it in onEventLoaded recomposes and shows the
     * schedule.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val settings = mSettings.value
                if (settings != null) {
                    FamilySchedule(settings)
                }
            }
        }
    }

    /**
     * Screen content: WeekList above a horizontal list of MemberColumn cards. It is drawn from
     * mSelection, datesWithEvents and mFilteredMembers, which the reload and taps write as Compose
     * state.
     */
    @Composable
    private fun FamilySchedule(settings: ISettingsPerFamily) {
        val gridState = rememberLazyGridState()
        // Keeps the latest settings readable inside the effect below without restarting the effect
        // when the settings change.
        val settingsState = rememberUpdatedState(settings)
        val expanded = remember { mutableStateOf(false) }
        // Null until the first request. The flow keeps no replay, so only requests emitted while
        // this is being collected are seen.
        val moveSelection = mMoveSelection.collectAsState(initial = null)

        LaunchedEffect(Unit) { applySelectionAfterDelay(mSelection) }
        // Keyed on the request pair. The timestamp in it makes a second request for the same date
        // restart the effect.
        LaunchedEffect(moveSelection.value) {
            val ref = Ref.ObjectRef<State<Pair<LocalDate, LocalDateTime>?>>()
            ref.element = moveSelection
            scrollToMoveSelection(ref, gridState, settingsState)
        }

        DralaDexTheme(false) {
            Column(modifier = Modifier.fillMaxSize().background(FWTheme.colors.surface)) {
                // selectedDate and defaultDate both come from the selection. A null
                // calendarFirstDayOfWeek means Monday, and DayOfWeek.of throws for values outside
                // 1 to 7.
                WeekList(
                    state = gridState,
                    onMonthChange = { setMonthTitle(it) },
                    modifier = Modifier.pointerInput(Unit) { detectWeekListOpenDrag(expanded) },
                    selectedDate = mSelection.value,
                    expanded = expanded.value,
                    defaultDate = mSelection.value,
                    firstDayOfWeek = DayOfWeek.of(settings.calendarFirstDayOfWeek ?: 1),
                    highlightedDates = datesWithEvents.value,
                    onDateClick = {
                        mSelection.value = it
                        setMonthTitle(it)
                        onEventLoaded()
                    },
                )
                LazyRow(modifier = Modifier.fillMaxSize()) {
                    // Lazy list keys must be unique, so members without an accountId fall back to
                    // their identity hash.
                    lazyItems(mFilteredMembers.value, key = { it.first.accountId ?: System.identityHashCode(it.first) }) { (member, occurrences) ->
                        MemberColumn(member, occurrences)
                    }
                }
            }
        }
    }

    @Composable
    private fun MemberColumn(member: IExtendedFamilyMember, occurrences: List<EventOccurrenceViewModel>) {
        // Each column is 160dp wide and scrolls vertically on its own, so a busy day does not
        // stretch the other columns.
        Column(
            modifier = Modifier
                .width(160.dp)
                .fillMaxHeight()
                .padding(4.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = member.firstName ?: "",
                color = FWTheme.colors.textPrimary,
                style = FWTheme.typography.subtitle,
                modifier = Modifier.padding(vertical = 8.dp)
            )
            for (occurrence in occurrences) {
                // The card colour falls back to the theme primary when the occurrence has none,
                // and tapping a card opens the event details.
                Column(
                    modifier = Modifier
                        .padding(vertical = 2.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(occurrence.color ?: FWTheme.colors.primary)
                        .clickable { openOccurrence(occurrence) }
                        .padding(6.dp)
                ) {
                    // All-day events show no start time. Other events show startDate formatted by
                    // DateUtils as a time, following the device's 12 or 24 hour setting.
                    if (!occurrence.event.allDay) {
                        Text(
                            text = DateUtils.formatDateTime(requireContext(), occurrence.event.startDate.time, DateUtils.FORMAT_SHOW_TIME),
                            color = Color.White,
                            style = FWTheme.typography.caption
                        )
                    }
                    // A null occurrence text shows the no-title string instead.
                    Text(
                        text = occurrence.text ?: stringResource(R.string.event_no_title),
                        color = Color.White,
                        style = FWTheme.typography.subtitle
                    )
                }
            }
        }
    }

    /**
     * Opens the event details on the event's start day, with the owner's family and the event's
     * calendar. If the calendar is missing from the map, or the map is null, null is passed.
     */
    private fun openOccurrence(occurrence: EventOccurrenceViewModel) {
        val event = occurrence.event
        val family = FamilyUtil.getExtendedFamily(mFamilyList, MetaId(MetaIdTypeEnum.family, event.metaId.ownerId).toString())
        EventDayAdapter.launchDetails(
            requireActivity(),
            event,
            Day(event.startDate),
            family,
            mCalendarById?.get(event.calendarId.toString())
        )
    }

    /**
     * Recomputes, for [day], the occurrences of each shown member, then the days with events
     * around it.
     */
    suspend fun getDaysWithEvents(day: LocalDate) {
        // Only the current family's members are shown. With no current family, the member list is
        // empty and an empty set of columns is published.
        val family = FamilyUtil.getCurrentExtendedFamily(mFamilyList)
        val allMembers: List<IExtendedFamilyMember> = family?.extendedFamilyMembers?.toList() ?: emptyList()
        val filter = mFilteredAccountId
        // Without a filter, members keep the family order. With a filter, only members whose
        // accountId is in it remain, ordered by FamilyScheduleMemberComparator. An empty filter
        // list therefore shows no columns.
        val members = if (filter == null) allMembers
        else allMembers.filter { filter.contains(it.accountId) }.sortedWith(FamilyScheduleMemberComparator(this))
        // Day takes a zero-based month, so March (monthValue 3) becomes 2; getFirstVisibleDay uses
        // the same conversion.
        val dayToLoad = Day(day.year, day.monthValue - 1, day.dayOfMonth)
        val mapped = ArrayList<Pair<IExtendedFamilyMember, List<EventOccurrenceViewModel>>>()
        for (index in members.indices) {
            // Occurrences are loaded by member index against the whole shown list. Each one is
            // wrapped with the lookup maps and the family used to render it.
            val occurrences = loadDayOccurrences(mEvents, members, index, dayToLoad).map {
                EventOccurrenceViewModel(it, mFamilyList, mContactMap, mCalendarById, family)
            }
            mapped.add(Pair(members[index], occurrences))
        }
        // Compose state is written on the main thread. The columns appear before the event dots
        // are computed.
        withContext(Dispatchers.Main) { publishMappedEvents(mapped) }
        val eventDates = Ref.ObjectRef<Set<LocalDate>>()
        // computeEventDates fills the holder, and its content is then published on the main
        // thread.
        computeEventDates(day, eventDates)
        withContext(Dispatchers.Main) { publishEventDates(eventDates) }
    }

    /** Reloads the columns for the current selection. */
    fun onEventLoaded() {
        // Cancellation is cooperative: an older reload stops at its next suspension point, such as
        // the withContext switches, so it does not publish after a newer one.
        mReloadJob?.cancel()
        // Launched on the IO dispatcher in the view's lifecycle scope, so it ends with the view.
        // When there is no view, no reload starts and mReloadJob becomes null. The selection is
        // read when the coroutine runs, not when it is launched.
        mReloadJob = viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.IO) {
            getDaysWithEvents(mSelection.value)
        }
    }

    /** The host's title shows the month (and year) of [date]. */
    fun setMonthTitle(date: LocalDate) {
        // Uses the full standalone month name with its first letter titlecased. The year is
        // appended after a space only when it differs from the current year.
        activity?.title = date.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())
            .replaceFirstChar { it.titlecase(Locale.getDefault()) } +
            (if (date.year != LocalDate.now().year) " " + date.year else "")
    }

    /**
     * Stores the lookup maps and the settings, which enable the composition, then launches
     * onEventsLoaded with the events in the fragment's lifecycle scope rather than the view's.
     */
    override fun onEventLoaded(
        calendarById: Map<String, CalendarBean>,
        calendarSettings: ISettingsPerFamily,
        events: List<IEvent>,
        familyList: List<IExtendedFamily>,
        contactMap: Map<MetaId, IContact>,
        places: Map<String, String>,
    ) {
        mCalendarById = calendarById
        mFamilyList = familyList
        mContactMap = contactMap
        mSettings.value = calendarSettings
        lifecycleScope.launch { onEventsLoaded(events) }
    }

    override fun select(day: Day?) {
        // A null day only ends a move already done by the grid.
        if (day == null) return
        // The request is passed to emitMoveSelection from a coroutine in the fragment's lifecycle
        // scope.
        lifecycleScope.launch { emitMoveSelection(day) }
    }

    override fun filter(filterAccountId: List<Long>?) {
        // The new filter is applied by the reload started right away.
        mFilteredAccountId = filterAccountId
        onEventLoaded()
    }

    /**
     * Reports the selected day, converting it to Day's zero-based month.
     */
    override fun getFirstVisibleDay(): Day =
        mSelection.value.let { Day(it.year, it.monthValue - 1, it.dayOfMonth) }

    override fun onLoadData(cacheControl: CacheControl?) {
        // Data is provided by the host through onEventLoaded.
    }

    override fun onDataLoaded() {
        // Columns are refreshed by onEventLoaded.
    }
}
