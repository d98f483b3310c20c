/*
 * Applies a mark-as-paid or unmark request to cached budget transactions at once and builds the
 * queued operation that later carries it to the server. The constructor groups the requested ids
 * by transaction and moves each occurrence into a per-transaction list. getDependentKeys exposes
 * the family's transaction list key and one client-modif key per transaction, and
 * registerResolvedDependentKeys maps the resolved keys back to those occurrence lists. doPendingOp
 * edits copies of the cached entries and records untouched snapshots in allOriginalEntries.
 * getEnqueuedOperation hands the resolved map and those snapshots to a
 * BudgetTransactionMarkAsPaidEnqueuedOperation, and each of these steps depends on state set by
 * the one before.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntryList
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.fwimpl.BudgetTransactionCreateOrUpdateOperation.Companion.getBudgetTransactionListKey
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.budget.BudgetTransactionBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.core.FizRuntimeException
import java.util.TreeSet

class BudgetTransactionMarkAsPaidOperation(
    private val cacheKeyFactoryReal: CacheKeyFactory,
    private val budgetTransactionIdList: Collection<MetaId>,
    private val markFlag: Boolean,
    private val familyScopeStr: String,
    private val logguedAccountId: Long,
) : ACacheWriteBackOperation<BudgetTransactionBean, CacheResult2MutableWrapper<BudgetTransactionBean>, NetworkCacheRunnableImpl>(
    cacheKeyFactoryReal, familyScopeStr
) {

    private var result: CacheResult2MutableWrapper<BudgetTransactionBean>? = null
    private val allOriginalEntries = ArrayList<ICacheEntry<BudgetTransactionBean>>()

    /**
     * Copy of the key list returned by getDependentKeys, kept so registerResolvedDependentKeys can
     * pair each resolved key with its original by position.
     */
    private var dependentKeysOriginal: List<CacheKey>? = null
    /**
     * Null until registerResolvedDependentKeys runs; doPendingOp and getEnqueuedOperation both
     * dereference it with !!.
     */
    private var resolvedBudgetTransactionMetaIdWithoutOccurrenceList: Map<MetaId, List<Int>?>? = null

    private val budgetTransactionMetaIdWithoutOccurrenceList: Map<MetaId, List<Int>>
    private val budgetTransactionCacheKeyList: Set<CacheKey>
    private var targetKey: ICacheKey

    init {
        targetKey = getBudgetTransactionListKey(familyScopeStr)
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.BUDGET_TRANSACTION, MetaIdTypeEnum.budgetTransaction, null)

        val budgetTransactionMetaIdWithoutOccurrenceList = HashMap<MetaId, ArrayList<Int>>()
        val budgetTransactionCacheKeyList = HashSet<CacheKey>()
        for (bti in budgetTransactionIdList) {
            // The occurrence travels in metaContent and is left out of the key. For example A with
            // occurrence 1, A with occurrence 3 and plain B give {A: [1, 3], B: []} and two cache
            // keys; a transaction with no occurrence gets an empty list, not null, and a repeated
            // occurrence is kept twice.
            val metaIdWithoutOccurrence = MetaId(bti.type, bti.ownerId, bti.objectId)
            if (!budgetTransactionMetaIdWithoutOccurrenceList.containsKey(metaIdWithoutOccurrence)) {
                budgetTransactionMetaIdWithoutOccurrenceList[metaIdWithoutOccurrence] = ArrayList()
            }
            if (bti.metaContent != null) {
                budgetTransactionMetaIdWithoutOccurrenceList[metaIdWithoutOccurrence]!!.add(bti.metaContent!!.toInt())
            }
            budgetTransactionCacheKeyList.add(CacheKey.newClientModifId(familyScopeStr, CacheObjectType.BUDGET_TRANSACTION, metaIdWithoutOccurrence, null))
        }
        this.budgetTransactionMetaIdWithoutOccurrenceList = budgetTransactionMetaIdWithoutOccurrenceList
        this.budgetTransactionCacheKeyList = budgetTransactionCacheKeyList
    }

    override fun getResult(): CacheResult2MutableWrapper<BudgetTransactionBean> {
        if (this.result == null) {
            // Created on the first request and reused afterwards.
            this.result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return this.result!!
    }

    override fun getDependentKeys(): List<ICacheKey> {
        val dependentKeys = ArrayList<ICacheKey>()
        // The list key comes first and the transaction keys follow in set iteration order; the
        // resolved list must keep this same order.
        dependentKeys.add(getBudgetTransactionListKey(familyScopeStr))
        dependentKeys.addAll(budgetTransactionCacheKeyList)
        this.dependentKeysOriginal = dependentKeys.clone() as List<CacheKey>
        return dependentKeys
    }

    override fun registerResolvedDependentKeys(resolvedDependentKeys: List<ICacheKey>?) {
        val resolvedBudgetTransactionMetaIdWithoutOccurrenceList = HashMap<MetaId, List<Int>?>()
        // Requires getDependentKeys to have run first. The iterator advances for every resolved
        // key, skipped ones included, so positions stay aligned; a resolved list longer than the
        // originals runs out of elements and throws.
        val it2 = dependentKeysOriginal!!.iterator()
        resolvedDependentKeys?.forEach { resolvedDependentKey ->
            val originalDependentKey = it2.next()
            // Only transaction-type keys with an id are mapped; the occurrence list is looked up
            // under the original id and stored under the resolved id.
            if (resolvedDependentKey.cacheUnitIdAsString == CacheObjectType.BUDGET_TRANSACTION.toString() && resolvedDependentKey.idAsString != null) {
                resolvedBudgetTransactionMetaIdWithoutOccurrenceList[MetaId.parse(resolvedDependentKey.idAsString, false)] = budgetTransactionMetaIdWithoutOccurrenceList[MetaId.parse(originalDependentKey.idAsString, false)]
            }
        }

        this.resolvedBudgetTransactionMetaIdWithoutOccurrenceList = resolvedBudgetTransactionMetaIdWithoutOccurrenceList
    }

    override fun doPendingOp() {

        val targetKey = getBudgetTransactionListKey(familyScopeStr)

        // A missing list becomes an empty one, so every requested transaction then fails the
        // lookup below.
        var transactionList = writeBackCache.getListByKey<BudgetTransactionBean, List<BudgetTransactionBean>>(targetKey)
        if (transactionList == null) {
            transactionList = CacheEntryList.emptyList(targetKey)
        }

        val allNewEntries = ArrayList<ICacheEntry<BudgetTransactionBean>>()
        for (me in resolvedBudgetTransactionMetaIdWithoutOccurrenceList!!.entries) {
            var entryToUpdt: ICacheEntry<BudgetTransactionBean>? = null
            val transactionMetaId = me.key
            var transaction: BudgetTransactionBean? = null
            // Linear search by metaId over the cached list, repeated for each requested
            // transaction.
            for (entry in transactionList!!.cacheResultWrappedList!!) {
                transaction = entry.`val`
                if (transaction?.metaId == transactionMetaId) {
                    entryToUpdt = entry
                    break
                }
            }
            if (entryToUpdt == null) {
                throw FizRuntimeException("unknown budgetTransaction id=$transactionMetaId")
            }

            // The serialization round-trip gives an independent snapshot for rollback, and a
            // second copy is edited so the entry held in the cache list is not changed in place.
            // Snapshots recorded before an unknown-id exception stay in the list.
            allOriginalEntries.add(SerializationUtil.deserialize(SerializationUtil.serialize(entryToUpdt)))


            val entryNewserial = SerializationUtil.deserialize(SerializationUtil.serialize(entryToUpdt)) as ICacheEntry<BudgetTransactionBean>
            transaction = entryNewserial.`val`!!
            // A transaction with no paid set gets an empty sorted set before editing.
            if (transaction.paidOccurence == null) {
                transaction.paidOccurence = TreeSet<Int>()
            }
            val paidOccurence = transaction.paidOccurence


            val occurencesList = me.value
            // Marking A with [1, 3] over paid {3} gives {1, 3}; marking B with no occurrence adds
            // 0. Unmarking removes the same values, and removing a value that is absent leaves the
            // set unchanged.
            if (markFlag) {
                if (occurencesList != null && !occurencesList.isEmpty()) {
                    paidOccurence.addAll(occurencesList)
                } else {
                    paidOccurence.add(0)
                }
            } else {
                if (occurencesList != null && !occurencesList.isEmpty()) {
                    paidOccurence.removeAll(occurencesList)
                } else {
                    paidOccurence.remove(0)
                }
            }
            allNewEntries.add(entryNewserial)
        }

        // All edited entries are written to the list key in one call.
        writeBackCache.updateByEntries(allNewEntries, this.targetKey, true, true)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<BudgetTransactionBean, CacheResult2MutableWrapper<BudgetTransactionBean>, NetworkCacheRunnableImpl> {
        val clientModifIdKey = this.clientModifIdKey
        val resolvedBudgetTransactionMetaIdWithoutOccurrenceList = this.resolvedBudgetTransactionMetaIdWithoutOccurrenceList!!
        val markFlag = this.markFlag
        // The enqueued operation takes the family scope as a parsed MetaId rather than the string.
        val familyScope = MetaId.parse(familyScopeStr, false)
        val logguedAccountId = this.logguedAccountId
        // The same list instance is passed, not a copy, so the enqueued operation's rollback sees
        // every snapshot doPendingOp has recorded in it.
        val allOriginalEntries = this.allOriginalEntries
        return BudgetTransactionMarkAsPaidEnqueuedOperation(
                clientModifIdKey,
                resolvedBudgetTransactionMetaIdWithoutOccurrenceList, markFlag,
                familyScope,
                logguedAccountId,
                allOriginalEntries
        )
    }

}
