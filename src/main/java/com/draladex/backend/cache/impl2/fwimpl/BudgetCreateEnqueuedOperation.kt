/*
 * Queues the creation or update of a budget in the write-back cache and later applies the server's
 * answer. getServerOp resolves the budget's current cache key and returns a pending operation. Its
 * prepareStep sends putBudget with the scope and client operation id, and its parseStep stores the
 * returned budget. On creation, parseStep re-keys the budget to the server id, repoints cached
 * transactions from the old budget id, and clears the budget list's pending state.
 * rollbackPendingOp undoes the local change by deleting the entry or restoring originalBudget.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.budget.BudgetInputBean
import com.dranero.fiz.api.budget.BudgetTransactionBean
import com.dranero.fiz.api.budget.IBudgetApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.core.codec.FutureResult
import java.util.concurrent.ExecutionException

/**
 * Create or update a budget and point its cached transactions to the server budget id
 */
class BudgetCreateEnqueuedOperation(clientModifId: ICacheKey,
        private val targetKeyWhenUpdate: ICacheKey?,
        private val budgetInput: BudgetInputBean,
        familyScope: MetaId,
        private val logguedAccountId: Long,
        private val originalBudget: BudgetBean?) : ACacheWriteBackEnqueuedOperation<BudgetBean, CacheResult2MutableWrapper<BudgetBean>, NetworkCacheRunnableImpl>(clientModifId, familyScope), ICacheWriteBackEnqueuedOperation<BudgetBean, CacheResult2MutableWrapper<BudgetBean>, NetworkCacheRunnableImpl> {
    /**
     * On update, dependentKeys must hold an entry for targetKeyWhenUpdate, or the !! throws while
     * the operation is being built.
     */
    override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>,
            dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheOperation<BudgetBean, CacheResult2MutableWrapper<BudgetBean>, NetworkCacheRunnableImpl> {
        val budgetKey: ICacheKey
        budgetKey = if (targetKeyWhenUpdate != null) {
            // replace the target by its newly created metaId
            dependentKeys?.get(targetKeyWhenUpdate)!!
        } else {
            clientModifIdKey
        }
        // On update, the resolved key's id is parsed and later set on the input so the server
        // changes that budget; on creation it stays null and no metaId is sent.
        val budgetIdIfUpdate = if (targetKeyWhenUpdate != null) MetaId.parse(budgetKey.idAsString, false) else null
        return object : AWriteBackPendingOperation<BudgetBean, NetworkCacheRunnableImpl>(cache, budgetKey, null) {
            /**
             * prepareStep sets this and parseStep reads it, so prepareStep must run first; a null
             * future makes the cast in parseStep throw.
             */
            var apiFuture: FutureResult<BudgetBean>? = null
            override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                val request = networkAccessRequest!!.request

                // set scope to client request
                request.setScope(familyScope)
                val cacheKeyFactory = cacheKeyFactory
                // The client op id comes from clientModifIdKey through the key factory. This
                // mutates the shared budgetInput, so each run overwrites the same fields.
                budgetInput.setClientOpId(cacheKeyFactory.toClientOpId(clientModifIdKey))
                if (budgetIdIfUpdate != null) {
                    budgetInput.setMetaId(budgetIdIfUpdate)
                }
                apiFuture = request.getStub(IBudgetApiFutured::class.java).putBudget(budgetInput)
                return true
            }

            @Throws(ExecutionException::class)
            override fun parseStep() {
                // The completed server result is cast to BudgetBean; failures surface as
                // ExecutionException, as declared.
                val budget = apiFuture?.ifCompleted as BudgetBean
                val budgetListKey = BudgetCreateOrUpdateOperation.getBudgetListKey(familyScope.toString())
                // On creation, the cached budget moves from the client key to a key built from the
                // server metaId, in the same partition.
                if (targetKeyWhenUpdate == null) {
                    // move it to real metaId
                    val realMetaId = budget.getMetaId()
                    val newObjectKey = CacheKey.newInList(clientModifIdKey.partitionId, CacheObjectType.BUDGET, realMetaId.toString(), null)
                    impactCacheWhenCreateOperationIsFinished(budget, newObjectKey, budgetListKey)
                } else {
                    // simple update, replace data by server result
                    impactCacheWhenUpdateOperationIsFinished(budget, budgetListKey)
                }

                // update transactions
                val tempBudgetMetaId = MetaId.parse(budgetKey.getIdAsString(), false)
                // Transactions saved while the budget was pending refer to the id parsed from
                // budgetKey. Each match is rewritten with the server metaId; on creation, the
                // client id becomes the server id.
                val budgetTransactionListKey = BudgetTransactionCreateOrUpdateOperation.getBudgetTransactionListKey(familyScope.toString())
                val transReminderList = cache.getListByKey<BudgetTransactionBean, List<BudgetTransactionBean>>(budgetTransactionListKey)
                if (transReminderList != null) {
                    for (tran in transReminderList.cacheResultWrappedList) {
                        val targetTrans = tran!!.`val` as BudgetTransactionBean?
                        if (targetTrans!!.getBudgetId() == tempBudgetMetaId) {
                            targetTrans.setBudgetId(budget.getMetaId())
                            // Passing the transaction list key lets the update reach the list
                            // entry as well.
                            cache.updateByEntry(tran as ICacheEntry<BudgetTransactionBean?>?, targetTrans, budgetTransactionListKey, null)
                        }
                    }
                }

                // This runs after all cache changes, so the budget list stays pending until the
                // transactions are repointed.
                clearCacheListPending(cache, budgetListKey)
            }
        }
    }

    override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?) {
        val budgetKey: ICacheKey?
        budgetKey = if (targetKeyWhenUpdate != null) {
            dependentKeys?.get(targetKeyWhenUpdate)
        } else {
            clientModifIdKey
        }
        // If an update target has no mapped key, nothing is rolled back and the list's pending
        // state is left as is.
        if (budgetKey == null) {
            return
        }

        // same as delete triggers computing dependencies
        if (originalBudget == null) {
            //   if target is null, remove it if exist
            cache.deleteByKey(budgetKey)
        } else {
            // else force replace datas
            val cacheBudget = cache.getByKey<BudgetBean>(budgetKey)
            // The cached budget is overwritten with the copy taken before the change, and the
            // budget list key is passed so the list is updated too.
            cache.updateByEntry(cacheBudget, originalBudget, BudgetCreateOrUpdateOperation.getBudgetListKey(familyScope.toString()), false)
        }
        // Pending state on the budget list is cleared after either a delete or a restore.
        clearCacheListPending(cache, BudgetCreateOrUpdateOperation.getBudgetListKey(familyScope.toString()))
    }

    override fun isBroadcastRefreshToUi(): Boolean {
        return true
    }

    /**
     * This uses the same key resolution as rollbackPendingOp, so it returns null when an update
     * target has no mapping.
     */
    override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheKey? {
        if (targetKeyWhenUpdate != null) {
            return dependentKeys?.get(targetKeyWhenUpdate)
        }
        return clientModifIdKey
    }
}
