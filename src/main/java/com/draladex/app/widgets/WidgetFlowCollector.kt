/*
 * Builds, for each family scope, one flow of special-day load results and caches it. The flow
 * combines events, extended families, calendars, contacts, admin rights, premium state, task
 * lists, colour settings, colour lists and the current date. The first flow built for a family is
 * stored in specialDayFlowsByFamily and handed to observe, which collects it on the IO dispatcher
 * through observeSpecialDays and collectSpecialDays. The other functions turn recurring
 * occurrences into colour cards. calculateSearchOrUpcommingCards groups occurrences by month and
 * calls makeColorCard, which works out the title, date text, ordinal details, colour and day count
 * for each card.
 */
package com.draladex.app.widgets

import android.text.format.DateUtils
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.bdaytracker.SpecialDaysColorPrefs
import com.draladex.app.bdaytracker.SpecialDaysViewModel
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation
import com.draladex.backend.event.RecurrencyOccurrence
import com.draladex.util.DateTimeUtil
import com.draladex.util.toOrdinal
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarGroupBean
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.color.ColorBean
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The map of special days flows per family is never cleared.
 */
object WidgetFlowCollector {
    /**
     * Keyed by family scope. An entry is written only when the key has no value yet, so a family
     * keeps the first flow built for it, and observe runs once per entry.
     */
    val specialDayFlowsByFamily =
        mutableMapOf<String, Flow<SpecialDaysViewModel.SpecialDayLoadDataResult?>>()

    const val MAX_DAYS_IN_UPPER_PAGER = 2

    fun observe(
        familyScope: String,
        flow: Flow<SpecialDaysViewModel.SpecialDayLoadDataResult?>,
    ) {
        // The scope is made for this call and not kept, so the collection is not tied to any
        // caller's lifecycle. The SupervisorJob keeps a failure in this job from cancelling a
        // parent.
        val observingScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        observingScope.launch {
            // Each result is written to the widget table and the special-day widgets are refreshed.
            observeSpecialDays(flow, familyScope)
        }
    }

    /**
     * Returns the cache request shared by all sources together with the result flow. Without a
     * metaId the caller gets the family's stored flow. With a metaId the caller gets the flow
     * built in this call.
     */
    fun getDataFlow(
        familyScope: String,
        curentDate: MutableStateFlow<LocalDate>,
        cacheControl: CacheControl,
        metaId: MetaId?,
    ): Pair<CacheRequest, Flow<SpecialDaysViewModel.SpecialDayLoadDataResult?>> {
        val calendarMetaId = EventCreateOrUpdateOperation.getSpecialDaysCalendarMetaId(familyScope)
        // This one request is passed to every data-access call below, so all the sources and the
        // caller's handle refer to the same request.
        val event = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val events = dataAccess
            .getEventList(event, cacheControl, familyScope, calendarMetaId)
            .asLiveData()
        val extendedFamilies = dataAccess
            .getExtendedFamilyList(event, cacheControl)
            .asLiveData()
        val calendars = dataAccess
            .getCalendarList(event, cacheControl, familyScope)
            .asLiveData()
        val contacts = dataAccess
            .getContactList(event, cacheControl, familyScope)
            .asLiveData()
        val loggedAdminRight = dataAccess
            .getLoggedAdminRight(event, cacheControl, familyScope)
            .asLiveData()
        val accoutState = dataAccess
            .getAccountState(event, cacheControl, familyScope)
            .asLiveData()
        // Premium is true only when the special-days right equals OK. Any other flag value makes
        // it false.
        val isPremium =
            accoutState.map { it.premium.specialDays == PremiumRightFlagEnum.OK }
        val colorPrefs = dataAccess
            .getSettingsPerFamily(event, cacheControl, familyScope)
            .asLiveData()
        val primaryColors = dataAccess
            .getColorList(event, cacheControl, familyScope)
            .asLiveData()
        // The task lists are turned into a Flow here, unlike the other sources, which are
        // converted inside the combine call below.
        val listOfEventList = dataAccess
            .getListOfTaskList(event, cacheControl, familyScope)
            .asLiveData()
            .asFlow()

        // When the family already has a stored flow and no metaId filter is asked for, that flow
        // is reused. Such callers then share one combined flow and one observer, while still
        // getting the request made above.
        if (metaId == null && specialDayFlowsByFamily[familyScope] != null) {
            return event to specialDayFlowsByFamily[familyScope]!!
        }

        // combine all the content from the live data
        val colorPrefsFlow = colorPrefs.asFlow().onStart { emit(null) }
        val primaryColorsFlow = primaryColors.asFlow().onStart { emit(null) }
        // Nothing is emitted until each of the ten sources has produced a value. After that, any
        // new value reruns the block, including a new date set on curentDate. Sources must stay in
        // this order and count to match the positional reads.
        val result = combineTransform<Any?, SpecialDaysViewModel.SpecialDayLoadDataResult?>(
            curentDate,
            events.asFlow(),
            extendedFamilies.asFlow(),
            calendars.asFlow(),
            contacts.asFlow(),
            loggedAdminRight.asFlow(),
            isPremium.asFlow(),
            listOfEventList,
            colorPrefsFlow,
            primaryColorsFlow,
        ) { args ->
            // The sources above are read back by position in emitSpecialDays.
            emitSpecialDays(args, familyScope, metaId, calendarMetaId)
        }

        // Only a family with no stored flow gets this result stored and observed. A flow built
        // later for the same family, with or without a metaId, is neither stored nor observed.
        if (specialDayFlowsByFamily[familyScope] == null) {
            specialDayFlowsByFamily[familyScope] = result
            observe(familyScope, specialDayFlowsByFamily[familyScope]!!)
        }
        if (metaId != null) {
            return event to result
        }
        return event to specialDayFlowsByFamily[familyScope]!!
    }

