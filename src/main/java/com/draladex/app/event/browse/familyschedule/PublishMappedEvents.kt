/*
 * Replaces the fragment's filtered member state with the given pairs of each member and their
 * occurrence view models.
 */
package com.draladex.app.event.browse.familyschedule

import com.dranero.fiz.api.account.IExtendedFamilyMember
import kotlin.Pair

internal fun FamilyScheduleFragment.publishMappedEvents(mappedEvents: ArrayList<Pair<IExtendedFamilyMember, List<EventOccurrenceViewModel>>>) {
    mFilteredMembers.value = mappedEvents
}
