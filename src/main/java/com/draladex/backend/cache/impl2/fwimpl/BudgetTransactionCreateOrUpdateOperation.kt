/*
 * Applies a budget transaction create or update to the local write-back cache first, then hands
 * off an operation that sends the same change to the server. The constructor captures the input,
 * builds the update target key from the input id and converts any media. doPendingOp works on a
 * copy of the input: when a target exists it splits or rewrites the recurring series and applies
 * the field changes with defaults, then stores a pending entry in the cached transaction list.
 * getEnqueuedOperation needs doPendingOp to have run, and a BUDGET key to have been passed to
 * registerResolvedDependentKeys, because it reads isUpdateStillAfterPrepare and budgetIdKey.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheEntryList
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.backend.event.ReminderManager
import com.draladex.util.SerializationUtil
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.FizApiInvalidParameterException
import com.dranero.fiz.api.budget.BudgetTransactionBean
import com.dranero.fiz.api.budget.BudgetTransactionInputBean
import com.dranero.fiz.api.budget.BudgetTransactionType
import com.dranero.fiz.api.common.FizRightBean
import com.dranero.fiz.api.common.IHasMetaId
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.FizRuntimeException
import com.dranero.fiz.core.codec.impl.types.FizDate
import com.dranero.tools.recur.RecurToolFactory
import java.net.URI
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeSet
import kotlin.jvm.JvmStatic

/**
 * add or update operation
 */
class BudgetTransactionCreateOrUpdateOperation(private val cacheKeyFactoryReal: CacheKeyFactory, private val budgetTransactionInput: BudgetTransactionInputBean, private val occurrenceIdx: Int? = null, mediaLocalOrServerList: List<MediaLocalOrServer>?, private val option: RecurrencyActionOptionEnum?, private val familyScopeStr: String, private val logguedAccountId: Long) : ACacheWriteBackOperation<BudgetTransactionBean, CacheResult2MutableWrapper<BudgetTransactionBean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal, familyScopeStr) {

	/**
	 * Input id rebuilt from type, ownerId and objectId only; null when the input has no id, which
	 * makes the operation a create.
	 */
	private val metaIdWithoutOccurrence: MetaId?
	// set by doPendingOp: true when the prepared operation still updates an existing transaction
	private var isUpdateStillAfterPrepare: Boolean? = null
	/**
	 * Null means create; registerResolvedDependentKeys can replace it with a resolved key.
	 */
	private var targetKeyWhenUpdate: ICacheKey? = null
	/**
	 * Starts as the input budget id and is re-parsed from the resolved BUDGET key when one
	 * arrives.
	 */
	private var budgetId: MetaId? = null
	/**
	 * Assigned only in registerResolvedDependentKeys and read in getEnqueuedOperation, which fails
	 * if no BUDGET key was ever resolved.
	 */
	private lateinit var budgetIdKey: ICacheKey

	/**
	 * Snapshots of every entry touched by doPendingOp, taken before it changes them, passed on
	 * with the enqueued operation.
	 */
	private val allOriginalEntries: ArrayList<ICacheEntry<BudgetTransactionBean>>
	private val updatedEntries: ArrayList<ICacheEntry<BudgetTransactionBean>>
	private val deletedEntries: ArrayList<ICacheEntry<BudgetTransactionBean>>

	private val eventTool = RecurToolFactory.getEventTool()
	private val hasRecurrencyExceptionHelper = RecurToolFactory.getHasRecurrencyExceptionHelper()

	/**
	 * Stays null when no media list is given, and then the transaction's medias are left as they
	 * are.
	 */
	private var writeBackMediaList: MutableList<WriteBackMedia>? = null

	private var result: CacheResult2MutableWrapper<BudgetTransactionBean>? = null

