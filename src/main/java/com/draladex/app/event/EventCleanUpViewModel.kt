/*
 * Finds events in the current family's own calendars that ended before a cutoff some months back,
 * shows them as day events, and deletes them on request. loadDayEventsToDelete builds a cache
 * request whose nested step, once the calendar list is known, loads events for the "mine"
 * calendars only. It filters them, keeps the raw list in events, and posts day events to eventList
 * along with the admin rights. doClean deletes only what the last load stored in events, then
 * reloads several lists from the network and asks for a calendar sync. getLimits runs a similar
 * fetch with no date filter and passes the events, together with the account's event limit, to a
 * callback.
 */
package com.draladex.app.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draladex.DralaDexApplication
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.DayEvent
import com.draladex.backend.event.EventManager
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.sync.SyncAdapter
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.common.IMetaApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarGroupBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Calendar
import java.util.Date

class EventCleanUpViewModel : ViewModel() {

    /**
     * Is null while a load is running and is set on the UI thread once filtering is done.
     */
    var eventList = MutableLiveData<List<DayEvent>>()
    /**
     * Is true only from the start of doClean until its request reports a result or an exception.
     */
    var loadingCleanup = MutableLiveData(false)

    /**
     * Raw events picked by the last load, and exactly the set doClean deletes. It is reset to null
     * when a load starts, so a clean during a load does nothing.
     */
    private var events: List<IEvent>? = null

    private val _adminRights = MutableLiveData<FamilyAdminRightEnum>()

    val adminRights: LiveData<FamilyAdminRightEnum>
        get() = _adminRights

    fun loadDayEventsToDelete(
        numberOfMonthsOlder: Int,
        exclude: Array<EventTypeEnum>
    ) {
        events = null
        eventList.value = null
        val cacheRequest: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val groupBeanFuture =
            dataAccess.getCalendarList(cacheRequest, CacheControl.CACHE, MultiFamilyManager.get().familyScope)
        val getAccountState =
            dataAccess.getAccountState(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE)
        val getlogged = dataAccess.getLoggedAdminRight(
            cacheRequest,
            CacheControl.CACHE_AND_NETWORK_IF_STALE
        )
        // The cutoff is local midnight today, moved back numberOfMonthsOlder months and then one
        // more day. With 2, it is midnight of the day before the same day-of-month two months ago.
        val todayCal = Calendar.getInstance()
        todayCal[Calendar.HOUR_OF_DAY] = 0
        todayCal[Calendar.MINUTE] = 0
        todayCal[Calendar.SECOND] = 0
        todayCal[Calendar.MILLISECOND] = 0
        todayCal.add(Calendar.MONTH, -numberOfMonthsOlder)
        todayCal.add(Calendar.DAY_OF_MONTH, -1)
        val today = todayCal.time


        // Runs after the outer request's futures resolve, so groupBeanFuture.current can be read;
        // the control passed in is the one used for the event fetch.
        val nestedRequest = cacheRequest.setNestedRequest { control: CacheControl ->
            val eventRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val current = groupBeanFuture.current
            // Only the personal calendars are searched
            val calendars = CalendarGroupBean().apply {
                // Every other calendar category is set to an empty list, so only the user's own
                // calendars are queried.
                setMine(current.mine)
                setFamilies(ArrayList())
                setGoogles(ArrayList())
                setOutlooks(ArrayList())
                setSuggested(ArrayList())
                setTimetables(ArrayList())
                setExternal(ArrayList())
            }
            val allEventsForCalendars = EventManager.get().getAllEventsForCalendars(
                eventRequest,
                control,
                MultiFamilyManager.get().familyScope, calendars
            )
            // A null result stops here without posting anything, so eventList stays null.
            eventRequest.onResult { isNetwork ->
                if (isNetwork == null) return@onResult
                val iEventFuture = allEventsForCalendars.current?: listOf()
                val eventList = ArrayList<IEvent>()
                for (event in iEventFuture) {
                    Log.d("${event.calendarId.ownerId} == ${MultiFamilyManager.get().familyScopeAsMetaId.ownerId}")
                    // Skips excluded types, events whose calendar owner differs from the current
                    // family scope, and timetable calendars.
                    if (exclude.contains(event.eventType)) continue
                    if (event.calendarId.ownerId != MultiFamilyManager.get().familyScopeAsMetaId.ownerId) continue
                    if (event.calendarId.toString().startsWith("calendarTimetable/")) continue
                    if (event.endDate.before(todayCal.time)) {
                        // A recurring event is kept only if its recurrence has an end date before
                        // the cutoff; recurrences with no end are never deleted.
                        if (event.recurrencyDescriptor != null
                            && event.recurrencyDescriptor.recurrency != RecurrencyEnum.NONE
                        ) {
                            if (event.recurrencyDescriptor.endDate == null) continue
                            if (event.recurrencyDescriptor.endDate == null
                                || !event.recurrencyDescriptor.endDate.before(todayCal.time)
                            ) continue
                        }
                        // Events with no recurrence, or with recurrence NONE, are kept once their
                        // end date is before the cutoff.
                        eventList.add(event)
                    }
                }
                events = eventList
                Log.d("delete size ${eventList.size}")
                // Takes a local reference for the UI-thread lambda, so the posted list matches the
                // one just built.
                val eventsToDelete = events
                HandlerUtil.runOnUiThread {
                    _adminRights.value = getlogged.current
                    // Expands the events into per-day entries from the epoch up to the cutoff and
                    // drops entries that have no event attached.
                    this.eventList.value = getDayEventsList(eventsToDelete ?: listOf(), todayCal.time)
                        .filter { it.event != null }
                        .onEach {
                            Log.d(
                                "EVENT INFO {{" +
                                        "${it.event.originalEvent.metaId}}}" +
                                        " ${it.event.text} ${it.event.startDate} ${it.event.endDate} ${it.event.calendarId}"
                            )
                        }

                }
            }
            eventRequest
        }

        nestedRequest.onResult { }
        nestedRequest.onException { }
        // Starts the account, admin-right and calendar fetches; the nested request runs after
        // them.
        cacheRequest.doIt()

    }

