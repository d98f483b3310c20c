/*
 * Runs once an event save has finished: it works out which event the edit screen should treat as
 * the saved one, stores that event's id on the activity and sets the shared success flag. It then
 * reloads the timetable widgets and requests a calendar sync. The success flag is set only on this
 * path. It stays unchanged when the result is null or an exception arrives.
 */
package com.draladex.app.timetables

import com.draladex.app.widgets.TimetableWidgetReceiver
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.CacheResultList
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.sync.SyncAdapter
import com.draladex.util.Mutable
import com.draladex.util.log.Log
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.future.IFutureCallback

class ContinueSavingCallback(private val eventCreatedResult: CacheResult<IEvent>,
                             private val activity: TimetableEventEditActivity, private val recurrencyActionOptionEnum: RecurrencyActionOptionEnum?,
                             // All events (recurrency included)
                             private val refreshedEventList: CacheResultList<IEvent, List<IEvent>>,
                             private val successful: Mutable<Boolean>) : IFutureCallback<Boolean?> {
    override fun onResult(result: Boolean?) {
        // A null result ends the callback with nothing recorded, no widget reload and no sync.
        if (result == null) {
            return
        }
        // With OnlyOne, the saved occurrence replaces the created event;
        // otherwise the created event is kept
        var resEvent = eventCreatedResult.current

        val mEventOccurenceMetaId = activity.mEventOccurenceMetaId
        // This is null when the activity holds no occurrence id, and that null skips the OnlyOne
        // branch below.
        val occurrenceIndex: Int? = mEventOccurenceMetaId?.metaContent?.toInt()
        // The series id is rebuilt from type, owner and object id alone, so it can be compared
        // with each event's recurrencyExceptionOfId.
        val eventRecurrencyMetaId = mEventOccurenceMetaId?.let { MetaId(it.type, it.ownerId, it.objectId) }

        // a single occurrence of a recurrent event was edited
        if (recurrencyActionOptionEnum == RecurrencyActionOptionEnum.OnlyOne && occurrenceIndex != null && eventRecurrencyMetaId != null) {
            // find the created event...
            val newEvents = refreshedEventList.current
            var searchedEvent: IEvent? = null
            for (eventRefreshed in newEvents) {
                // The first event that is an exception of this series, has the same occurrence
                // index and carries a non-recurring descriptor wins. If none matches, the created
                // event is kept.
                if (eventRefreshed.recurrencyExceptionOfId == eventRecurrencyMetaId
                        && eventRefreshed.occurenceIndex == occurrenceIndex
                        && eventRefreshed.recurrencyDescriptor != null && eventRefreshed.recurrencyDescriptor.recurrency == RecurrencyEnum.NONE) {
                    searchedEvent = eventRefreshed
                    break
                }
            }
            if (searchedEvent != null) {
                resEvent = searchedEvent
            }
        }
        // The metaId is preferred, and eventId is used only when metaId is null.
        activity.mNewEventMetaId = if (resEvent.metaId != null) resEvent.metaId else resEvent.eventId

        Log.d("newMetaID= %s", activity.mNewEventMetaId)
        successful.set(true)

        // force reload widgets
        TimetableWidgetReceiver.reloadWidgets(activity.applicationContext)

        // sync agenda
        if (activity.familyId == MultiFamilyManager.get().familyScope) {
            SyncAdapter.requestCalendarSync(activity.applicationContext, false)
        } else {
            SyncAdapter.requestCalendarSync(activity.applicationContext, activity.familyId, false)
        }
    }

    /**
     * Exceptions are dropped, so the success flag keeps its earlier value.
     */
    override fun onException(ex: Exception) {
        // pass
    }
}
