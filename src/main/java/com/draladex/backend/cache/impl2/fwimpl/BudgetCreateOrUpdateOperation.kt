package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheEntryList
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.FizApiInvalidParameterException
import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.budget.BudgetInputBean
import com.dranero.fiz.api.common.FizRightBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.core.FizRuntimeException

import com.dranero.fiz.api.event.EventBean
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.TimeZone

/**
 * Create (no metaId in the input) or update a budget: the cached budget list gets the new or
 * changed budget at once, pending, and BudgetCreateEnqueuedOperation sends it to the server.
 */
class BudgetCreateOrUpdateOperation(private val cacheKeyFactoryReal: CacheKeyFactory,
        private val budgetInput: BudgetInputBean,
        private val familyScopeStr: String,
        private val logguedAccountId: Long)
    : ACacheWriteBackOperation<BudgetBean, CacheResult2MutableWrapper<BudgetBean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal, familyScopeStr) {

    private var targetKeyWhenUpdate: ICacheKey? = if (budgetInput.metaId != null) {
        CacheKey.newClientModifId(familyScopeStr, CacheObjectType.BUDGET, budgetInput.metaId, null)
    } else {
        null
    }

    private var result: CacheResult2MutableWrapper<BudgetBean>? = null

    /**
     * copy of the budget before the update
     */
    private var originalBudget: BudgetBean? = null

    init {
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.BUDGET, MetaIdTypeEnum.budget, null)
    }

    /**
     * Index 0 is the budget list key, index 1 the target key when updating.
     */
    override fun getDependentKeys(): MutableList<ICacheKey> {
        val res: MutableList<ICacheKey> = mutableListOf()
        res.add(getBudgetListKey(familyScopeStr))
        targetKeyWhenUpdate?.let { res.add(it) }
        return res
    }

    override fun registerResolvedDependentKeys(respDependentKeys: MutableList<ICacheKey>?) {
        if (respDependentKeys != null && targetKeyWhenUpdate != null) {
            targetKeyWhenUpdate = respDependentKeys[1]
        }
    }

    override fun getResult(): CacheResult2MutableWrapper<BudgetBean> {
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    override fun doPendingOp() {
        val budgetListKey = getBudgetListKey(familyScopeStr)

        // A create needs a non-empty name. An update may leave the name unset and keep the old one.
        if (targetKeyWhenUpdate == null && (budgetInput.name == null || budgetInput.name == "")) {
            throw FizApiInvalidParameterException("missing name in create budgetInput operation")
        }

        val budget: BudgetBean
        if (targetKeyWhenUpdate != null) {
            val budgetListEntry: ICacheEntryList<BudgetBean, List<BudgetBean>>? = writeBackCache.getListByKey(budgetListKey)
            val oldBudget = budgetListEntry?.getVal()?.firstOrNull {
                CacheKey.newClientModifId(familyScopeStr, CacheObjectType.BUDGET, it.metaId, null) == targetKeyWhenUpdate
            } ?: throw FizRuntimeException("unknown budget id=$targetKeyWhenUpdate")
            // store original, and start with a copy
            originalBudget = SerializationUtil.deserialize(SerializationUtil.serialize(oldBudget)) as BudgetBean
            budget = SerializationUtil.deserialize(SerializationUtil.serialize(oldBudget)) as BudgetBean
        } else {
            budget = BudgetBean()
            // The metaId is derived from the client key, so the cached entry and the later server
            // call refer to the same temporary id.
            budget.metaId = cacheKeyFactoryReal.getMetaIdFromClientModifIdKey(clientModifIdKey)
            budget.accountId = logguedAccountId
            budget.familyId = MetaId.parse(familyScopeStr, false).ownerId
            budget.rights = FizRightBean().also {
                it.canDelete = true
                it.canUpdate = true
            }
            budget.clientOpId = clientModifIdKey.toString()
        }

        if (budgetInput.name != null) {
            budget.name = budgetInput.name
        }
        if (budgetInput.emoji != null) {
            budget.emoji = budgetInput.emoji
        }
        if (budgetInput.currencyCode != null) {
            budget.currencyCode = budgetInput.currencyCode
        }
        if (budgetInput.mainKPI != null) {
            budget.mainKPI = budgetInput.mainKPI
        }
        if (budgetInput.paidUsage != null) {
            budget.paidUsage = budgetInput.paidUsage
        }
        if (budgetInput.isSharedToAll() != null) {
            budget.setSharedToAll(budgetInput.isSharedToAll())
        }
        if (budgetInput.sharedMemberIds != null) {
            budget.sharedMemberIds = HashSet(budgetInput.sharedMemberIds)
        }
        if (budgetInput.recurrencyDescriptor != null) {
            budget.recurrencyDescriptor = budgetInput.recurrencyDescriptor
        }
        if (budgetInput.recurrencyStartDay != null) {
            budget.recurrencyStartDay = budgetInput.recurrencyStartDay
        }
        // the periods' rule, made locally from the recurrence (as a transaction's is), from the period holding today: without
        // it a recurring budget's period ends before it starts and shows none of its transactions
        budget.recurrencyDescriptor?.takeIf { it.recurrency != null && it.interval != null }?.let { d ->
            val start = Calendar.getInstance()
            BudgetBean.initBudgetStartCalendar(d, budget.recurrencyStartDay, Date(), start)
            d.rrule = EventCreateOrUpdateOperation.getRrule(EventBean().apply { recurrencyDescriptor = d; startDate = start.time; allDay = false }, TimeZone.getDefault())
        }
        if (budgetInput.budgetLimitActive != null) {
            budget.budgetLimitActive = budgetInput.budgetLimitActive
        }
        if (budgetInput.budgetLimitCategoryActive != null) {
            budget.budgetLimitCategoryActive = budgetInput.budgetLimitCategoryActive
        }
        if (budgetInput.budgetLimit != null) {
            budget.budgetLimit = budgetInput.budgetLimit
        }
        if (budgetInput.budgetCategoryLimits != null) {
            budget.budgetCategoryLimits = budgetInput.budgetCategoryLimits
        }

        // An update writes under the resolved target key so it replaces the cached budget. A
        // create writes under the new client key.
        val budgetEntry: ICacheEntry<BudgetBean> = CacheEntry(
                budget,
                targetKeyWhenUpdate ?: clientModifIdKey,
                System.currentTimeMillis(),
                null,
                WriteBackCacheStateEnum.PENDING_CREATE,
                WriteBackCacheStatusEnum.PENDING
        )
        writeBackCache.updateByEntry(budgetEntry, budgetListKey, true)

        getResult().setWrapped(budgetEntry)
        writeBackCache.updateListWriteBackStatePending(budgetListKey, true)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<BudgetBean, CacheResult2MutableWrapper<BudgetBean>, NetworkCacheRunnableImpl> {
        return BudgetCreateEnqueuedOperation(clientModifIdKey, targetKeyWhenUpdate, budgetInput, familyScope, logguedAccountId, originalBudget)
    }

    companion object {
        @JvmStatic
        fun getBudgetListKey(familyScope: String): ICacheKey {
            return CacheKey.newSingletonList(familyScope, CacheObjectType.BUDGET)
        }
    }
}