    /** The colour of primaryColors whose metaId is colorId, null if either is missing. */
    fun resolveColorPref(
        primaryColors: List<ColorBean>?,
        colorId: MetaId?,
    ): ColorBean? = if (colorId != null && primaryColors != null) {
        // The first colour whose metaId equals colorId wins, and a missing match also gives null.
        primaryColors.find { it.metaId == colorId }
    } else {
        null
    }

    /**
     * Returns one pair per month: the first day of that month and the cards of its occurrences.
     * groupBy keeps the order in which each month first appears, so sorted input gives months in
     * ascending order with occurrences sorted inside each month.
     */
    internal fun calculateSearchOrUpcommingCards(
        occurenceListSorted: List<RecurrencyOccurrence>,
        today: LocalDate,
        exceptions: List<IEvent>,
        membersByAccountId: HashMap<Long, IExtendedFamilyMember>,
        contactsByAccountId: HashMap<MetaId, IContact>,
        calendar: CalendarBean,
        colorPrefs: SpecialDaysColorPrefs = SpecialDaysColorPrefs(),
    ): ArrayList<Pair<LocalDate, List<ColorCardViewModel>>> {
        val recurrentEventLists = occurenceListSorted.groupBy {
            // All-day occurrences are read in UTC and others in the device zone. An all-day start
            // at UTC midnight on the first of a month therefore stays in that month, even on a
            // device west of UTC.
            val firstDayOfMonth = with(
                it.startDate.toInstant()
                    .atZone(if (it.allDay) ZoneId.of("UTC") else ZoneId.systemDefault())
                    .toLocalDate(),
            ) {
                LocalDate.of(this.year, this.month, 1)
            }
            return@groupBy firstDayOfMonth
        }
        return recurrentEventLists.mapTo(ArrayList()) {
            // Each occurrence's hasRecurrency must be an EventBean, or the cast throws. The
            // matching exception is the last one with the master's metaId and the same occurrence
            // index, so among duplicates the later entry wins.
            val resolvedCALs = it.value.map { occurrence ->
                val eventMaster = occurrence.hasRecurrency as EventBean
                makeColorCard(
                    eventMaster,
                    membersByAccountId[eventMaster.refPersonId?.ownerId]?.color,
                    calendar,
                    occurrence,
                    exceptions.lastOrNull { exception ->
                        exception.recurrencyExceptionOfId == eventMaster.metaId &&
                            exception.occurenceIndex == occurrence.occurenceIndex
                    },
                    contactsByAccountId,
                    membersByAccountId,
                    today,
                    colorPrefs,
                )
            }
            // The key is the first day of the month, so every card of one month shares the same
            // LocalDate.
            Pair(it.key, resolvedCALs)
        }
    }

