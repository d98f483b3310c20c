/*
 * Presents several flows as one flow of special-day load results. Each collection combines the
 * given flows, and whenever any of them emits, their latest values become a result. That result
 * pairs a metadata value with one list of event occurrences per calendar.
 */
package com.draladex.app.widgets

import com.draladex.app.bdaytracker.SpecialDaysViewModel
import com.dranero.fiz.api.common.MetaId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class CombinedDataFlow(
    private val flows: Array<Flow<*>>,
    private val familyScope: String,
    private val metaId: MetaId,
    private val specialDayCalendarMetaId: MetaId
) : Flow<SpecialDaysViewModel.SpecialDayLoadDataResult> {

    /**
     * Nothing runs until collect is called, and each call starts a fresh combine, so every
     * collector collects every source flow on its own.
     */
    override suspend fun collect(collector: FlowCollector<SpecialDaysViewModel.SpecialDayLoadDataResult>) {
        // Order matters: slot 0 must hold the metadata or null, and slot 1 an array of calendar
        // results, otherwise the casts below throw.
        combine(
            *flows,
            transform = { array ->
                // Builds the result from the latest value of each combined flow
                val result = array[0] as FluffyMetaData?
                val calendarsLoaded = array[1] as Array<CalendarLoadDataResult>

                val listOfEventOccurrences =
                    ArrayList<Pair<CalendarLoadDataResult, List<EventOccurrence?>>>()
                for (calendarLoadDataResult in calendarsLoaded) {
                    // A calendar with no ressource or no data still gets an entry, paired with an
                    // empty list, so the output keeps one pair per calendar, in input order.
                    val ressource = calendarLoadDataResult.ressource
                    listOfEventOccurrences.add(
                        Pair(
                            calendarLoadDataResult,
                            ressource?.data?.asList() ?: emptyList()
                        )
                    )
                }

                SpecialDaysViewModel.SpecialDayLoadDataResult(result, listOfEventOccurrences)
            }
        ).collect(collector)
    }
}
