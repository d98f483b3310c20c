/*
 * Queues a write-back operation that creates or updates a budget transaction on the server and
 * then folds the results into the local cache. getServerOp turns client-side keys into server keys
 * using dependantKeysOfEnqueuedOperations and returns a pending operation. Its prepareStep sends
 * the put request plus one refetch for each entry in toUpdate, and its parseStep applies those
 * results to the cache and then cleans up the attached media. prepareStep must run before
 * parseStep, because parseStep reads the futures that prepareStep stores. rollbackPendingOp puts
 * allOriginalEntries back and clears the pending state of the scope's transaction list.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.log.Log
import com.dranero.fiz.api.budget.BudgetTransactionBean
import com.dranero.fiz.api.budget.BudgetTransactionInputBean
import com.dranero.fiz.api.budget.IBudgetApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.media.FizFile
import com.dranero.fiz.core.codec.FutureResult
import java.util.concurrent.ExecutionException

/**
 * allOriginalEntries is the snapshot that rollback writes back. Each entry of toUpdate is
 * refetched from the server after the put. isUpdateStillAfterPrepare chooses whether the result
 * lands on the remapped target key or on clientModifIdKey.
 */
class BudgetTranscationCreateOrUpdateEnqueuedOperation(clientModifIdKey: ICacheKey,
                                                       /*
                                                       If this is creation, then there wont be target key
                                                        */
                                                       private val targetKeyWhenUpdate: ICacheKey?,
                                                       private val budgetTransactionInput: BudgetTransactionInputBean,
                                                       private val option: RecurrencyActionOptionEnum?,
                                                       private val budgetIdKey: ICacheKey,
                                                       private val writeBackMediaList: List<WriteBackMedia>?,
                                                       familyScope: MetaId,
                                                       private val logguedAccountId: Long,

                                                       private val allOriginalEntries: ArrayList<ICacheEntry<BudgetTransactionBean>>,
                                                       private val occurrenceIdx: Int?,
                                                       private val toUpdate: ArrayList<ICacheEntry<BudgetTransactionBean>>,
                                                       private val toDelete: ArrayList<ICacheEntry<BudgetTransactionBean>>,
                                                       private val isUpdateStillAfterPrepare: Boolean)
    : ACacheWriteBackEnqueuedOperation<BudgetTransactionBean, CacheResult2MutableWrapper<BudgetTransactionBean>, NetworkCacheRunnableImpl>(clientModifIdKey, familyScope),
        ICacheWriteBackEnqueuedOperation<BudgetTransactionBean, CacheResult2MutableWrapper<BudgetTransactionBean>, NetworkCacheRunnableImpl> {
    override fun isBroadcastRefreshToUi(): Boolean {
        return true
    }

    override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependantKeysOfEnqueuedOperations: Map<ICacheKey, ICacheKey>?): ICacheOperation<BudgetTransactionBean, CacheResult2MutableWrapper<BudgetTransactionBean>, NetworkCacheRunnableImpl> {

        val serverCacheKey: ICacheKey
        // On update the dependant-key map must exist and contain targetKeyWhenUpdate; otherwise
        // the !! throws before any request is built.
        if (isUpdateStillAfterPrepare) {
            serverCacheKey = dependantKeysOfEnqueuedOperations!!.get(targetKeyWhenUpdate)!!
        } else {
            serverCacheKey = clientModifIdKey
        }
        val metaIdWhenUpdate: MetaId?
        if (targetKeyWhenUpdate != null) {
            // The id of the remapped target key is parsed, and its fourth MetaId component is
            // replaced by occurrenceIdx, or by null when occurrenceIdx is absent. For example,
            // occurrenceIdx 3 yields the same type, owner and object with 3L as the last part.
            val realTargetKey = dependantKeysOfEnqueuedOperations!!.get(targetKeyWhenUpdate)!!
            val meta = MetaId.parse(realTargetKey.getIdAsString(), false)
            metaIdWhenUpdate = MetaId(meta.type, meta.ownerId, meta.objectId, if (occurrenceIdx != null) occurrenceIdx.toLong() else null)
        } else {
            metaIdWhenUpdate = null
        }
        // The budget key must also have a mapping, otherwise the !! throws. After this line the
        // map is smart-cast to non-null for the toUpdate mapping below.
        val realBudgetIdKey = dependantKeysOfEnqueuedOperations!!.get(budgetIdKey)
        val metaIdBudget = MetaId.parse(realBudgetIdKey!!.getIdAsString(), false)

        //server keys of the other transactions to refetch
        val toUpdateServerKeys = toUpdate.map { entry -> dependantKeysOfEnqueuedOperations.get(entry.key) }.map { clientModifentryKey ->
            val clientModifIdToServerKey = cache.writeBackServerKeyManager?.getServerValue<Any>(clientModifentryKey)?.currentWrapped?.key
            // If the write-back key manager already knows the server value for the remapped key,
            // its wrapped key is used. Otherwise the remapped key is kept, and it is null when the
            // map had no entry for it.
            if (clientModifIdToServerKey != null) clientModifIdToServerKey else clientModifentryKey
        }

        // The pending operation is registered under serverCacheKey, so it targets the remapped
        // existing entry on update and the client key on create.
        return object : AWriteBackPendingOperation<BudgetTransactionBean, NetworkCacheRunnableImpl>(cache, serverCacheKey, null) {
            var apiFuture: FutureResult<BudgetTransactionBean>? = null
            /**
             * Futures are appended in the same order as toUpdateServerKeys, so parseStep can pair
             * each key with its future by index.
             */
            var toUpdateFuture = ArrayList<FutureResult<BudgetTransactionBean>>()

            @Throws(ExecutionException::class)
            override fun parseStep() {

                // The cast throws if the put future has no result, and that aborts the whole parse
                // before any cache change.
                val bean = apiFuture?.ifCompleted as BudgetTransactionBean
                val scopeRealListKey = BudgetTransactionCreateOrUpdateOperation.getBudgetTransactionListKey(familyScope.toString())
                // On update the returned bean overwrites the existing entry. On create a new
                // in-list key is built from the server-assigned MetaId inside the partition of
                // clientModifIdKey.
                if (isUpdateStillAfterPrepare) {
                    //here impact cache every with current
                    impactCacheWhenUpdateOperationIsFinished(bean, scopeRealListKey)
                } else
                    impactCacheWhenCreateOperationIsFinished(bean, CacheKey.newInList(clientModifIdKey.partitionId, CacheObjectType.BUDGET_TRANSACTION, bean.getMetaId().toString(), null), scopeRealListKey)

                apiFuture!!.ifCompleted
                // Each refetch is handled in its own try block. A failed refetch is only logged,
                // so the remaining refetches, the list clearing and the media cleanup still run.
                for (idx in toUpdateServerKeys.indices) {
                    val serverKey = toUpdateServerKeys.get(idx)
                    val f = toUpdateFuture.get(idx)
                    //store the refetched transaction without touching the list key
                    try {
                        impactCacheWhenUpdateOperationIsFinished(f.ifCompleted, serverKey, scopeRealListKey, false)
                    } catch (e: Exception) {
                        Log.e("Error while reupdating object after delete occurrence", e)
                    }

                }

                // The list's pending marker is cleared only after the main result and all
                // refetches have been written.
                clearCacheListPending(cache, scopeRealListKey)


                //release the write-back media
                if (writeBackMediaList != null) {
                    for (writeBackMedia in writeBackMediaList) {
                        writeBackMedia.cleanUp()
                    }
                }
            }

            override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                // A non-null network request is required; the request scope is set to the family
                // scope before any stub is used.
                val request = networkAccessRequest!!.getRequest()
                request.scope = familyScope

                // extraMedia stays null when there is no media list, so putTransaction receives
                // null instead of an empty array.
                var extraMedia: ArrayList<FizFile>? = null
                if (writeBackMediaList != null) {
                    extraMedia = ArrayList<FizFile>()
                    for (writeBackMedia in writeBackMediaList) {
                        extraMedia.add(writeBackMedia.fizFileFromMedia)
                    }
                }

                // The input bean is changed in place: it gets the client op id derived from
                // clientModifIdKey and the resolved budget id, and it gets a MetaId only on
                // update.
                budgetTransactionInput.setClientOpId(cacheKeyFactory.toClientOpId(clientModifIdKey))
                budgetTransactionInput.setBudgetId(metaIdBudget)
                if (metaIdWhenUpdate != null) budgetTransactionInput.setMetaId(metaIdWhenUpdate)

                this.apiFuture = request.getStub<IBudgetApiFutured>(IBudgetApiFutured::class.java).putTransaction(option, budgetTransactionInput, if (extraMedia != null) extraMedia.toTypedArray() else null)

                //pre refresh them
                for (serverKey in toUpdateServerKeys) {
                    val metaId = MetaId.parse(serverKey?.getIdAsString(), false)
                    toUpdateFuture.add(request.getStub(IBudgetApiFutured::class.java).getTransaction(metaId))
                }

                return true
            }
        }
    }

    // When isUpdateStillAfterPrepare is true and no mapping exists for the target key,
    // serverCacheKey is null and the method does nothing, including no media cleanup.
    override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependantKeysOfEnqueuedOperations: Map<ICacheKey, ICacheKey>?) {
        val serverCacheKey: ICacheKey?
        if (isUpdateStillAfterPrepare)
            serverCacheKey = dependantKeysOfEnqueuedOperations?.get(targetKeyWhenUpdate)
        else
            serverCacheKey = clientModifIdKey
        if (serverCacheKey != null) {
            if (!isUpdateStillAfterPrepare) {
                // On create, the optimistic entry stored under clientModifIdKey is removed before
                // the originals are written back.
                cache.deleteByKey(serverCacheKey) //remove it, the original entries are inserted back below
            }

            val scopeRealListKey = BudgetTransactionCreateOrUpdateOperation.getBudgetTransactionListKey(familyScope.toString())
            for (entry in allOriginalEntries) {
                val serverValue = cache.writeBackServerKeyManager?.getServerValue<Any>(entry.key)
                // If an original entry's key has a known server value, the entry is copied under
                // the server's key with its value, fetch date, extra info and write-back state
                // kept. For example, an entry whose client key maps to a server key is reinserted
                // under that server key; otherwise the entry is reinserted unchanged.
                val entryToInsert: ICacheEntry<BudgetTransactionBean> = if (serverValue?.currentWrapped != null) CacheEntry(entry.`val`, serverValue.currentWrapped?.key, entry.fetchDate, entry.extraInfo, entry.writeBackState, entry.writeBackStatus) else entry
                cache.updateByEntry(entryToInsert, scopeRealListKey, null)
            }
            clearCacheListPending(cache, BudgetTransactionCreateOrUpdateOperation.getBudgetTransactionListKey(familyScope.toString()))

            if (writeBackMediaList != null) {
                for (writeBackMedia in writeBackMediaList) {
                    writeBackMedia.cleanUp()
                }
            }
        }
    }

    // On update this gives the remapped target key, or null when there is no dependant-key map. On
    // create it gives clientModifIdKey, so the same key that getServerOp uses for a create is
    // reported as pending.
    override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependantKeysOfEnqueuedOperations: Map<ICacheKey, ICacheKey>?): ICacheKey? {
        //if this is creation, return the clientModifKey, else the remapped target key
        if (targetKeyWhenUpdate != null) {
            return if (dependantKeysOfEnqueuedOperations != null) dependantKeysOfEnqueuedOperations.get(targetKeyWhenUpdate) else null
        } else return clientModifIdKey
    }
}