    /**
     * Reports the current family's own events, excluding tasks and external events, together with
     * premium.technicalLimitEvent from the account state.
     */
    fun getLimits(
        cacheControl: CacheControl = CacheControl.CACHE,
        familyScope: String = MultiFamilyManager.get().familyScope,
        onFinished: ((List<IEvent>?, Int) -> Unit)? = null,
    ) {
        var eventsLimit: List<IEvent>? = null
        // Checked and set on the UI thread, so onFinished fires at most once per call even if
        // eventRequest reports more than one result.
        var finished = false
        val exclude = mutableListOf<EventTypeEnum>(EventTypeEnum.TASK, EventTypeEnum.EXTERNAL)

        val cacheRequest: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val groupBeanFuture = dataAccess.getCalendarList(cacheRequest, cacheControl, familyScope)
        val getAccountState = dataAccess.getAccountState(cacheRequest, cacheControl)
        // Side effect: clears the exposed eventList to an empty list.
        eventList.value = mutableListOf()
        // The nested control argument is ignored; the caller's cacheControl is used for the event
        // fetch.
        val nestedRequest = cacheRequest.setNestedRequest { _: CacheControl ->
            val eventRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val current = groupBeanFuture.current
            // Only the personal calendars are searched
            val calendars = CalendarGroupBean().apply {
                setMine(current.mine)
                setFamilies(ArrayList())
                setGoogles(ArrayList())
                setOutlooks(ArrayList())
                setSuggested(ArrayList())
                setTimetables(ArrayList())
                setExternal(ArrayList())
            }
            val allEventsForCalendars =
                EventManager.get().getAllEventsForCalendars(
                    eventRequest,
                    cacheControl,
                    familyScope, calendars
                )
            eventRequest.onResult { isNetwork ->
                if (isNetwork == null) return@onResult
                val iEventFuture = allEventsForCalendars.current?: listOf()

                val eventList = ArrayList<IEvent>()
                for (event in iEventFuture)
                {
                    if(exclude.contains(event.eventType)) continue
                    // The owner is compared with the familyScope argument parsed as a MetaId, not
                    // with the manager's current scope.
                    if(event.calendarId.ownerId != MetaId.parse(familyScope,false).ownerId) continue
                    if(event.calendarId.toString().startsWith("calendarTimetable/")) continue
                    eventList.add(event)
                }
                eventsLimit = eventList

                HandlerUtil.runOnUiThread {
                    if (!finished) {
                        finished = true
                        onFinished?.invoke(eventsLimit,
                            getAccountState.current.premium.technicalLimitEvent)
                    }
                }
            }
            eventRequest
        }
        nestedRequest.onResult { }
        nestedRequest.onException { }
        cacheRequest.doIt()
        

    }

