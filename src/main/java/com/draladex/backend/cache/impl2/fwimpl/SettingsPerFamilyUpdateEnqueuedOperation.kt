/*
 * Queues a per-family settings update for the server and defines how to finish or undo it in the
 * cache. All of its work goes through the family's single SETTINGS cache key, which it also
 * reports as its pending key. The server operation sends settingsInput with setPerFamily under the
 * family scope and passes the returned settings to impactCacheWhenUpdateOperationIsFinished.
 * Rollback writes originalSettings back into the same cache entry.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.settings.ISettingsApiFutured
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.core.codec.FutureResult

class SettingsPerFamilyUpdateEnqueuedOperation(clientModifId: ICacheKey, val settingsInput: ISettingsPerFamily, familyScope: MetaId, private val originalSettings: ISettingsPerFamily) : ACacheWriteBackEnqueuedOperation<ISettingsPerFamily, CacheResult2MutableWrapper<ISettingsPerFamily>, NetworkCacheRunnableImpl>(clientModifId, familyScope), ICacheWriteBackEnqueuedOperation<ISettingsPerFamily, CacheResult2MutableWrapper<ISettingsPerFamily>, NetworkCacheRunnableImpl> {
	private val key: ICacheKey
	/**
	 * Reports the settings singleton as the pending key, which is the same key the server and
	 * rollback operations use.
	 */
	override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl?>?, dependentKeys: Map<ICacheKey, ICacheKey?>?): ICacheKey {
		return key
	}

	@Override
	override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: Map<ICacheKey, ICacheKey?>?): ICacheOperation<ISettingsPerFamily, CacheResult2MutableWrapper<ISettingsPerFamily>, NetworkCacheRunnableImpl> {
		val networkOp: AWriteBackPendingOperation<ISettingsPerFamily, NetworkCacheRunnableImpl> = object : AWriteBackPendingOperation<ISettingsPerFamily, NetworkCacheRunnableImpl>(cache, key, null) {
			var apiFuture: FutureResult<ISettingsPerFamily>? = null
			override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
				val request = networkAccessRequest!!.request
				request.setScope(familyScope)
				apiFuture = request.getStub(ISettingsApiFutured::class.java).setPerFamily(settingsInput)
				return true
			}

			override fun parseStep() {
				// If prepareStep never set apiFuture, null is passed in place of a result.
				impactCacheWhenUpdateOperationIsFinished(apiFuture?.getIfCompleted(), null)
			}
		}
		return networkOp
	}

	@Override
	override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey?>) {
		// Reads the current entry first and then rewrites it with originalSettings, which undoes
		// the local change.
		cache.updateByEntry(cache.getByKey(key), originalSettings, null, false)
	}

	init {
		// The key is built from the family scope alone, so each family has exactly one settings
		// key.
		key = CacheKey.newSingleton(familyScope.toString(), CacheObjectType.SETTINGS)
	}
}
