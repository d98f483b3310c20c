/*
 * Deletes a budget transaction, or some of its occurrences depending on the recurrency option,
 * first in the write-back cache and then on the server. doPendingOp finds the cached entry, asks
 * the recurrency helper which beans to rewrite and which to remove, applies that to the cache and
 * records the original, updated and deleted entries in this operation's fields.
 * getEnqueuedOperation hands those lists to the nested enqueued operation unless a queued create
 * was cancelled or nothing changed. The enqueued operation's server step deletes the chosen
 * occurrence and refetches every rewritten transaction, while its rollback writes the recorded
 * originals back; both end by clearing the list's pending state.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheEntryList
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheEntryList
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.JobStatusEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.log.Log
import com.dranero.fiz.api.budget.BudgetTransactionBean
import com.dranero.fiz.api.budget.IBudgetApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.tools.recur.RecurToolFactory

import java.util.TimeZone

/**
 * Delete transaction, or some of its occurrences depending on the recurrency option.
 */
class BudgetTransactionDeleteOperation(
    cacheKeyFactoryReal: CacheKeyFactory,
    private val metaId: MetaId,
    private val familyScopeStr: String,
    private val option: RecurrencyActionOptionEnum?
) : ACacheWriteBackOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(
    cacheKeyFactoryReal,
    familyScopeStr
) {

    /**
     * Same type, owner and object as metaId but built without an occurrence index, so keys and
     * list lookups made from it address the whole series rather than a single occurrence.
     */
    private val metaIdWithoutOccurrence = MetaId(metaId.type, metaId.ownerId, metaId.objectId)

    /**
     * Replaced by the resolved key in registerResolvedDependentKeys when one is supplied; the
     * enqueued operation later maps it to the server key.
     */
    private var budgetTransactionKey: ICacheKey =
        CacheKey.newClientModifId(familyScopeStr, CacheObjectType.BUDGET_TRANSACTION, metaIdWithoutOccurrence, null)

    private var result: CacheResult2MutableWrapper<Boolean>? = null

    private val hasRecurrencyExceptionHelper = RecurToolFactory.getHasRecurrencyExceptionHelper()
    private val eventTool = RecurToolFactory.getEventTool()

    /**
     * Read from the full metaId in doPendingOp; it is passed to the helper's prepareDelete and
     * becomes the occurrence part of the MetaId sent to the server.
     */
    private var occurrenceIdx: Int? = null

    // original entries, used to roll back in case of failure
    private val allOriginalEntries = ArrayList<ICacheEntry<BudgetTransactionBean>>()
    /**
     * Entries rewritten and removed by doPendingOp; getEnqueuedOperation creates an enqueued
     * operation only if at least one of the two lists is non-empty.
     */
    private val updatedEntries = ArrayList<ICacheEntry<BudgetTransactionBean>>()
    private val deletedEntries = ArrayList<ICacheEntry<BudgetTransactionBean>>()
    /**
     * True when doPendingOp removed a queued create job; the server then never had the
     * transaction, so getEnqueuedOperation returns null.
     */
    private var cancelledPendingCreate = false

    init {
        // Built with a null id; it is the key of the result created in getResult and the client
        // key handed to the enqueued operation.
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(
            familyScopeStr, CacheObjectType.BUDGET_TRANSACTION,
            MetaIdTypeEnum.budgetTransaction, null
        )
    }

    /**
     * Order matters: registerResolvedDependentKeys reads index 0 as the transaction key, and the
     * list key comes second.
     */
    override fun getDependentKeys(): List<ICacheKey> {
        return ArrayList<ICacheKey>().apply {
            add(budgetTransactionKey)
            add(BudgetTransactionCreateOrUpdateOperation.getBudgetTransactionListKey(familyScopeStr))
        }
    }

    override fun registerResolvedDependentKeys(resolvedKeys: List<ICacheKey>?) {
        // A null resolved list keeps the key computed at construction.
        budgetTransactionKey = resolvedKeys?.get(0) ?: budgetTransactionKey
    }

    override fun getResult(): CacheResult2MutableWrapper<Boolean> {
        // lazy
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    override fun doPendingOp() {
        val transactionListKey = BudgetTransactionCreateOrUpdateOperation.getBudgetTransactionListKey(familyScopeStr)
        var transactionList = writeBackCache.getListByKey<BudgetTransactionBean, Collection<BudgetTransactionBean>>(transactionListKey)
        // An empty list lets the lookups below and the helper's list supplier run even when no
        // list is cached.
        if (transactionList == null) transactionList = CacheEntryList.emptyList(transactionListKey)

        // The cached list is searched first; the direct key lookup is only a fallback.
        val transactionEntry =
            findTransactionEntry(transactionList, metaIdWithoutOccurrence) ?: writeBackCache.getByKey(budgetTransactionKey)

        occurrenceIdx = hasRecurrencyExceptionHelper.getOccurenceIdx(metaId)

        if (transactionEntry != null) {
            if (transactionEntry.writeBackState === WriteBackCacheStateEnum.PENDING_CREATE) {
                // the entry was not created on server yet, so just delete the entry from cache
                // and cancel the pending create jobs
                val key = transactionEntry.key
                // Jobs are only cancelled in CREATED status, so false here means a create may
                // already be in progress.
                cancelledPendingCreate = cancelPendingCreateJobs(key)

                allOriginalEntries.add(transactionEntry)
                deletedEntries.add(transactionEntry)
                writeBackCache.deleteByKey(transactionEntry.key)
                // If no create job was cancelled, the entry is still removed locally but the list
                // is marked pending and the recurrency handling below continues.
                if (!cancelledPendingCreate) writeBackCache.updateListWriteBackStatePending(transactionListKey, true)

                // With the create cancelled, nothing has to reach the server, so no update or
                // delete lists are built.
                if (cancelledPendingCreate) return
            }
            val budgetTransactionObj = transactionEntry.`val` as BudgetTransactionBean

            // The helper receives the option, the bean, the occurrence index, the default time
            // zone and a supplier of the current list, and returns the beans to rewrite and to
            // delete.
            val updateResult = hasRecurrencyExceptionHelper.prepareDelete(
                option,
                budgetTransactionObj,
                occurrenceIdx,
                TimeZone.getDefault()
            ) { transactionList!!.`val` }

            // Each original is recorded before it is overwritten so rollbackPendingOp can restore
            // it.
            updateResult.toUpdate.forEach { b ->
                val key = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.BUDGET_TRANSACTION, b.metaId, null)
                val originalEntry = writeBackCache.getByKey<BudgetTransactionBean>(key)
                allOriginalEntries.add(originalEntry)

                // The rule string is rebuilt from the bean the helper changed, so it matches the
                // new recurrence.
                b.recurrencyDescriptor?.rrule =
                    EventCreateOrUpdateOperation.getRrule(b, TimeZone.getDefault())
                writeBackCache.updateByEntry(originalEntry, b, transactionListKey, true)

                // Read again after the update so updatedEntries holds the entry as the cache now
                // stores it.
                val entry = writeBackCache.getByKey<BudgetTransactionBean>(key)
                updatedEntries.add(entry)
            }

            // Beans to delete are looked up in the list, then by key; a bean found in neither is
            // skipped without error.
            updateResult.toDelete.forEach { b ->
                val transactionEntryToDelete = findTransactionEntry(transactionList, b.metaId)
                    ?: writeBackCache.getByKey(
                        CacheKey.newClientModifId(
                            familyScopeStr, CacheObjectType.BUDGET_TRANSACTION, b.metaId, null
                        )
                    )
                transactionEntryToDelete?.run {
                    allOriginalEntries.add(transactionEntryToDelete)
                    deletedEntries.add(transactionEntryToDelete)
                    writeBackCache.deleteByKey(transactionEntryToDelete.key)
                }
            }
            // When the helper produced nothing, the whole transaction entry is deleted instead.
            if (updatedEntries.isEmpty() && deletedEntries.isEmpty()) {
                allOriginalEntries.add(transactionEntry)
                deletedEntries.add(transactionEntry)
                writeBackCache.deleteByKey(transactionEntry.key)
            }

            // Marks the list as having pending changes; the enqueued operation clears this after
            // the server step or rollback.
            writeBackCache.updateListWriteBackStatePending(transactionListKey, true)
        }
    }

    /**
     * @return the entry of a scheduled transaction matching the given transactionId.
     * Null if nothing found.
     */
    private fun findTransactionEntry(
        budgetTransactionList: ICacheEntryList<BudgetTransactionBean, Collection<BudgetTransactionBean>>,
        transactionId: MetaId?
    ): ICacheEntry<BudgetTransactionBean>? {
        if (transactionId == null) return null
        // Matching ignores the occurrence index, so any occurrence id of a series finds the series
        // entry.
        return budgetTransactionList.cacheResultWrappedList?.find { entry ->
            val transaction = entry.`val`
            sameTransaction(transaction?.metaId, transactionId)
        } as ICacheEntry<BudgetTransactionBean>?
    }

    private fun sameTransaction(left: MetaId?, right: MetaId?): Boolean {
        // Null-safe on both sides: two null ids compare equal, and a null id never matches one
        // whose type, owner or object is set.
        return left?.type == right?.type && left?.ownerId == right?.ownerId && left?.objectId == right?.objectId
    }

    /**
     * If there's any existing and not yet finished (ie CREATED status) job of BudgetTranscationCreateOrUpdateEnqueuedOperation for this transaction then cancel it.
     * @return if found some corresponding Job(s) and cancelled them.
     */
    private fun cancelPendingCreateJobs(transactionKey: ICacheKey): Boolean {
        var cancelledSomething = false
        val opJobsOnEvent = writeBackCache.getWriteBackJob<Any, CacheResult<Any>>(transactionKey)
        // Only jobs in CREATED status whose value is the create-or-update enqueued operation are
        // removed; others are left running.
        for (job in opJobsOnEvent) {
            if (job.status === JobStatusEnum.CREATED && job.value is BudgetTranscationCreateOrUpdateEnqueuedOperation) {
                writeBackCache.deleteWriteBackJob(job)
                cancelledSomething = true
            }
        }
        return cancelledSomething
    }

    /**
     * The returned operation is given these same list instances; no copies are made.
     */
    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>? {
        if (cancelledPendingCreate)
            return null
        if (!updatedEntries.isEmpty() || !deletedEntries.isEmpty()) {
            return BudgetTransactionDeleteEnqueuedOperation(
                clientModifIdKey,
                budgetTransactionKey,
                option,
                allOriginalEntries,
                occurrenceIdx,
                updatedEntries,
                deletedEntries,
                familyScope
            )
        }
        return null
    }

    /**
     * Carries the snapshot taken by doPendingOp (original, updated and deleted entries plus the
     * occurrence index) to the server step and the rollback.
     */
    class BudgetTransactionDeleteEnqueuedOperation(
        clientModifId: ICacheKey,
        private val budgetTransactionKey: ICacheKey,
        internal val option: RecurrencyActionOptionEnum?,
        private val allOriginalEntries: ArrayList<ICacheEntry<BudgetTransactionBean>>,
        private val occurrenceIdx: Int?,
        private val toUpdate: ArrayList<ICacheEntry<BudgetTransactionBean>>,
        private val toDelete: ArrayList<ICacheEntry<BudgetTransactionBean>>,
        familyScope: MetaId
    ) :
        ACacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(
            clientModifId,
            familyScope
        ),
        ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {

        override fun getPendingCacheKey(
            cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>?,
            depResolvedKeys: MutableMap<ICacheKey, ICacheKey>?
        ): ICacheKey? {
            // No pending key is reported for this operation.
            return null
        }

        override fun rollbackPendingOp(
            cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>?,
            depResolvedKeys: MutableMap<ICacheKey, ICacheKey>?
        ) {
            val transactionListKey = BudgetTransactionCreateOrUpdateOperation.getBudgetTransactionListKey(familyScope.toString())
            // Every recorded original is written back, including entries that doPendingOp deleted,
            // which restores them to the cache.
            allOriginalEntries.forEach { transactionEntry ->

                // retrieve the last server meta ID, in case it has changed
                val serverKeyCacheResult = cache?.writeBackServerKeyManager?.getServerValue<Any>(transactionEntry.key)
                // If the server key manager holds a newer key for the entry, the same value, fetch
                // date, extra info and write-back state are re-keyed under it.
                val eventEntryToRollback = if (serverKeyCacheResult?.currentWrapped != null) {
                    CacheEntry(
                        transactionEntry.`val`, serverKeyCacheResult.currentWrapped?.key,
                        transactionEntry.getFetchDate(),
                        transactionEntry.extraInfo, transactionEntry.writeBackState, transactionEntry.writeBackStatus
                    )
                } else {
                    transactionEntry
                }
                cache!!.updateByEntry(eventEntryToRollback, transactionListKey, null)
            }

            // Rollback ends like the server step, with the list's pending state cleared.
            clearCacheListPending(cache, transactionListKey)

        }

        override fun getServerOp(
            cache: ICache<NetworkCacheRunnableImpl>,
            depResolvedKeys: MutableMap<ICacheKey, ICacheKey>
        ): ICacheOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
            // The resolved server key is used when the dependency map has one, otherwise the
            // client key.
            var lBudgetTransactionServerKey = depResolvedKeys.get(budgetTransactionKey) ?: budgetTransactionKey
            val lServerMetaId = MetaId.parse(lBudgetTransactionServerKey.getIdAsString(), false)
            // Adds the occurrence index as a Long; for example index 3 becomes 3L, and a null
            // index gives a MetaId without occurrence.
            val deleteOpMetaId =
                MetaId(lServerMetaId.type, lServerMetaId.ownerId, lServerMetaId.objectId, this.occurrenceIdx?.toLong())
            // Keys keep the order of toUpdate, which parseStep relies on to pair each key with its
            // future.
            val toUpdateServerKeys =
                toUpdate.map { eventEntry -> depResolvedKeys[eventEntry.key] ?: eventEntry.key }
            return object : AWriteBackPendingOperation<Boolean, NetworkCacheRunnableImpl>(
                cache, lBudgetTransactionServerKey, null
            ) {
                var apiFuture: FutureResult<Boolean>? = null
                var toUpdateFuture = ArrayList<FutureResult<BudgetTransactionBean>>()

                /**
                 * Issues the delete and one getTransaction request per rewritten transaction on
                 * the same request, then reports the step as prepared.
                 */
                override fun prepareStep(ncr: NetworkCacheRunnableImpl): Boolean {
                    val apiRequest = ncr.request
                    apiRequest.setScope(familyScope)
                    apiFuture = apiRequest.getStub(IBudgetApiFutured::class.java)
                        .deleteTransaction(option, arrayOf(deleteOpMetaId)) // TODO: can this be cancelled if delete operation canceled?
                    // The lambda parameter shadows the outer budgetTransactionKey; each iteration
                    // uses the server key of one rewritten transaction.
                    toUpdateServerKeys.forEach { budgetTransactionKey ->
                        toUpdateFuture.add(apiRequest.getStub(IBudgetApiFutured::class.java)
                            .getTransaction(MetaId.parse(budgetTransactionKey?.getIdAsString(), false))
                        )
                    }
                    return true
                }

                override fun parseStep() {
                    val transactionListKey = BudgetTransactionCreateOrUpdateOperation.getBudgetTransactionListKey(familyScope.toString())

                    // nothing to retrieve
                    apiFuture!!.ifCompleted

                    // The index i pairs each server key with the future created for it in
                    // prepareStep, since both were filled in the same order.
                    for (i in toUpdateServerKeys.indices) {
                        val updatedEntry = toUpdateServerKeys[i]
                        val apiTransactionFuture = toUpdateFuture[i]
                        // A failure on one transaction is logged and skipped so the remaining
                        // refetched transactions are still written to the cache.
                        try {
                            val updatedTransaction = apiTransactionFuture.getIfCompleted()
                            // Stores the server's version of the rewritten transaction under its
                            // server key.
                            impactCacheWhenUpdateOperationIsFinished(
                                updatedTransaction, updatedEntry, transactionListKey, false
                            )
                        } catch (e: Exception) {
                            Log.e("Error while reupdating object after delete occurrence", e)
                        }
                    }

                    clearCacheListPending(cache, transactionListKey)
                }
            }
        }

        /**
         * Completion of this operation is always broadcast so the UI refreshes.
         */
        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }
    }
}
