/*
 * Copies the date set held in the ref into the fragment's datesWithEvents state.
 */
package com.draladex.app.event.browse.familyschedule

import java.time.LocalDate
import kotlin.jvm.internal.Ref

internal fun FamilyScheduleFragment.publishEventDates(eventDates: Ref.ObjectRef<Set<LocalDate>>) {
    datesWithEvents.value = eventDates.element
}
