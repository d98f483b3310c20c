/*
 * Applies an event edit to the local write-back cache at once, then queues the matching server
 * update and keeps a way to undo it. The constructor derives the target and client-modification
 * keys and wraps any new or duplicated media. The framework then resolves the dependent keys,
 * doPendingOp rewrites the cached event and its list, and getEnqueuedOperation packages a
 * replayable EventUpdateEnqueuedOperation. That nested class later sends IEventApiFutured.update
 * and merges the reply into the cache, or restores the saved original event on rollback.
 * getEnqueuedOperation needs doPendingOp to have run first, because it dereferences originalEvent.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.dranero.fiz.color.ColorBean
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.backend.event.ReminderManager
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.common.UserActionEnum
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.api.media.FizFile
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.core.codec.FutureResult
import java.util.zip.DataFormatException

@Deprecated(message = "use bulk method, which concatenate both create and update, to delete after 30/11/23", ReplaceWith("EventCreateOrUpdateOperation"))
class EventUpdateOperation(
    cacheKeyFactoryReal: CacheKeyFactory,
    eventInputBean: EventInputBean,
    pickedNewMedia: Media?,
    duplicatedMedia: IMedia?,
    familyScopeStr: String,
    private val logguedAccountId: Long
) : ACacheWriteBackOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>(
    cacheKeyFactoryReal, familyScopeStr
) {
    /**
     * Never reassigned here; getEnqueuedOperation sends a copy, so the queued request can be
     * edited without touching this bean.
     */
    private var eventInputBean: EventInputBean

    /** key is a real key when op is in use/replayed  */
    private var targetKey: ICacheKey
    /**
     * The cached event as it was before doPendingOp, kept so the enqueued operation can restore it
     * on rollback; it stays null if doPendingOp finds no entry.
     */
    private var originalEvent: EventBean? = null

    /**
     * Set when the target entry is missing from the cache; getEnqueuedOperation then returns null,
     * so nothing is queued.
     */
    private var cancelledBecauseNotFound = false

    /**
     * Can be null
     */
    private var writeBackMedia: WriteBackMedia? = null

    private val familyScopeStr: String

    /** used only to create cache key  */
    private var calendarId: MetaId
    /**
     * Created lazily by getResult and reused, so every caller shares one wrapper, which
     * doPendingOp fills with the updated entry.
     */
    private var result: CacheResult2MutableWrapper<IEvent>? = null
    override fun getResult(): CacheResult2MutableWrapper<IEvent> {
        if (result == null) {
            // as getResult can be called many time, get cacheableResult only on 1st time.
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    /**
     * The target key must stay first, because registerResolvedDependentKeys reads the first
     * resolved key back as targetKey; the event list key comes second, so its resolved form is
     * tracked too.
     */
    override fun getDependentKeys(): List<ICacheKey> {
        val dependentKeys = ArrayList<ICacheKey>()
        dependentKeys.add(targetKey) //if key represent a client modifId default impl will resolve it at the end using this info.
        // get/add list of item dependency too because it may have changed server side.
        dependentKeys.add(EventCreateOrUpdateOperation.getEventListKey(familyScopeStr, calendarId))
        return dependentKeys
    }

    override fun registerResolvedDependentKeys(keys: List<ICacheKey>) {
        // Swaps the client-side key for its resolved counterpart, relying on the resolved list
        // keeping the order from getDependentKeys.
        targetKey = keys.iterator().next()
    }

    override fun doPendingOp() {
        val eventListKey: ICacheKey = EventCreateOrUpdateOperation.getEventListKey(familyScopeStr, calendarId)

        //1/ modify local cache entity object
        val entryGot = writeBackCache.getByKey<IEvent>(targetKey)
        // A missing entry cancels the operation instead of throwing: no list is touched and no
        // reminder change is fired.
        if (entryGot == null) {
            //we are not supposed to get here in object is not here
            cancelledBecauseNotFound = true
            return
        }
        val eventUpdated = entryGot.`val` as EventBean
        originalEvent = eventUpdated
        // A fresh EventBean is filled instead of editing the cached instance, so originalEvent
        // remains an untouched snapshot for rollback.
        EventBean()
            .run {
                accountId = eventUpdated.accountId
                metaId = eventUpdated.metaId
                eventMasterId = eventUpdated.eventMasterId
                familyId = eventUpdated.familyId
                creationDate = eventUpdated.creationDate
                allDay = eventUpdated.allDay
                attendeeIds = eventUpdated.attendeeIds
                calendarId = eventUpdated.calendarId
                color = eventUpdated.color
                colorInfo = eventUpdated.colorInfo
                editable = eventUpdated.editable
                eventType = eventUpdated.eventType
                isPrivate = eventUpdated.isPrivate
                isToAll = eventUpdated.isToAll
                comments = eventUpdated.comments
                moodMap = eventUpdated.moodMap
                calendarId = eventUpdated.calendarId
                colorInfo = eventUpdated.colorInfo
                // Tags the new bean with the client op id derived from the client-modification
                // key, the same id getEnqueuedOperation later sets on the queued input bean.
                setClientOpId(cacheKeyFactory.toClientOpId(getClientModifIdKey()))
                val colorsEntry = writeBackCache.getListByKey<ColorBean, List<ColorBean>>(CacheKey.newSingletonList(familyScopeStr, CacheObjectType.COLOR))
                // A missing color list falls back to an empty one, so applyInputBean always
                // receives a list.
                val colors = if (colorsEntry == null) emptyList<ColorBean>() else colorsEntry.`val` as List<ColorBean>
                EventCreateOrUpdateOperation.applyInputBean(eventInputBean, this, UserActionEnum.UPDATED, logguedAccountId, writeBackMedia, colors)
                // Writes the rebuilt event over the cached entry and the event list. The list is
                // then flagged as pending until the server reply or a rollback clears it.
                val updatedEntry = writeBackCache.updateByEntry(entryGot, this, eventListKey, true)
                writeBackCache.updateListWriteBackStatePending(eventListKey, true)
                getResult().setWrapped(updatedEntry)
            }
        // Fired only after a successful local edit, because the not-found path returns before this
        // line.
        ReminderManager.get().fireReminderChanged(false)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>? {
        if (cancelledBecauseNotFound) {
            return null
        }

        val clientOpId = cacheKeyFactory.toClientOpId(getClientModifIdKey())

        // The copy lets the queued request carry its own client op id without altering the bean
        // used for the local edit.
        val copy = EventInputBean(eventInputBean)
        copy.setClientOpId(clientOpId)
        // Inline picture data is stripped from the queued copy; prepareStep attaches the file from
        // writeBackMedia when the request is replayed.
        if (copy.picture != null && copy.picture.isNotEmpty()) {
            copy.setPicture(null) //will be added upon replay.
        }
        return EventUpdateEnqueuedOperation(clientModifIdKey, originalEvent!!, targetKey, copy, writeBackMedia, familyScope, calendarId)
    }

    /**
     * @param cacheKeyFactoryReal
     * cannot be null
     * @param familyScopeStr
     * cannot be null
     */
    init {
        this.eventInputBean = eventInputBean
        this.familyScopeStr = familyScopeStr
        // The first key is built from the event's metaId under the family calendar id;
        // registerResolvedDependentKeys later replaces it with the resolved key.
        targetKey = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.EVENT, eventInputBean.metaId,
            EventCreateOrUpdateOperation.getFamilyCalendarMetaId(familyScopeStr).toString())
        // An event without a calendar falls back to the family calendar, which then drives both
        // the list key and the client-modification key.
        calendarId = if (eventInputBean.calendarId == null) EventCreateOrUpdateOperation.getFamilyCalendarMetaId(familyScopeStr) else eventInputBean.calendarId
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.EVENT, MetaIdTypeEnum.event, calendarId.toString())

        //deal with media
        if (pickedNewMedia != null) {
            // A media read failure is logged and reported, leaving writeBackMedia null, so the
            // update goes ahead without a picture.
            try {
                writeBackMedia = WriteBackMedia.WriteBackMediaForMedia(pickedNewMedia, MultiFamilyManager.get().familyScope)
            } catch (e: DataFormatException) {
                Log.e("Error reading media while sending", e)
                CrashlyticsHelper.get().logException(e)
            }
        } else if (duplicatedMedia != null) {
            // Picked media takes priority; a duplicated media object is used only when no new file
            // was picked.
            writeBackMedia = WriteBackMedia.WriteBackMediaForIMedia(duplicatedMedia)
        } else {
            writeBackMedia = null
        }
    }

    /**
     * Holds everything needed to replay the update later: the key to resolve, the pre-edit event
     * for rollback and the media to upload.
     */
    class EventUpdateEnqueuedOperation constructor(
        /** modified id key  */
        clientModifId: ICacheKey,
        /** backup to rollback  */
        private var originalEvent: EventBean,
        private var targetKey: ICacheKey,
        internal var eventInputBean: EventInputBean,
        internal var writeBackMedia: WriteBackMedia?,
        familyScope: MetaId,
        calendarId: MetaId
    ) : ACacheWriteBackEnqueuedOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>(clientModifId, familyScope), ICacheWriteBackEnqueuedOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl> {
        private val calendarId: MetaId

        init {
            this.calendarId = calendarId
        }

        override fun getServerOp(
            cache: ICache<NetworkCacheRunnableImpl>,
            dependentKeys: Map<ICacheKey, ICacheKey>
        ): ICacheOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl> {
            // The target must be resolved to a server key by now; its id becomes the request's
            // metaId, so the server updates the right event.
            val serverObjectKey = dependentKeys[targetKey]!!
            val serverEventId = MetaId.parse(serverObjectKey.idAsString, false)
            eventInputBean.metaId = serverEventId
            return object : AWriteBackPendingOperation<IEvent, NetworkCacheRunnableImpl>(cache, serverObjectKey, null) {
                var apiFuture: FutureResult<IEvent>? = null

                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                    // A null network request would throw here. The scope is set before the stub
                    // call, so the update runs in the operation's family.
                    val clientRequest = networkAccessRequest!!.request
                    clientRequest.setScope(familyScope)

                    if (writeBackMedia != null) {
                        eventInputBean.setPicture(arrayOf<FizFile>(writeBackMedia!!.fizFileFromMedia))
                    }
                    // Starts the update asynchronously; parseStep reads the future back.
                    apiFuture = clientRequest.getStub(IEventApiFutured::class.java).update(null, eventInputBean)
                    return true
                }


                override fun parseStep() {
                    // serverObject stays null when prepareStep never created a future.
                    val serverObject: IEvent? = if (apiFuture != null) apiFuture!!.ifCompleted else null
                    val eventListKey: ICacheKey = EventCreateOrUpdateOperation.getEventListKey(familyScope.toString(), calendarId)
                    impactCacheWhenUpdateOperationIsFinished(serverObject, eventListKey)
                    // Clears the pending flag that doPendingOp set on the list, then deletes the
                    // temporary media once the reply has been handled.
                    clearCacheListPending(cache, eventListKey)
                    if (writeBackMedia != null) {
                        writeBackMedia!!.cleanUp()
                    }
                }
            }
        }

        override fun rollbackPendingOp(
            cacheKeyFactory: ICacheKeyFactory,
            cache: ICache<NetworkCacheRunnableImpl>,
            dependentKeys: Map<ICacheKey, ICacheKey>
        ) {
            // If the target key was never resolved, rollback does nothing, including leaving the
            // media and the list flag as they are.
            val targetKey_ = dependentKeys[targetKey]
            if (targetKey_ != null) {
                val oldEntry = cache.getByKey<IEvent>(targetKey_)
                //we have clientModifId key here but eventListKey is a key directly linked to objects.
                val eventListKey: ICacheKey = EventCreateOrUpdateOperation.getEventListKey(familyScope.toString(), calendarId)
                // Puts the snapshot taken in doPendingOp back over the edited entry and its list.
                cache.updateByEntry<IEvent>(oldEntry, originalEvent, eventListKey, false)
                clearCacheListPending(cache, eventListKey)
                if (writeBackMedia != null) {
                    writeBackMedia!!.cleanUp()
                }
            }
        }

        override fun getPendingCacheKey(
            cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?,
            dependentKeys: Map<ICacheKey, ICacheKey>
        ): ICacheKey? {
            // Reports the resolved event key as the one holding pending state, or null when it is
            // unresolved.
            return dependentKeys[targetKey]
        }

        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }
    }
}