	init {
		metaIdWithoutOccurrence = if (budgetTransactionInput.metaId != null) {
			MetaId(budgetTransactionInput.metaId.type, budgetTransactionInput.metaId.ownerId, budgetTransactionInput.metaId.objectId)
		} else {
			null
		}
		allOriginalEntries = ArrayList()
		targetKeyWhenUpdate = if (metaIdWithoutOccurrence != null) CacheKey.newClientModifId(familyScopeStr, CacheObjectType.BUDGET_TRANSACTION, metaIdWithoutOccurrence, null) else null
		budgetId = budgetTransactionInput.budgetId
		updatedEntries = ArrayList<ICacheEntry<BudgetTransactionBean>>()
		deletedEntries = ArrayList<ICacheEntry<BudgetTransactionBean>>()
		// Key with a null id that identifies a create, the result wrapper and the metaId given to
		// a new transaction.
		clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.BUDGET_TRANSACTION, MetaIdTypeEnum.budgetTransaction, null) as ICacheKey
		if (mediaLocalOrServerList != null) {
			this.writeBackMediaList = ArrayList()
			for (mediaLocalOrServer in mediaLocalOrServerList) {
				val writeBackMedia = WriteBackMedia.fromMediaLocalOrServer(mediaLocalOrServer, familyScopeStr)
				(this.writeBackMediaList as ArrayList<WriteBackMedia>).add(writeBackMedia)
			}
		}
	}

	/**
	 * Keys the cache must resolve first: the transaction list, the budget and, for an update, the
	 * target transaction.
	 */
	public override fun getDependentKeys(): List<ICacheKey> {
		var dependentKeys = ArrayList<ICacheKey>()
		dependentKeys.add(getBudgetTransactionListKey(familyScopeStr))
		dependentKeys.add(CacheKey.newClientModifId(familyScopeStr, CacheObjectType.BUDGET, budgetId, null))
		if (targetKeyWhenUpdate != null) {
			dependentKeys.add(targetKeyWhenUpdate as ICacheKey)
		}
		return dependentKeys
	}

	public override fun registerResolvedDependentKeys(keys: List<ICacheKey>?) {
		if (keys != null) {
			for (key in keys) {
				// A resolved transaction key with an id becomes the update target; a budget key
				// sets both budgetIdKey and budgetId.
				if (key.getCacheUnitIdAsString() == CacheObjectType.BUDGET_TRANSACTION.toString() && key.getIdAsString() != null) {
					targetKeyWhenUpdate = key
				}
				if (key.getCacheUnitIdAsString() == CacheObjectType.BUDGET.toString()) {
					budgetIdKey = key
					budgetId = MetaId.parse(key.getIdAsString(), false)
				}
			}
		}
	}

	/**
	 * Created once from clientModifIdKey, so later calls, including the one in doPendingOp, return
	 * the same wrapper.
	 */
	public override fun getResult(): CacheResult2MutableWrapper<BudgetTransactionBean> {
		if (result == null) {
			result = writeBackCache.newCacheResult(clientModifIdKey)
		}
		return result!!
	}

	public override fun doPendingOp() {
		var rrule: String?
		val newToUpdate: BudgetTransactionBean
		val now = Date()

		// prepare
		val budgetTransactionListKey = getBudgetTransactionListKey(familyScopeStr)
		// A missing list is replaced by an empty one; an update then finds no entry and throws
		// below.
		var budgetTransactionList = writeBackCache.getListByKey<BudgetTransactionBean, List<BudgetTransactionBean>>(budgetTransactionListKey)
		if (budgetTransactionList == null) {
			budgetTransactionList = CacheEntryList.emptyList<BudgetTransactionBean, BudgetTransactionBean, List<BudgetTransactionBean>>(budgetTransactionListKey)
		}

		val budgetCategoryList = BudgetCategoryCreateOrUpdateOperation.getBudgetCategoryListFromCache(writeBackCache, familyScopeStr)
		val budgetPaymentMethodList = BudgetPaymentMethodCreateOrUpdateOperation.getBudgetPaymentMethodListFromCache(writeBackCache, familyScopeStr)
		// work on a copy of the input
		val budgetTrcInputClone: BudgetTransactionInputBean = SerializationUtil.deserialize(SerializationUtil.serialize(budgetTransactionInput))

		if (targetKeyWhenUpdate != null) {

			// find the cached entry to update
			val entry = budgetTransactionList!!.getCacheResultWrappedList()!!.firstOrNull { entry ->
				CacheKey.newClientModifId(familyScopeStr, CacheObjectType.BUDGET_TRANSACTION, entry.`val`?.metaId, null) == targetKeyWhenUpdate
			}

			if (entry == null) {
				throw FizRuntimeException("unknown budgetTransaction id=$targetKeyWhenUpdate")
			}
			// Serialized copy of the entry, so the snapshot keeps its state after the cache is
			// changed below.
			allOriginalEntries.add(SerializationUtil.deserialize(SerializationUtil.serialize(entry)) as ICacheEntry<BudgetTransactionBean>)

			val originalTransaction = entry.`val`!!
			// when occurrence indexes are not compatible, paid occurrences cannot be shifted to the new series
			val occurrencIdxChanged = !hasRecurrencyExceptionHelper.areOccurenceCompatible(originalTransaction.recurrencyDescriptor, budgetTrcInputClone.getRecurrencyDescriptor())

			// prepareUpdate gets the live cached list and a callback that clones the original for
			// one occurrence, and returns which beans to update, delete and the one to apply the
			// input to.
			val updateResult = hasRecurrencyExceptionHelper.prepareUpdate(
					option,
					budgetTrcInputClone,
					originalTransaction,
					occurrenceIdx,
					TimeZone.getDefault(),
					{ budgetTransactionList.`val` as MutableCollection<BudgetTransactionBean>? },
					{ toClone: BudgetTransactionBean, occurrence: Int ->
						val clone = toClone.cloneForRecurrencyException()
						// Copy of the original paid set, so reading it cannot change toClone.
						val clonePaidOccurencies = TreeSet(toClone.paidOccurence)
						// OnlyOne: the exception is a single occurrence, so it is marked paid at
						// index 0 only when that occurrence was paid.
						if (option == RecurrencyActionOptionEnum.OnlyOne) {
							if (clonePaidOccurencies.contains(occurrence)) {
								clone.paidOccurence = TreeSet(setOf(0))
								clone
							}
							else {
								clone
							}
						}
						else if (option == RecurrencyActionOptionEnum.OnlyAfter) {
							// if occurrence indexes changed, only the first occurrence of the exception keeps its paid state
							if (occurrencIdxChanged) {
								if (clonePaidOccurencies.contains(occurrence)) {
									clone.paidOccurence = TreeSet(setOf(0))
									clone
								}
								else {
									clone
								}
							} else {
								// shift paid occurrences to the indexes of the new series
								val tmpPaidOccurenceSorted = TreeSet<Int>()
								clonePaidOccurencies.forEach { tmpPaidOccurence ->
									if (tmpPaidOccurence >= occurrence) {
										tmpPaidOccurenceSorted.add(tmpPaidOccurence - occurrence)
									}
								}
								clone.paidOccurence = tmpPaidOccurenceSorted
								clone
							}
						}
						else {
							clone
						}
					}
			)
			// For each bean to update: snapshot the current entry, rebuild its rrule, write it
			// into the list, then re-read it to record the stored entry.
			updateResult.toUpdate.forEach { toUpdate ->
				val key = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.BUDGET_TRANSACTION, toUpdate.metaId, null)
				val currentEntry = writeBackCache.getByKey<BudgetTransactionBean>(key)
				allOriginalEntries.add(currentEntry as ICacheEntry<BudgetTransactionBean>)
				if (toUpdate.recurrencyDescriptor != null) {
					rrule = EventCreateOrUpdateOperation.getRrule(toUpdate, TimeZone.getDefault())
					toUpdate.recurrencyDescriptor.setRrule(rrule)
				}

				// Update in cache
				writeBackCache.updateByEntry(currentEntry, toUpdate, budgetTransactionListKey, true)
				val updatedEntry = writeBackCache.getByKey<BudgetTransactionBean>(key) as ICacheEntry<BudgetTransactionBean>
				updatedEntries.add(updatedEntry)
			}
			// Each removed bean is snapshotted, listed as deleted and removed from the cache.
			updateResult.toDelete.forEach { toDeleteEntry ->
				val key = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.BUDGET_TRANSACTION, toDeleteEntry.metaId, null)
				val oldEntry = writeBackCache.getByKey<BudgetTransactionBean>(key)
				allOriginalEntries.add(oldEntry as ICacheEntry<BudgetTransactionBean>)
				deletedEntries.add(oldEntry as ICacheEntry<BudgetTransactionBean>)
				writeBackCache.deleteByKey(key)
			}
			newToUpdate = updateResult.newToUpdate
			// A null metaId means prepareUpdate handed back a bean with no id, which is then
			// filled in and stored as a create.
			isUpdateStillAfterPrepare = newToUpdate.metaId != null
		}
		else { // it is a create
			newToUpdate = BudgetTransactionBean()
			isUpdateStillAfterPrepare = false
		}

		// if not updateStillAfterPrepare, this newToUpdate represents a budget transaction to be created
		if (!isUpdateStillAfterPrepare!!) {
			// Id derived from clientModifIdKey, so the pending entry, its medias and the result
			// share the same id until the server assigns one.
			newToUpdate.metaId = cacheKeyFactoryReal.getMetaIdFromClientModifIdKey(clientModifIdKey)
			newToUpdate.accountId = logguedAccountId
			newToUpdate.familyId = MetaId.parse(familyScopeStr, false).ownerId
			newToUpdate.rights = FizRightBean()
			newToUpdate.rights.canDelete = true
			newToUpdate.rights.canUpdate = true
			newToUpdate.clientOpId = clientModifIdKey.toString()
			newToUpdate.budgetId = budgetId
			newToUpdate.paidOccurence = TreeSet()
		}

		// Apply input in every cases

		// amount, title, startDate, budgetTransactionType, budgetCategoryId, paymentMethod, note, relatedAccountId
		if (budgetTrcInputClone.amount != null) {
			newToUpdate.amount = budgetTrcInputClone.amount
		}
		// Amount is the only required field; a create without it fails here.
		if (newToUpdate.amount == null) {
			throw FizApiInvalidParameterException("missing amount in create budget transaction create or update operation")
		}

		if (budgetTrcInputClone.title != null) {
			newToUpdate.title = budgetTrcInputClone.title
		}
		if (budgetTrcInputClone.startDate != null) {
			newToUpdate.startDate = budgetTrcInputClone.startDate
		}
		if (newToUpdate.startDate == null) {
			newToUpdate.startDate = now
		}

		if (budgetTrcInputClone.budgetTransactionType != null) {
			newToUpdate.budgetTransactionType = budgetTrcInputClone.budgetTransactionType
		}
		// Type is resolved before the category because the default category is chosen from the
		// type.
		if (newToUpdate.budgetTransactionType == null) {
			newToUpdate.budgetTransactionType = BudgetTransactionType.EXPENSE
		}

		if (budgetTrcInputClone.budgetCategoryId != null) {
			newToUpdate.budgetCategoryId = budgetTrcInputClone.budgetCategoryId
		}
		if (newToUpdate.budgetCategoryId == null) {
			// we set a mandatory defaultCategoryId
			newToUpdate.budgetCategoryId = BudgetCategoryCreateOrUpdateOperation.getDefaultBudgetCategory(budgetCategoryList, newToUpdate.budgetTransactionType, Locale.getDefault().toString(), familyScopeStr)
		}
		if (budgetTrcInputClone.paymentMethodId != null) {
			newToUpdate.paymentMethodId = budgetTrcInputClone.paymentMethodId
		}
		if (newToUpdate.paymentMethodId == null) {
			// We set a mandatory default payment method
			newToUpdate.paymentMethodId = BudgetPaymentMethodCreateOrUpdateOperation.getDefaultBudgetCategory(budgetPaymentMethodList, Locale.getDefault().toString(), familyScopeStr)
		}
		if (budgetTrcInputClone.note != null) {
			newToUpdate.note = budgetTrcInputClone.note
		}
		if (budgetTrcInputClone.relatedAccountId != null) {
			newToUpdate.relatedAccountId = budgetTrcInputClone.relatedAccountId
		}
		if (newToUpdate.relatedAccountId == null) {
			newToUpdate.relatedAccountId = logguedAccountId
		}

		// A given paid set replaces the existing one as a whole; it is not merged.
		if (budgetTrcInputClone.paidOccurence != null) {
			newToUpdate.paidOccurence = TreeSet(budgetTrcInputClone.paidOccurence)
		}

		// recurrency descriptor
		if (budgetTrcInputClone.recurrencyDescriptor == null) {
			if (newToUpdate.recurrencyDescriptor == null) {
				newToUpdate.recurrencyDescriptor = RecurrencyDescriptor()
				newToUpdate.recurrencyDescriptor.recurrency = RecurrencyEnum.NONE
			}
		}
		else {
			newToUpdate.recurrencyDescriptor = budgetTrcInputClone.recurrencyDescriptor
			// End condition: an empty end date clears it, otherwise the end is validated
			if (newToUpdate.recurrencyDescriptor.endDate != null && newToUpdate.recurrencyDescriptor.endDate is FizDate && (newToUpdate.recurrencyDescriptor.endDate as FizDate).isEmptyDate) {
				newToUpdate.recurrencyDescriptor.endDate = null
			}
			else if (newToUpdate.recurrencyDescriptor.endDate != null) {
				newToUpdate.recurrencyDescriptor.endOccurence = null
				rrule = EventCreateOrUpdateOperation.getRrule(newToUpdate, TimeZone.getDefault())
				newToUpdate.recurrencyDescriptor.setRrule(rrule)
				eventTool.checkBuildRecurrencyEndDate(newToUpdate, TimeZone.getDefault())
			}
			else if (newToUpdate.recurrencyDescriptor.endOccurence != null) {
				rrule = EventCreateOrUpdateOperation.getRrule(newToUpdate, TimeZone.getDefault())
				newToUpdate.recurrencyDescriptor.setRrule(rrule)
				eventTool.checkBuildRecurrencyEndDate(newToUpdate, TimeZone.getDefault())
			}
			// Rebuilt again after the end checks, so the stored rrule matches the final
			// descriptor.
			rrule = EventCreateOrUpdateOperation.getRrule(newToUpdate, TimeZone.getDefault())
			newToUpdate.recurrencyDescriptor.setRrule(rrule)// always recomputed locally
		}

		// medias are rebuilt from the write back media list
		if (writeBackMediaList != null) {
			newToUpdate.medias = ArrayList()
			val mediaUris = ArrayList<URI>()
			for (wbMedia in writeBackMediaList!!) {
				(newToUpdate.medias as MutableList<IMedia>).add(wbMedia.getMediaBean(newToUpdate.metaId, logguedAccountId))
				mediaUris.add(wbMedia.uri)
			}
			newToUpdate.pictureURIs = mediaUris.toTypedArray()
		}

		// Create cache entry
		val currentTimeMillis = System.currentTimeMillis()
		val entry: ICacheEntry<BudgetTransactionBean>
		// An update is stored under the resolved target key as PENDING_UPDATE; a create is stored
		// under clientModifIdKey as PENDING_CREATE.
		if (isUpdateStillAfterPrepare!!) {
			// An update uses PENDING_UPDATE with the resolved id, and a create uses PENDING_CREATE
			// with clientModifIdKey.
			entry = CacheEntry<BudgetTransactionBean>(newToUpdate, targetKeyWhenUpdate, currentTimeMillis, null, WriteBackCacheStateEnum.PENDING_UPDATE, WriteBackCacheStatusEnum.PENDING)
		}
		else {
			entry = CacheEntry<BudgetTransactionBean>(newToUpdate, clientModifIdKey, currentTimeMillis, null, WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING)
		}
		// After storing the entry, the result is set, the list is flagged as pending write-back
		// and reminder listeners are notified.
		writeBackCache.updateByEntry(entry, budgetTransactionListKey, true)
		getResult().setWrapped(entry)
		writeBackCache.updateListWriteBackStatePending(budgetTransactionListKey, true)
		ReminderManager.get().fireReminderChanged(false)

	}

	/**
	 * Passes the original input rather than the working copy, together with the snapshots and the
	 * update flag set by doPendingOp.
	 */
	public override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<BudgetTransactionBean, CacheResult2MutableWrapper<BudgetTransactionBean>, NetworkCacheRunnableImpl> =
		BudgetTranscationCreateOrUpdateEnqueuedOperation(getClientModifIdKey(), targetKeyWhenUpdate, budgetTransactionInput, option, budgetIdKey, writeBackMediaList, familyScope, logguedAccountId, allOriginalEntries, occurrenceIdx, updatedEntries, deletedEntries, isUpdateStillAfterPrepare!!)

	companion object {
		@JvmStatic
		fun getBudgetTransactionListKey(familyScope: String): ICacheKey {
			return CacheKey.newSingletonList(familyScope, CacheObjectType.BUDGET_TRANSACTION) as ICacheKey
		}
	}

}
