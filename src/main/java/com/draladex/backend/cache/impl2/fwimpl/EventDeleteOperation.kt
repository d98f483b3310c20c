/*
 * Deletes a batch of events from one calendar through a write-back cache. It removes matching
 * entries from the cached event list right away and marks that list pending, then builds an
 * enqueued operation that sends the delete to the server later. Init builds a client-side key per
 * event id, and these keys plus the calendar's event-list key are declared as dependencies. The
 * resolved keys then replace the targets by position. doPendingOp must run before
 * getEnqueuedOperation, which captures the current deletedEntries and targetKeys. The server step
 * and rollback both clear the list's pending flag, and rollback also restores the removed entries.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.core.codec.FutureResult

class EventDeleteOperation(cacheKeyFactory: CacheKeyFactory,
                           private val familyScopeStr: String,
                           private val eventIds: Array<MetaId>,
                           private val calendarId: MetaId) : ACacheWriteBackOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(cacheKeyFactory, familyScopeStr) {
    /**
     * Created lazily by getResult and reused on later calls.
     */
    private var result: CacheResult2MutableWrapper<Boolean>? = null
    /**
     * Holds the entries removed by the latest doPendingOp, so rollbackPendingOp can put them back
     * unchanged.
     */
    private var deletedEntries: MutableList<ICacheEntry<EventBean>> = mutableListOf()

    /**
     * List of the events we want to delete
     */
    private var targetKeys: MutableList<ICacheKey> = mutableListOf()

    init {
        eventIds.forEach { eventId ->
            targetKeys += CacheKey.newClientModifId(familyScopeStr, CacheObjectType.EVENT, eventId, calendarId.toString())
        }
        // Sets the inherited clientModifIdKey, which getResult and the enqueued operation use as
        // the key of this operation's result.
        clientModifIdKey = cacheKeyFactory.newClientModifIdKey(familyScopeStr, CacheObjectType.EVENT, MetaIdTypeEnum.event, calendarId.toString())
    }

    /**
     * Order matters: target keys come first and the list key comes last, and
     * registerResolvedDependentKeys relies on that layout.
     */
    override fun getDependentKeys(): MutableList<ICacheKey> {
        val cacheKeys = ArrayList<ICacheKey>()
        cacheKeys.addAll(targetKeys)
        cacheKeys.add(EventCreateOrUpdateOperation.getEventListKey(familyScopeStr, calendarId))
        return cacheKeys
    }

    /**
     * Keeps only the first targetKeys.size resolved keys, in order, and drops the trailing list
     * key; with 3 events, 4 keys arrive and 3 are kept. If keys holds fewer entries, next() throws
     * NoSuchElementException.
     */
    override fun registerResolvedDependentKeys(keys: MutableList<ICacheKey>) {
        val eventsBeanKeys = ArrayList<ICacheKey>()
        val keysIt = keys.iterator()
        for (i in targetKeys.indices) {
            eventsBeanKeys.add(keysIt.next())
        }
        targetKeys = eventsBeanKeys
    }

    override fun getResult(): CacheResult2MutableWrapper<Boolean> {
        if (result == null)
            result = writeBackCache.newCacheResult(clientModifIdKey)
        return result!!
    }

    override fun doPendingOp() {
        // Reset so a repeated call records only the entries it deleted itself.
        deletedEntries = mutableListOf()
        val listKey = EventCreateOrUpdateOperation.getEventListKey(familyScopeStr, calendarId)
        // If the event list is not cached, nothing is deleted and the list is not marked pending.
        val eventsListEntry = writeBackCache.getListByKey<EventBean, List<EventBean>>(listKey) ?: return
        // Pour chaque event de la liste
        for (eventBeanEntry in eventsListEntry.cacheResultWrappedList) {
            // Target events that are absent from the cached list are skipped silently and are not
            // recorded for rollback.
            if (targetKeys.contains(eventBeanEntry.key)) {
                deletedEntries.add(eventBeanEntry)
                writeBackCache.deleteByKey(eventBeanEntry.key)
            }
        }
        // The list stays flagged as locally changed until parseStep or rollbackPendingOp clears
        // the flag.
        writeBackCache.updateListWriteBackStatePending(listKey, true)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
        return EventDeleteEnqueuedOperation(clientModifIdKey, targetKeys, familyScope, deletedEntries, calendarId)
    }

    class EventDeleteEnqueuedOperation(
        clientModifIdKey: ICacheKey,
        private val targetKeys: List<ICacheKey>,
        familyScope: MetaId,
        private val deletedEntries: List<ICacheEntry<EventBean>>,
        private val calendarId: MetaId
    ) : ACacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(clientModifIdKey, familyScope), ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {

        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>): ICacheOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
            val dependentKeysValues = ArrayList<Any>()
            // Each target key must have a resolved entry in dependentKeys; a missing one makes !!
            // throw.
            targetKeys.forEach { targetKey -> dependentKeysValues.add(dependentKeys[targetKey]!!) }

            val metaIds = ArrayList<MetaId>()
            for (dependentKeySrvValue in dependentKeysValues) {
                // The server-side id is parsed from the resolved key's idAsString, so metaIds
                // follows the order of targetKeys.
                metaIds.add(MetaId.parse((dependentKeySrvValue as ICacheKey).idAsString, false))
            }

            return object : AWriteBackPendingOperation<Boolean, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
                private var myResult: FutureResult<Boolean>? = null

                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl): Boolean {
                    val conn = networkAccessRequest.request
                    conn.setScope(this@EventDeleteEnqueuedOperation.familyScope)
                    val stub = conn.getStub<IEventApiFutured>(IEventApiFutured::class.java)
                    // The request is only issued here; its outcome is read later in parseStep
                    // through myResult.
                    myResult = stub.delete(null, metaIds.toTypedArray())
                    return true
                }

                override fun parseStep() {
                    // myResult is set by prepareStep, so this step assumes prepareStep has already
                    // run.
                    myResult!!.ifCompleted
                    // On enlève le statut pending de la liste, qui a été modifiée (et donc mise a pending)
                    clearCacheListPending(cache, EventCreateOrUpdateOperation.getEventListKey(familyScope.toString(), calendarId))
                }
            }
        }

        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>) {
            // Rollback en ajoutant les entries deletés exactement comme elles étaient à l'origine
            deletedEntries.forEach { deletedEntry -> cache.updateByEntry(deletedEntry, null, false) }
            // On enlève le statut pending de la liste, qui a été modifiée (et donc mise a pending)
            clearCacheListPending(cache, EventCreateOrUpdateOperation.getEventListKey(familyScope.toString(), calendarId))
        }

        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>): ICacheKey? {
            // Always null, so this operation reports no pending cache key of its own.
            return null
        }

        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }

    }
}
