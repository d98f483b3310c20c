/*
 * Builds the special-days widget result from one snapshot of combined flow values and emits it to
 * the collector. The ten positional slots of args are unpacked. If a required value is missing,
 * null is emitted instead. Otherwise the events are split into base events and recurrence
 * exceptions, and one card may be chosen for the given metaId. Each base event is reduced to the
 * single occurrence that counts from startOfFrom on. Occurrences zero or one day from today become
 * today cards, and later ones are grouped per date through
 * WidgetFlowCollector.calculateSearchOrUpcommingCards. All of this is packed into one
 * SpecialDayLoadDataResult.
 */
package com.draladex.app.widgets

import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.bdaytracker.SpecialDaysColorPrefs
import com.draladex.app.bdaytracker.SpecialDaysViewModel
import com.draladex.backend.event.RecurrencyManager
import com.draladex.backend.event.RecurrencyOccurrence
import com.draladex.util.FamilyUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarGroupBean
import com.dranero.fiz.api.event.CalendarTypeEnum
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.color.ColorBean
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.FlowCollector
import java.util.TimeZone

internal suspend inline fun FlowCollector<SpecialDaysViewModel.SpecialDayLoadDataResult?>.emitSpecialDays(
    args: Array<Any?>,
    familyScope: String,
    metaId: MetaId?,
    specialDayCalendarMetaId: MetaId
) {
    // Slot order is fixed: args[0] to args[9] must follow the order of the combined flows. Slot 6
    // is cast to a non-null Boolean, so it must never hold null.
    val startOfFrom = args[0] as LocalDate?
    val events = args[1] as List<IEvent>?
    val extendedFamilies = args[2] as List<ExtendedFamilyBean>?
    val calendars = args[3] as CalendarGroupBean?
    val persons = args[4] as List<IContact>?
    val loggedAdminRight = args[5] as FamilyAdminRightEnum?
    val isEnabled = args[6] as Boolean
    val taskLists = args[7]
    val familySettings = args[8] as ISettingsPerFamily?
    val colorList = args[9] as List<ColorBean>?

    val fam = FamilyUtil.getExtendedFamily(extendedFamilies, familyScope)
    // Exceptions are events with recurrencyExceptionOfId set. They override one occurrence of the
    // base event they point to.
    val eventsExceptionSpecialEvents = mutableListOf<IEvent>()
    val eventsSpecialEvents = mutableListOf<IEvent>()
    // Members are keyed by accountId and contacts by metaId. A duplicate key overwrites the
    // earlier entry, so the last one wins.
    val mapMem = HashMap<Long, IExtendedFamilyMember>()
    val mapPer = HashMap<MetaId, IContact>()
    val sdClCards = mutableListOf<ColorCardViewModel>()
    val sdEvList = mutableListOf<Pair<LocalDate, List<ColorCardViewModel>>>()
    var selectedCard: ColorCardViewModel? = null

    // The family looked up for familyScope counts as required too. Any null here means there is
    // not yet enough data for a result.
    val required = listOf(startOfFrom, events, extendedFamilies, calendars, persons, fam)
    if (required.any { it == null }) {
        emit(null)
    } else {
        fam.extendedFamilyMembers.forEach { extendFamMem -> mapMem[extendFamMem.accountId] = extendFamMem }
        val specialDayColors =
            SpecialDaysColorPrefs(
                WidgetFlowCollector.resolveColorPref(colorList, familySettings?.specialDaysColorBirthdayMetaId),
                WidgetFlowCollector.resolveColorPref(colorList, familySettings?.specialDaysColorAnniversaryMetaId),
                WidgetFlowCollector.resolveColorPref(colorList, familySettings?.specialDaysColorCelebrationMetaId))
        persons!!.forEach { person -> mapPer[person.metaId] = person }
        var specialDaysCalendar: CalendarBean? = null
        // The first calendar in mine whose type is SPECIAL_DAYS is taken. If there is none, a bare
        // CalendarBean carrying specialDayCalendarMetaId is used in its place later.
        for (sd in calendars!!.mine!!) {
            if (sd.type == CalendarTypeEnum.SPECIAL_DAYS) {
                specialDaysCalendar = sd
                break
            }
        }
        val allEvents = (events ?: emptyList()).toMutableList()
        allEvents.forEach { event ->
            if (event.recurrencyExceptionOfId == null) {
                eventsSpecialEvents.add(event)
            } else {
                eventsExceptionSpecialEvents.add(event)
            }
        }
        // To resolve the selection, metaId is first matched against the exceptions. On a hit, the
        // selected event is the base event that exception belongs to.
        if (metaId != null) {
            var eventForRec: EventBean? = null
            for (ex in eventsExceptionSpecialEvents) {
                if (ex.metaId == metaId) {
                    eventForRec = ex as EventBean
                    break
                }
            }
            var selectedEvent: EventBean? = null
            if (eventForRec != null) {
                for (eventSpecial in eventsSpecialEvents) {
                    if (eventSpecial.metaId == eventForRec.recurrencyExceptionOfId) {
                        selectedEvent = eventSpecial as EventBean
                        break
                    }
                }
            } else {
                // With no exception match, a base event matches either metaId itself or a MetaId
                // built from metaId's type, ownerId and objectId with a null fourth component.
                for (eventSpecial in eventsSpecialEvents) {
                    if (eventSpecial.metaId == metaId) {
                        selectedEvent = eventSpecial as EventBean
                        break
                    } else if (eventSpecial.metaId == MetaId(metaId.type, metaId.ownerId, metaId.objectId, null) ||
                        eventSpecial.metaId == eventForRec?.recurrencyExceptionOfId) {
                        selectedEvent = eventSpecial as EventBean
                        break
                    }
                }
            }
            // A selected card is built only while the widget is enabled.
            if (selectedEvent != null && isEnabled) {
                val evt = selectedEvent
                val metaIdPer = evt.refPersonId
                val per = mapMem[metaIdPer?.ownerId]
                val colSelected = per?.color
                val cLife = specialDaysCalendar ?: CalendarBean().also { it.metaId = specialDayCalendarMetaId }
                // A non-recurring event is its own occurrence at index 0. For a recurring one, the
                // index comes from metaId.metaContent read as an integer, else from the matched
                // exception's occurenceIndex, else 0. That occurrence must not be null.
                val occSelected =
                    if (evt.recurrencyDescriptor?.recurrency == RecurrencyEnum.NONE) {
                        RecurrencyOccurrence(
                            evt,
                            evt.startDate,
                            evt.endDate,
                            evt.allDay,
                            0
                        )
                    } else {
                        RecurrencyManager.get()
                            .getOccurrence(
                                evt, metaId.metaContent?.toInt() ?: (eventForRec?.occurenceIndex ?: 0),
                                TimeZone.getDefault()
                            )
                    }
                selectedCard = WidgetFlowCollector.makeColorCard(
                    evt,
                    colSelected,
                    cLife,
                    occSelected!!,
                    eventForRec,
                    mapPer,
                    mapMem,
                    startOfFrom!!,
                    specialDayColors)
            }

        }
        val eventsSpecialNoExceptions: MutableList<RecurrencyOccurrence?> = mutableListOf()
        eventsSpecialEvents.forEach { event ->
            var occurenceIndex = 0
            while (true) {
                val recurrencyMode = if (event.recurrencyDescriptor != null) {
                    event.recurrencyDescriptor.recurrency
                } else {
                    null
                }
                val occurrence: RecurrencyOccurrence? =
                    if (recurrencyMode == RecurrencyEnum.NONE) {
                        RecurrencyOccurrence(
                            event,
                            event.startDate,
                            event.endDate,
                            event.allDay,
                            0
                        )
                    } else {
                        RecurrencyManager.get()
                            .getOccurrence(
                                event, occurenceIndex,
                                TimeZone.getDefault()
                            )
                    }
                if (occurrence == null) {
                    break
                }
                val recurringEvent = occurrence.hasRecurrency as EventBean
                val eventForExcpetion: IEvent? =
                    eventsExceptionSpecialEvents.find {
                        (it.recurrencyExceptionOfId == recurringEvent.metaId) &&
                                (it.occurenceIndex == occurrence.occurenceIndex)
                    }
                // A deleted occurrence index is skipped, unless an exception exists for that same
                // index, in which case the exception still stands.
                if (recurringEvent.recurrencyDescriptor.recurrencyDeletedOccurence.contains(
                        occurrence.occurenceIndex
                    ) &&
                    eventForExcpetion == null
                ) {
                    // Skip this event's occurence if "deleted"
                    occurenceIndex += 1
                    continue
                }
                val allDay = recurringEvent.allDay
                // All-day occurrences get their date in UTC and timed ones in the system zone. The
                // same rule is applied at every later date conversion, so the comparisons agree
                // with each other.
                val inst = occurrence.startDate.toInstant()
                val zdt = inst.atZone(
                    if (allDay) {
                        ZoneId.of("UTC")
                    } else {
                        ZoneId.systemDefault()
                    })
                val dateNow = zdt.toLocalDate()
                // Being after the day before startOfFrom means on or after startOfFrom. With
                // startOfFrom on day D, an occurrence on D passes and is kept.
                if (dateNow.isAfter(startOfFrom!!.minusDays(1))) {
                    eventsSpecialNoExceptions.add(occurrence)
                } else if (recurringEvent.recurrencyDescriptor?.recurrency == RecurrencyEnum.NONE) {
                    if (occurrence.startDate == recurringEvent.startDate) {
                        eventsSpecialNoExceptions.add(occurrence)
                    } else {
                        occurenceIndex += 1
                        continue
                    }
                } else {
                    // For an earlier occurrence of a recurring event, the occurrence one index
                    // back is fetched. The current one is kept only if both share the same start
                    // date; otherwise the walk moves on to the next index.
                    val alreadySeenOccurence =
                        RecurrencyManager.get().getOccurrence(
                            event, occurenceIndex - 1,
                            TimeZone.getDefault()
                        )
                    if (occurrence.startDate == alreadySeenOccurence.startDate) {
                        eventsSpecialNoExceptions.add(occurrence)
                    } else {
                        occurenceIndex += 1
                        continue
                    }
                }
                break
            }
        }
        Log.d(eventsExceptionSpecialEvents.toString())
        // Occurrences lacking a start date or an index are dropped, and the rest are ordered by
        // start date, earliest first. This ordered list feeds both the today cards and the
        // per-date grouping.
        val w =
            eventsSpecialNoExceptions.filterNotNull().filter { it.startDate != null }
                .filter { it.occurenceIndex != null }
                .sortedBy { it.startDate }
        // The labelled return acts as a continue: it skips the current occurrence and moves on to
        // the next one.
        w.forEach stop@{ oc ->
            run {
                val d =
                    ((oc as RecurrencyOccurrence).hasRecurrency as IEvent)
                val daysBetween =
                    WidgetFlowCollector.displayDaysBetweenDates(
                        LocalDate.now(),
                        oc.startDate.toInstant()
                            .atZone(
                                if (oc.allDay) {
                                    ZoneId.of("UTC")
                                } else {
                                    ZoneId.systemDefault()
                                }
                            )
                            .toLocalDate()); if (daysBetween !in 0..1) {
                    return@stop
                }
                val membersMetaId =
                    d.refPersonId
                val memb =
                    mapMem[membersMetaId?.ownerId]
                val col = memb?.color
                var eventExceptionForItem: IEvent? = null
                // No break is used, so if several exceptions match the base event and index, the
                // last match is used.
                for (eventSpecialExeption in eventsExceptionSpecialEvents) {
                    if ((eventSpecialExeption.recurrencyExceptionOfId == d.metaId) && (eventSpecialExeption.occurenceIndex == oc.occurenceIndex) == true) {
                        eventExceptionForItem = eventSpecialExeption
                    }
                }
                val cal = specialDaysCalendar ?: CalendarBean().also { it.metaId = specialDayCalendarMetaId }
                sdClCards.add(
                    WidgetFlowCollector.makeColorCard(
                        d,
                        col,
                        cal,
                        oc,
                        eventExceptionForItem,
                        mapPer,
                        mapMem,
                        startOfFrom!!,
                        specialDayColors))
            }
        }
        // The fallback calendar is stored here so that the grouping call below always gets a
        // non-null calendar.
        if (specialDaysCalendar == null) {
            specialDaysCalendar = CalendarBean().also { it.metaId = specialDayCalendarMetaId }
        }

        // Search cards
        val cardsPerMember = WidgetFlowCollector.calculateSearchOrUpcommingCards(w, startOfFrom!!, eventsExceptionSpecialEvents, mapMem, mapPer, specialDaysCalendar, specialDayColors)
        for ((first, second) in cardsPerMember) {
            // Only cards more than one day away are kept, since 0 and 1 are already covered by
            // sdClCards. Cards without an occurrence are dropped. For example, a card 1 day out is
            // removed and one 2 days out stays.
            val filtered = second.filter {
                if (it.eventOccurrence != null) {
                    val daysBetween =
                        WidgetFlowCollector.displayDaysBetweenDates(
                            LocalDate.now(),
                            it.eventOccurrence.startDate.toInstant()
                                .atZone(
                                    if (it.eventOccurrence.allDay) {
                                        ZoneId.of("UTC")
                                    } else {
                                        ZoneId.systemDefault()
                                    }
                                )
                                .toLocalDate())

                    if (daysBetween > 1) {
                        return@filter true
                    }
                }
                false
            }
            sdEvList.add(Pair(first, filtered))
        }
        fam.let {
            // Dates whose filtered list is empty are left out of the upcoming list. cardsPerMember
            // itself is passed on unfiltered. A null task list becomes empty, as does a null color
            // list.
            emit(
                SpecialDaysViewModel.SpecialDayLoadDataResult(
                    fam!!,
                    isEnabled,
                    loggedAdminRight!!,
                    sdClCards,
                    sdEvList.filter { it.second.isNotEmpty() },
                    cardsPerMember,
                    taskLists as List<ITaskList>? ?: emptyList(),
                    selectedCard,
                    specialDayColors,
                    colorList ?: emptyList()
                ))
        }
    }
}
