/*
 * Creates a calendar event through a write-back cache, showing it locally at once and sending it
 * to the server later. The constructor settles the target calendar, the client modification key
 * and any attached media. doPendingOp builds a default EventBean under that key, applies the input
 * and cached colors, stores it as a pending-create entry and flags the event list as pending.
 * getEnqueuedOperation hands a prepared input bean to EventCreateEnqueuedOperation. Its server
 * operation calls create in prepareStep, then in parseStep writes the server event into the cache,
 * clears the list flag and cleans up the media.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.dranero.fiz.color.ColorBean
import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation.Companion.applyInputBean
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation.Companion.getEventListKey
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation.Companion.getFamilyCalendarMetaId
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.backend.event.ReminderManager
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.common.UserActionEnum
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.core.codec.FutureResult

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.TreeSet
import java.util.concurrent.ExecutionException
import java.util.zip.DataFormatException

import kotlin.ReplaceWith

/**
 * Shares its list-key, calendar-id and input-applying helpers with EventCreateOrUpdateOperation,
 * so a change to those helpers affects both operations.
 */
@Deprecated(
    message = "use bulk method, which concatenate both create and update, to delete after 30/11/23",
    replaceWith = ReplaceWith("EventCreateOrUpdateOperation")
)
class EventCreateOperation(
    cacheKeyFactoryReal: CacheKeyFactory,
    /**
     * Event create params.
     */
    private var eventInputBean: EventInputBean,
    pickedNewMedia: Media?, duplicatedMedia: IMedia?,
    private val familyScopeStr: String,
    private val logguedAccountId: Long) :
    ACacheWriteBackOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal, familyScopeStr) {
    /**
     * Keys both the client modification key and the event list key, so the pending entry and the
     * list flag always refer to the same calendar.
     */
    private val calendarId: MetaId

    /**
     * Lazily created by [getResult], filled by [doPendingOp].
     */
    private var result: CacheResult2MutableWrapper<IEvent>? = null

    /**
     * null when no media is attached or the picked media could not be read
     */
    private var writeBackMedia: WriteBackMedia? = null

    init {
        // An input without a calendar falls back to the family calendar derived from the scope
        // string.
        calendarId = if (eventInputBean.calendarId == null) getFamilyCalendarMetaId(familyScopeStr) else eventInputBean.calendarId

        // This key identifies the event locally until the server assigns an id; doPendingOp parses
        // it into the event's MetaId and clientOpId.
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.EVENT, MetaIdTypeEnum.event, calendarId.toString())

        // A picked media wins over a duplicated one. If the picked media cannot be read, the error
        // is logged and reported and writeBackMedia stays null, so the event is still created,
        // just without media.
        if (pickedNewMedia != null) {
            try {
                writeBackMedia = WriteBackMedia.WriteBackMediaForMedia(pickedNewMedia, familyScopeStr)
            } catch (e: DataFormatException) {
                Log.e("Error reading media while sending", e)
                CrashlyticsHelper.get().logException(e)
            }

        } else if (duplicatedMedia != null) {
            writeBackMedia = WriteBackMedia.WriteBackMediaForIMedia(duplicatedMedia)
        } else {
            writeBackMedia = null
        }
    }

    /**
     * Created once and then reused, so callers of getResult and doPendingOp share the same wrapper
     * instance.
     */
    override fun getResult(): CacheResult2MutableWrapper<IEvent> {
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }


    /**
     * Only the event list key is needed because doPendingOp just flags that list as pending and
     * never reads event details.
     */
    override fun getDependentKeys(): List<ICacheKey> {
        val res = ArrayList<ICacheKey>()

        // we just need the list cache key for pendingListFlag: no need for the details
        res.add(getEventListKey(familyScopeStr, calendarId))

        return res
    }

    override fun registerResolvedDependentKeys(keys: List<ICacheKey>) {
        // no need to register: no need for the details altough present
    }

    /**
     * Runs entirely on the local cache, before any network call, so the new event appears right
     * away.
     */
    override fun doPendingOp() {
        val now = System.currentTimeMillis()

        val eventListKey = getEventListKey(familyScopeStr, calendarId)

        // defaultValue
        val defaultValue = EventBean()
        defaultValue.setAccountId(logguedAccountId)
        defaultValue.setMetaId(MetaId.parse(clientModifIdKey.idAsString, false))
        defaultValue.calendarId = calendarId
        // A new event is its own master, so the master id copies the id that was just set from the
        // client key.
        defaultValue.eventMasterId = defaultValue.eventId
        defaultValue.familyId = familyScope
        defaultValue.creationDate = Date()
        defaultValue.allDay = false
        defaultValue.setAttendeeIds(HashSet<Long>())
        defaultValue.color = null
        defaultValue.editable = true
        defaultValue.eventType = EventTypeEnum.UNKNOWN
        defaultValue.isPrivate = false
        defaultValue.isToAll = false
        defaultValue.comments = TreeSet()
        defaultValue.moodMap = HashMap()
        defaultValue.clientOpId = cacheKeyFactory.toClientOpId(clientModifIdKey)

        // getting existing colors to assign color to the newly created event
        val fwColorListKey = CacheKey.newSingletonList(familyScopeStr, CacheObjectType.COLOR)
        // When no color list is cached, an empty list is used, so applyInputBean always receives a
        // non-null list.
        val colorListCacheEntry = writeBackCache.getListByKey<ColorBean, List<ColorBean>>(fwColorListKey)
        val colorList: List<ColorBean>? = if (colorListCacheEntry == null) emptyList<ColorBean>() else colorListCacheEntry.`val`

        applyInputBean(eventInputBean, defaultValue, UserActionEnum.CREATED, logguedAccountId, writeBackMedia, colorList!!)

        // The entry is stamped with the current time and starts in the PENDING_CREATE state with
        // PENDING status; the queued server operation later completes it or the rollback deletes
        // it.
        val newEntry = CacheEntry<IEvent>(defaultValue, clientModifIdKey, now, null, WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING)
        writeBackCache.updateByEntry<IEvent>(newEntry, eventListKey, true)

        // Publishing the entry through the shared result lets whoever holds getResult see the new
        // event immediately.
        getResult().setWrapped(newEntry)

        // Flags the calendar's event list as pending; parseStep or rollbackPendingOp clears the
        // flag.
        writeBackCache.updateListWriteBackStatePending(eventListKey, true)

        // to reflect new event data into reminder
        ReminderManager.get().fireReminderChanged(false)
    }


    /**
     * Sets clientOpId so the server request carries the same id as the local entry. A non-empty
     * inline picture is dropped because media travels separately through writeBackMedia and is
     * attached in prepareStep.
     */
    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl> {
        var inputBean = EventInputBean(eventInputBean)
        inputBean.clientOpId = cacheKeyFactory.toClientOpId(clientModifIdKey)
        if (inputBean.picture != null && inputBean.picture.size != 0) {
            inputBean.picture = null
        }

        return EventCreateEnqueuedOperation(clientModifIdKey, inputBean, calendarId, writeBackMedia, familyScope)
    }

    /**
     * Queued form of the creation, holding only what the later network step needs: the prepared
     * input, calendar, media and family scope.
     */
    class EventCreateEnqueuedOperation(clientModifId: ICacheKey,
                                       var eventInputBean: EventInputBean,
                                       val calendarId: MetaId,
                                       var writeBackMedia: WriteBackMedia?,
                                       familyScope: MetaId) : ACacheWriteBackEnqueuedOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>(clientModifId, familyScope) {

        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }

        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>): ICacheOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl> {
            return object : AWriteBackPendingOperation<IEvent, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
                var apiFuture: FutureResult<IEvent>? = null

                /**
                 * Runs before the call: it scopes the request to the family, attaches the media
                 * file when there is one, and starts the asynchronous create. parseStep reads
                 * apiFuture afterwards.
                 */
                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                    val request = networkAccessRequest!!.request
                    request.scope = familyScope

                    if (writeBackMedia != null) {
                        eventInputBean.setPicture(arrayOf(writeBackMedia!!.fizFileFromMedia))
                    }

                    val eventApiProcess = request.getStub(IEventApiFutured::class.java)
                    apiFuture = eventApiProcess.create(eventInputBean)

                    return true
                }

                @Throws(ExecutionException::class)
                override fun parseStep() {
                    // ifCompleted may be null, so event is handled as nullable when building the
                    // key below.
                    val event = apiFuture?.ifCompleted

                    // use simple list key
                    val eventKey = CacheKey.newInList(this@EventCreateEnqueuedOperation.clientModifIdKey.partitionId,
                            CacheObjectType.EVENT,
                            (event?.metaId ?: null).toString(),
                            calendarId.toString())
                    val eventListKey = getEventListKey(familyScope.toString(), calendarId)

                    // The cache is updated with the server event first, and only then is the
                    // list's pending flag cleared, so the list is never shown as settled before
                    // the new entry exists.
                    impactCacheWhenCreateOperationIsFinished(event, eventKey, eventListKey)
                    clearCacheListPending(cache, eventListKey)

                    // The media is released only after the server result has been applied.
                    if (writeBackMedia != null) {
                        writeBackMedia!!.cleanUp()
                    }
                }

            }
        }

        /**
         * The pending entry is the one doPendingOp stored under the client modification key.
         */
        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>): ICacheKey? {
            return clientModifIdKey
        }

        /**
         * Undoes every local effect of doPendingOp: it deletes the pending entry, clears the list
         * flag and releases any media.
         */
        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>) {
            cache.deleteByKey(clientModifIdKey)

            clearCacheListPending(cache, getEventListKey(familyScope.toString(), calendarId))

            if (writeBackMedia != null) {
                writeBackMedia!!.cleanUp()
            }
        }
    }

}
