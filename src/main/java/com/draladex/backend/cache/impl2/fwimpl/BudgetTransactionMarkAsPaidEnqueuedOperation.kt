/*
 * Sends a queued mark-as-paid or unmark change for budget transactions to the server, then updates
 * the cache from the reply. getServerOp turns each client-side transaction key into its resolved
 * key through dependentKeys and expands it into one server id per occurrence. It returns a pending
 * operation whose prepareStep issues the markaspaid call and whose parseStep applies the returned
 * beans to the cache. rollbackPendingOp instead restores the entry snapshots taken before the
 * local change. Both paths end by clearing the pending marker on the family's transaction list
 * key.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.budget.BudgetTransactionBean
import com.dranero.fiz.api.budget.IBudgetApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.core.codec.FutureResult
import java.util.concurrent.ExecutionException

/**
 * enqueued write op
 *
 */
class BudgetTransactionMarkAsPaidEnqueuedOperation(
        clientModifId: ICacheKey,
        private val transactionMetaIdWithoutOccurrenceList: Map<MetaId, List<Int>?>,
        internal val markFlag: Boolean,
        familyScope: MetaId,
        private val logguedAccountId: Long,
        private val allOriginalEntries: List<ICacheEntry<BudgetTransactionBean>>) : ACacheWriteBackEnqueuedOperation<BudgetTransactionBean, CacheResult2MutableWrapper<BudgetTransactionBean>, NetworkCacheRunnableImpl>(clientModifId, familyScope), ICacheWriteBackEnqueuedOperation<BudgetTransactionBean, CacheResult2MutableWrapper<BudgetTransactionBean>, NetworkCacheRunnableImpl> {

    override fun  getServerOp(cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: Map<ICacheKey, ICacheKey>): ICacheOperation<BudgetTransactionBean, CacheResult2MutableWrapper<BudgetTransactionBean>, NetworkCacheRunnableImpl> {
        val resolvedTransactionMetaIdWithoutOccurrenceList = HashMap<ICacheKey, List<Int>?>()
        val familyScopeStr = familyScope.toString()
        for (me in transactionMetaIdWithoutOccurrenceList.entries) {
            val transactionKey = me.key
            val transactionKeyClientModif = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.BUDGET_TRANSACTION, transactionKey, null)
            // Every transaction in the constructor map must have a resolved key in dependentKeys
            // under its client-modif key; a missing one fails this !! before any network work
            // starts.
            val transactionResolvedKey = dependentKeys[transactionKeyClientModif]!!
            resolvedTransactionMetaIdWithoutOccurrenceList[transactionResolvedKey] = me.value
        }

        val markFutureList = ArrayList<MetaId>()

        // one id per occurrence, or the plain transaction id when no occurrence is given
        for (me in resolvedTransactionMetaIdWithoutOccurrenceList) {
            val transactionId = MetaId.parse(me.key.idAsString, false)
            // Null and empty occurrence lists are treated alike. For example {T1: [2, 5], T2:
            // null} yields [T1 carrying occurrence 2, T1 carrying occurrence 5, T2].
            if (me.value != null && me.value!!.isNotEmpty()) {
                for (occ in me.value!!) {
                    markFutureList.add(MetaId(transactionId.type, transactionId.ownerId, transactionId.objectId, occ!!.toLong()))
                }
            } else {
                markFutureList.add(transactionId)
            }
        }

        val clientModifIdKey = this.clientModifIdKey
        // The returned operation closes over the resolved map and markFutureList built above, so
        // both are fixed when getServerOp runs, not when the steps execute.
        return object : AWriteBackPendingOperation<BudgetTransactionBean, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
            /**
             * Set by prepareStep and read by parseStep, so prepareStep must run first or parseStep
             * fails on the !!.
             */
            var markFutureResult: FutureResult<Collection<BudgetTransactionBean>>? = null

            /**
             * Scopes the binder to the family before getting the stub, then starts the
             * asynchronous call and returns true once it has been issued.
             */
            override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                val fzBinder = networkAccessRequest!!.request
                fzBinder.scope = familyScope

                markFutureResult = fzBinder.getStub(IBudgetApiFutured::class.java).markaspaid(markFutureList.toTypedArray(), markFlag)
                return true

            }

            @Throws(ExecutionException::class)
            override fun parseStep() {
                val familyScopeStr = familyScope.toString()
                val targetKey = BudgetTransactionCreateOrUpdateOperation.getBudgetTransactionListKey(familyScopeStr)
                // A null ifCompleted result fails the !! here.
                val resultCollection = markFutureResult!!.ifCompleted!!
                // Indexes the returned beans by metaId; a later bean with the same metaId replaces
                // an earlier one.
                val mapReponseResult = LinkedHashMap<MetaId, BudgetTransactionBean?>()
                for (toc in resultCollection) {
                    mapReponseResult[toc.metaId] = toc
                }

                for (me in resolvedTransactionMetaIdWithoutOccurrenceList) {
                    val metaId = MetaId.parse(me.key.idAsString, false)
                    val transactionKeyClientModif = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.BUDGET_TRANSACTION, metaId, null)
                    // Looks up by the occurrence-less transaction id, so the response must hold a
                    // bean with exactly that metaId or the !! throws.
                    val transaction = mapReponseResult[metaId]!!
                    impactCacheWhenUpdateOperationIsFinished(transaction, transactionKeyClientModif, targetKey, true!!)
                }
                // Runs once per batch, after every transaction has been applied.
                this@BudgetTransactionMarkAsPaidEnqueuedOperation.clearCacheListPending(cache, targetKey)
            }
        }
    }

    override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: Map<ICacheKey, ICacheKey>?) {
        val familyScopeStr = familyScope.toString()
        val targetKey = BudgetTransactionCreateOrUpdateOperation.getBudgetTransactionListKey(familyScopeStr)
        // Each snapshot was taken before the local change was applied to the cache.
        for (entry in allOriginalEntries) {
            var entry = entry


            val originalValue = entry.`val`
            val serverValue = cache?.writeBackServerKeyManager?.getServerValue<Any>(entry.key)

            // When the server key manager already holds a server value for this entry, the
            // original value is kept but re-keyed to the server-side key instead of the snapshot's
            // key.
            if (serverValue?.currentWrapped != null) {
                val serverValueVal = serverValue.currentWrapped?.key
                entry = CacheEntry(originalValue, serverValueVal, entry.fetchDate, entry.extraInfo, entry.writeBackState, entry.writeBackStatus)
            }
            cache?.updateByEntry(entry, targetKey, null)
        }

        val targetKeyPendingOp = BudgetTransactionCreateOrUpdateOperation.getBudgetTransactionListKey(familyScope.toString())
        clearCacheListPending(cache, targetKeyPendingOp)
    }

    /**
     * The pending key is the same client-modif key given to the constructor.
     */
    override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheKey {
        return clientModifIdKey
    }


}