    /**
     * Builds day entries from the epoch (time zero) up to dateJusqua with no other filters. The !!
     * throws if EventManager returns null.
     */
    private fun getDayEventsList(eventList: List<IEvent>, dateJusqua: Date): List<DayEvent> {
        val firstDayLimit = Calendar.getInstance().apply {
            timeInMillis = 0
        }
        // Each DayEvent comes from getDayEventsBetween, so an event that spans several days may
        // produce several entries.
        return EventManager.get()
            .getDayEventsBetween(
                eventList, null, Day(firstDayLimit),
                Day(dateJusqua), null
            )!!
    }

    /**
     * Does nothing, and never calls onFinished, if no load has stored events.
     */
    fun doClean(onFinished: (Int?) -> Unit) {
        events?.let { eventList ->
            loadingCleanup.value = true
            val apiRequest = ApiClientRequestFactory.newRequest()
            val cacheRequest: CacheRequest = DataAccessFactory.newCacheRequest(apiRequest)
            val mda = DataAccessFactory.getDataAccess()
            // The delete goes through a stub of the same API request that cacheRequest wraps.
            val iMediaApi: IMetaApiFutured = apiRequest.getStub(IMetaApiFutured::class.java)
            iMediaApi.delete(eventList.map { it.metaId }.toTypedArray())
            // Captured before the request runs; this is the number of events asked to be deleted,
            // not a count confirmed by the server.
            val eventsToDeleteCount = eventList.size
            // The following NETWORK-controlled calls reload events, media, wall messages and
            // account state, so the cache no longer holds stale lists.
            mda.getEventList(
                cacheRequest, CacheControl.NETWORK,
                MultiFamilyManager.get().familyScope, null
            )
            mda.getMediaFilterFrontImageList(cacheRequest, CacheControl.NETWORK)
            mda.getMediaList(
                cacheRequest,
                CacheControl.NETWORK, null, false, null
            )
            mda.getWallMessageList(
                cacheRequest,
                CacheControl.NETWORK,
                MultiFamilyManager.get().familyScope,
                null
            )
            mda.getAccountState(cacheRequest, CacheControl.NETWORK)
            cacheRequest.addCallback(object : IFutureCallback<Boolean> {
                override fun onResult(result: Boolean?) {
                    val application = DralaDexApplication.getApplication()

                    // Asks for a calendar sync from the callback thread before switching to the UI
                    // thread.
                    SyncAdapter.requestCalendarSync(
                        application,
                        false
                    )
                    HandlerUtil.runOnUiThread {
                        loadingCleanup.value = false
                        // Reports success with the count captured earlier.
                        onFinished.invoke(eventsToDeleteCount)
                    }
                }

                override fun onException(exception: Exception) {
                    HandlerUtil.runOnUiThread {
                        loadingCleanup.value = false
                        // A null count tells the caller the clean failed; the loading flag is
                        // still cleared.
                        onFinished.invoke(null)

                    }
                }
            })
            cacheRequest.doIt()
        }
    }

}
