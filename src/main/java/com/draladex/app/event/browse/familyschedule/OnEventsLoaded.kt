/*
 * Stores the loaded events on the main thread, then recomputes the days with events for the
 * current selection on IO.
 */
package com.draladex.app.event.browse.familyschedule

import com.dranero.fiz.api.event.IEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun FamilyScheduleFragment.onEventsLoaded(events: List<IEvent>?) {

    // A null list leaves mEvents and the days unchanged.
    events ?: return
    withContext(Dispatchers.Main) {
        mEvents = events
    }
    withContext(Dispatchers.IO) {
        delay(200L)
        getDaysWithEvents(mSelection.value)
    }

}
