/*
 * Toggles one attendee on an event being added or edited by passing onChange a copy of the event
 * with that member added or removed, matched by accountId, leaving the original untouched.
 */
package com.draladex.app.bdaytracker.screens

import com.draladex.app.bdaytracker.SpecialDaysViewModel
import com.dranero.fiz.api.account.IExtendedFamilyMember

class AttendeeToggleAction(private val newEvent: SpecialDaysViewModel.AddEditEventObject, private val onChange: (SpecialDaysViewModel.AddEditEventObject) -> Unit, private val attendee: IExtendedFamilyMember) :
    () -> Unit {
    override fun invoke() {
        val already = newEvent.attendees.any { it.accountId == attendee.accountId }
        onChange(
            newEvent.copy(
                attendees = if (already) {
                    // Removes every entry sharing this accountId, so duplicates all go at once.
                    newEvent.attendees - newEvent.attendees.filter { it.accountId == attendee.accountId }
                } else {
                    newEvent.attendees + attendee
                }
            )
        )
    }
}