    /**
     * Picks the card colour as a colour string by fallback. Birthdays try member colour, then the
     * type's preferred colour, then the event colour, then the calendar colour. Other types try
     * member colour, event colour, preferred colour, calendar colour. If all are null, the type's
     * default is used, then the fixed string.
     */
    fun resolveSpecialDayColor(
        eventMaster: IEvent,
        memberColor: String?,
        calendar: CalendarBean,
        colorPrefs: SpecialDaysColorPrefs,
    ): String {
        val preferredSpecialDaysColor =
            colorPrefs.forType(eventMaster.eventType)?.cc
        return when (eventMaster.eventType) {
            EventTypeEnum.BIRTHDAY, EventTypeEnum.BIRTHDAY_ACCOUNT -> memberColor
                ?: preferredSpecialDaysColor ?: eventMaster.color ?: calendar.color
            else -> memberColor ?: eventMaster.color ?: preferredSpecialDaysColor
                ?: calendar.color
        } ?: (SpecialDaysViewModel.getDefaultColorForEventType(eventMaster.eventType) ?: "#FF7986cb")
    }

    /**
     * Builds one card from the master event and one occurrence. Several lookups go through
     * refPersonId.ownerId into membersByAccountId: member colour is passed in by the caller, while
     * first name, birthDateNoYear and the member object are read here. The result is only as
     * complete as that map.
     */
    fun makeColorCard(
        eventMaster: IEvent,
        memberColor: String?,
        calendar: CalendarBean,
        occurrence: RecurrencyOccurrence,
        exception: IEvent?,
        contactsByAccountId: HashMap<MetaId, IContact>,
        membersByAccountId: HashMap<Long, IExtendedFamilyMember>,
        today: LocalDate,
        colorPrefs: SpecialDaysColorPrefs = SpecialDaysColorPrefs(),
    ): ColorCardViewModel {
        var title = eventMaster.text
        if (eventMaster.eventType == EventTypeEnum.BIRTHDAY_CUSTOM ||
            eventMaster.eventType == EventTypeEnum.BIRTHDAY ||
            eventMaster.eventType == EventTypeEnum.BIRTHDAY_ACCOUNT
        ) {
            // Birthday titles use the formatted birthday string with refPersonName, falling back
            // to the event text. Without an application object the title stays the plain event
            // text.
            DralaDexApplication.getApplication()?.let { app ->
                title = app.getString(
                    R.string.event_eventDay_birthday_title,
                    eventMaster.refPersonName ?: eventMaster.text,
                )
            }
        }
        var dateTimeToDisplay = occurrence.startDate
        // All-day start times are translated through DateTimeUtil before display, so the shown day
        // matches the stored calendar day rather than the device zone shift.
        if (eventMaster.allDay) {
            dateTimeToDisplay =
                Date(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(occurrence.startDate))
        }
        val startDate = dateTimeToDisplay.time
        val startCalendar = Calendar.getInstance()
        startCalendar.time = dateTimeToDisplay
        // The year is shown only when the start's year differs from the current year. A start in
        // this year shows only day and month.
        val locationAndDurationTimestampDescription =
            if (startCalendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
                DateUtils.formatDateTime(
                    DralaDexApplication.getApplication(),
                    startDate,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR,
                )
            } else {
                DateUtils.formatDateTime(
                    DralaDexApplication.getApplication(),
                    startDate,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR,
                )
            }
        // Details are the date text, optionally followed by a bullet and an ordinal. For birthdays
        // the member's birthDateNoYear decides. For custom birthdays and anniversaries the event's
        // own flag decides.
        val details =
            if (eventMaster.eventType == EventTypeEnum.BIRTHDAY || eventMaster.eventType == EventTypeEnum.BIRTHDAY_ACCOUNT) {
                val userFirstName = membersByAccountId[eventMaster.refPersonId?.ownerId]?.firstName
                Log.d(
                    "BIRTHDAY_CUSTOM" + " " + userFirstName +
                        " " +
                        membersByAccountId[eventMaster.refPersonId?.ownerId]
                            ?.birthDateNoYear,
                )
                // No ordinal when the year is unknown or the index is null or zero. An index of 3
                // adds the ordinal text built from 3.
                val specialDaysDue = (
                    membersByAccountId[eventMaster.refPersonId?.ownerId]?.birthDateNoYear != true &&
                        occurrence.occurenceIndex != null && occurrence.occurenceIndex != 0
                    )
                val resolvedEventDetails =
                    if (specialDaysDue) {
                        locationAndDurationTimestampDescription + " \u2022 " + (
                            DralaDexApplication.getApplication()?.applicationContext?.getString(
                                R.string.special_days_details_birthday_ordinal,
                                occurrence.occurenceIndex.toOrdinal(Locale.getDefault()),
                            ) ?: occurrence.occurenceIndex
                            )
                    } else {
                        locationAndDurationTimestampDescription
                    }
                resolvedEventDetails
            } else if (eventMaster.eventType == EventTypeEnum.BIRTHDAY_CUSTOM) {
                val specialDaysDue = (
                    eventMaster.birthDateNoYear != true && occurrence.occurenceIndex != null && (
                        occurrence.occurenceIndex != 0
                        )
                    )
                val resolvedEventDetails =
                    if (specialDaysDue) {
                        locationAndDurationTimestampDescription + " \u2022 " + (
                            DralaDexApplication.getApplication()?.applicationContext?.getString(
                                R.string.special_days_details_birthday_ordinal,
                                occurrence.occurenceIndex.toOrdinal(Locale.getDefault()),
                            ) ?: occurrence.occurenceIndex
                            )
                    } else {
                        locationAndDurationTimestampDescription
                    }
                resolvedEventDetails
            } else if (eventMaster.eventType == EventTypeEnum.ANNIVERSARY) {
                val specialDaysDue = (
                    eventMaster.birthDateNoYear != true && occurrence.occurenceIndex != null && (
                        occurrence.occurenceIndex != 0
                        )
                    )
                val resolvedEventDetails =
                    if (specialDaysDue) {
                        locationAndDurationTimestampDescription + " \u2022 " + (
                            DralaDexApplication.getApplication()?.applicationContext?.getString(
                                R.string.special_days_details_anniversary_ordinal,
                                occurrence.occurenceIndex.toOrdinal(Locale.getDefault()),
                            ) ?: occurrence.occurenceIndex
                            )
                    } else {
                        locationAndDurationTimestampDescription
                    }
                resolvedEventDetails
            } else if (eventMaster.eventType == EventTypeEnum.SPECIAL_DAYS) {
                // Unlike birthdays and anniversaries, index zero still counts here, because the
                // displayed edition is the index plus one.
                val specialDaysDue =
                    eventMaster.birthDateNoYear != true && occurrence.occurenceIndex != null
                val resolvedEventDetails =
                    if (specialDaysDue) {
                        // editions are counted from one
                        locationAndDurationTimestampDescription + " \u2022 " + (
                            DralaDexApplication.getApplication()?.applicationContext?.getString(
                                R.string.special_days_details_edition_ordinal,
                                (occurrence.occurenceIndex + 1).toOrdinal(Locale.getDefault()),
                            ) ?: (occurrence.occurenceIndex + 1)
                            )
                    } else {
                        locationAndDurationTimestampDescription
                    }
                resolvedEventDetails
            } else {
                locationAndDurationTimestampDescription
            }
        // Same conditions as the details above but without the date. When the ordinal does not
        // apply, the generic type title is used. Without an application the text is empty, and
        // unlisted types also get empty text.
        val descriptionInDetails = when (eventMaster.eventType) {
            EventTypeEnum.BIRTHDAY, EventTypeEnum.BIRTHDAY_ACCOUNT ->
                DralaDexApplication.getApplication()?.let { app ->
                    val userFirstName = membersByAccountId[eventMaster.refPersonId?.ownerId]?.firstName
                    Log.d(
                        "BIRTHDAY_CUSTOM" + " " + userFirstName +
                            " " +
                            membersByAccountId[eventMaster.refPersonId?.ownerId]
                                ?.birthDateNoYear,
                    )
                    if (membersByAccountId[eventMaster.refPersonId?.ownerId]?.birthDateNoYear == true ||
                        occurrence.occurenceIndex == 0 ||
                        occurrence.occurenceIndex == null
                    ) {
                        app.getString(R.string.special_days_create_event_dispatcher_birthday_title)
                    } else {
                        app.getString(
                            R.string.special_days_details_birthday_ordinal,
                            occurrence.occurenceIndex.toOrdinal(Locale.getDefault()),
                        )
                    }
                } ?: ""

            EventTypeEnum.BIRTHDAY_CUSTOM -> DralaDexApplication.getApplication()?.let { app ->
                val userFirstName = membersByAccountId[eventMaster.refPersonId?.ownerId]?.firstName
                Log.d(
                    "BIRTHDAY_CUSTOM" + " " + userFirstName +
                        " " +
                        membersByAccountId[eventMaster.refPersonId?.ownerId]
                            ?.birthDateNoYear,
                )
                if (eventMaster.birthDateNoYear == true ||
                    occurrence.occurenceIndex == 0 ||
                    occurrence.occurenceIndex == null
                ) {
                    app.getString(R.string.special_days_create_event_dispatcher_birthday_title)
                } else {
                    app.getString(
                        R.string.special_days_details_birthday_ordinal,
                        occurrence.occurenceIndex.toOrdinal(Locale.getDefault()),
                    )
                }
            } ?: ""
            EventTypeEnum.ANNIVERSARY -> DralaDexApplication.getApplication()?.let { app ->
                if (eventMaster.birthDateNoYear == true ||
                    occurrence.occurenceIndex == 0 ||
                    occurrence.occurenceIndex == null
                ) {
                    app.getString(R.string.special_days_create_event_dispatcher_anniversary_title)
                } else {
                    app.getString(
                        R.string.special_days_details_anniversary_ordinal,
                        occurrence.occurenceIndex.toOrdinal(Locale.getDefault()),
                    )
                }
            } ?: ""
            EventTypeEnum.SPECIAL_DAYS -> DralaDexApplication.getApplication()?.let { app ->
                if (eventMaster.birthDateNoYear == true || occurrence.occurenceIndex == null) {
                    app.getString(R.string.special_days_create_event_dispatcher_celebration_title)
                } else {
                    app.getString(
                        R.string.special_days_details_edition_ordinal,
                        (occurrence.occurenceIndex + 1).toOrdinal(Locale.getDefault()),
                    )
                }
            } ?: ""
            else -> ""
        }
        // The application must be available here, or the non-null assertion throws, even though
        // earlier steps tolerate its absence.
        return ColorCardViewModel(
            DralaDexApplication.getApplication()!!,
            eventMaster.eventType,
            title,
            Color(
                runCatching {
                    // A colour string that parseColor rejects throws, and runCatching then falls
                    // back to the fixed colour, so a bad stored colour cannot break card creation.
                    android.graphics.Color.parseColor(
                        resolveSpecialDayColor(
                            eventMaster,
                            memberColor,
                            calendar,
                            colorPrefs,
                        ),
                    )
                }.getOrElse { android.graphics.Color.parseColor("#FF7986CB") },
            ),
            details,
            descriptionInDetails,
            "${displayDaysBetweenDates(
                today,
                if (eventMaster.allDay) {
                    Date(
                        DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(
                            occurrence.startDate,
                        ),
                    )
                } else {
                    occurrence.startDate
                },
            )}",
            membersByAccountId[eventMaster.refPersonId?.ownerId],
            contactsByAccountId[eventMaster.refPersonId],
            null,
            occurrence,
            eventMaster,
            exception,
            familyMembers = membersByAccountId,
        )
    }

    /**
     * Counts whole calendar days from the given day to the target's date in the device zone. The
     * target's time of day is ignored, so a target later today gives 0, tomorrow gives 1 and
     * yesterday gives -1.
     */
    private fun displayDaysBetweenDates(
        from: LocalDate,
        to: Date,
    ): Int = from.atStartOfDay().toLocalDate().until(
        to.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
        ChronoUnit.DAYS,
    ).toInt()

    /**
     * Same day count for a LocalDate target. A target two days before from gives -2.
     */
    internal fun displayDaysBetweenDates(
        from: LocalDate,
        to: LocalDate,
    ): Int = from.atStartOfDay().toLocalDate().until(to, ChronoUnit.DAYS).toInt()
}

/**
 * Moves collection onto the IO dispatcher and suspends until the flow completes or the calling
 * coroutine is cancelled.
 */
internal suspend fun observeSpecialDays(flow: Flow<SpecialDaysViewModel.SpecialDayLoadDataResult?>, familyScope: String?) {
    withContext(Dispatchers.IO) {
        collectSpecialDays(flow, familyScope)
    }
}

internal suspend fun collectSpecialDays(flow: Flow<SpecialDaysViewModel.SpecialDayLoadDataResult?>, familyScope: String?) {
    // A null family scope returns without collecting anything. Otherwise every emitted result goes
    // to a collector created for that family scope.
    flow.collect(SpecialDayWidgetCollector<SpecialDaysViewModel.SpecialDayLoadDataResult>(familyScope ?: return))
}
