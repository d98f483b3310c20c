/*
 * Toggles one launchpad tile's active flag in the local write-back cache right away, then queues
 * the matching server change. The outer operation edits the cached launchpad and marks it pending.
 * It then hands a nested enqueued operation the launchpad key, the tile id and the new flag. That
 * enqueued operation later builds a server step that sends the tile update, fetches the whole
 * launchpad again and stores the server copy. If the change has to be undone, rollbackPendingOp
 * flips the tile back in the cached launchpad.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.app.dashboard.data.DashboardViewModel
import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.launchpad.DashboardTileInputBean
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.LaunchpadBean
import com.dranero.fiz.core.codec.FutureResult
import java.util.concurrent.ExecutionException

class ExploreTilesActivateOperation(
    private val cacheKeyFactoryReal: CacheKeyFactory,
    private val targetId: MetaId,
    private val active: Boolean,
    private val familyScopeStr: String,
) :
    ACacheWriteBackOperation<LaunchpadBean, CacheResult2MutableWrapper<LaunchpadBean>, NetworkCacheRunnableImpl>(
        cacheKeyFactoryReal,
        familyScopeStr
    ) {

    /**
     * Singleton launchpad key for this scope. It is set once in init and used by both the local
     * edit and the enqueued operation.
     */
    private var targetKey: ICacheKey? = null
    /**
     * Created on the first getResult call and reused after that, so doPendingOp and callers share
     * one wrapper.
     */
    private var result: CacheResult2MutableWrapper<LaunchpadBean>? = null

    init {
        this.targetKey =
            CacheKey.newSingleton(familyScopeStr, CacheObjectType.LAUNCHPAD)
        // The modification key is built from the scope, the launchpad object type and the
        // dashboardTile id type, with no specific tile id.
        this.clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(
            familyScopeStr,
            CacheObjectType.LAUNCHPAD,
            MetaIdTypeEnum.dashboardTile,
            null
        )
    }

    /**
     * The launchpad key is the only dependency. init always sets it, so the list holds exactly one
     * key.
     */
    override fun getDependentKeys(): List<ICacheKey> {
        val result: MutableList<ICacheKey> = ArrayList()
        targetKey?.let { result.add(it) }
        return result
    }

    override fun registerResolvedDependentKeys(dependentKeys: List<ICacheKey>) {
        // no-op
    }

    /**
     * Lazily asks the write-back cache for a result bound to clientModifIdKey.
     */
    override fun getResult(): CacheResult2MutableWrapper<LaunchpadBean> {
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    /**
     * Returns without any cache write if no launchpad is cached, it has no tiles, the tile is
     * missing or its flag already matches. In those cases the result wrapper is left unfilled.
     */
    override fun doPendingOp() {
        val entry = writeBackCache.getByKey<Any>(targetKey)
        val launchpad = entry?.`val`
        if (launchpad !is LaunchpadBean) {
            return
        }

        val list = launchpad.tiles ?: return
        val foundTile = list.find {
            it.metaId == targetId
        } ?: return

        if (foundTile.isActive() == active) {
            // not a real change? abort
            return
        }

        foundTile.setActive(active)

        // place the toggled tile ahead of the current first tile
        if (foundTile.metaId != launchpad.tiles!!.first().metaId) {
            foundTile.setSortingIndex(launchpad.tiles!!.first().sortingIndex - 1000)
        }
        // The list returned by resort is what gets cached, not the launchpad object edited above.
        val newTiles = ExploreTilesMoveOperation.resort(launchpad)

        val currentTimeMillis = System.currentTimeMillis()
        // The entry is tagged with pending state and status. It stays that way until the server
        // step overwrites it with a NO_OP entry.
        val entryImpl2 = CacheEntry<LaunchpadBean>(
            newTiles,
            targetKey,
            currentTimeMillis,
            null,
            WriteBackCacheStateEnum.PENDING_CREATE,
            WriteBackCacheStatusEnum.PENDING
        )
        // Passes true here, where the server step passes false for the same argument.
        writeBackCache.updateByEntry(entryImpl2, null, true)
        getResult().setWrapped(entryImpl2)
    }

    /**
     * targetKey is non-null here because init always assigns it.
     */
    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<LaunchpadBean, CacheResult2MutableWrapper<LaunchpadBean>, NetworkCacheRunnableImpl> {
        return ExploreTilesActivateEnqueuedOperation(
            clientModifIdKey, targetKey!!, targetId, active, familyScope
        )
    }

    class ExploreTilesActivateEnqueuedOperation(
        clientModifIdKey: ICacheKey,
        private val targetKey: ICacheKey,
        private val targetId: MetaId,
        private val active: Boolean,
        familyScope: MetaId,
    ) :
        ACacheWriteBackEnqueuedOperation<LaunchpadBean, CacheResult2MutableWrapper<LaunchpadBean>, NetworkCacheRunnableImpl>(
            clientModifIdKey,
            familyScope
        ),
        ICacheWriteBackEnqueuedOperation<LaunchpadBean, CacheResult2MutableWrapper<LaunchpadBean>, NetworkCacheRunnableImpl> {

        /**
         * Returns the resolved key mapped from targetKey, or null when no map is given or it has
         * no entry for that key.
         */
        override fun getPendingCacheKey(
            cacheKeyFactory: ICacheKeyFactory,
            cache: ICache<NetworkCacheRunnableImpl>,
            dependentKeys: Map<ICacheKey, ICacheKey>?,
        ): ICacheKey? {
            return dependentKeys?.get(targetKey)
        }

        override fun getServerOp(
            cache: ICache<NetworkCacheRunnableImpl>,
            dependentKeys: Map<ICacheKey, ICacheKey>?,
        ): ICacheOperation<LaunchpadBean, CacheResult2MutableWrapper<LaunchpadBean>, NetworkCacheRunnableImpl> {
            return object: AWriteBackPendingOperation<LaunchpadBean, NetworkCacheRunnableImpl>(cache, targetKey, null) {

                private var apiFuture: FutureResult<LaunchpadBean>? = null

                /**
                 * Two calls go out on the same request: the tile update, then a launchpad fetch
                 * using the stored token. Only the fetch's future is kept, so parseStep reads the
                 * refreshed launchpad rather than the update's reply.
                 */
                override fun prepareStep(request: NetworkCacheRunnableImpl): Boolean {
                    val apiClientRequest = request.request
                    apiClientRequest.scope = familyScope
                    apiClientRequest.getStub(ILaunchpadApiFutured::class.java)
                        .updateTile(DashboardTileInputBean(targetId, active))

                    val token = DashboardViewModel.getLaunchpadGet3Token()
                    apiFuture = apiClientRequest.getStub(ILaunchpadApiFutured::class.java)
                        .getlaunchpad3(token, null, null)
                    return true
                }

                @Throws(ExecutionException::class)
                override fun parseStep() {
                    // If prepareStep never set the future, parsing leaves the cache untouched.
                    val apiFuture = this.apiFuture ?: return
                    val apiResult = apiFuture.ifCompleted
                    // The token from this response is stored for the next launchpad fetch.
                    DashboardViewModel.setLaunchpadGet3Token(apiResult.token)
                    val currentTimeMillis = System.currentTimeMillis()
                    val entryImpl2 = CacheEntry<LaunchpadBean>(
                        apiResult,
                        targetKey,
                        currentTimeMillis,
                        null,
                        WriteBackCacheStateEnum.NO_OP,
                        WriteBackCacheStatusEnum.NO_OP
                    )
                    // The server copy replaces the local pending entry and is marked NO_OP.
                    cache.updateByEntry(entryImpl2, null, false)
                }

            }
        }

        /**
         * Undoes the toggle by writing back !active. This matches the earlier state because
         * doPendingOp only changes tiles whose flag differed from active. It returns silently when
         * the entry, tile list or tile is missing.
         */
        override fun rollbackPendingOp(
            cacheKeyFactory: ICacheKeyFactory,
            cache: ICache<NetworkCacheRunnableImpl>,
            dependentKeys: Map<ICacheKey, ICacheKey>?,
        ) {
            val ent: ICacheEntry<LaunchpadBean> = cache.getByKey(targetKey) ?: return
            val launchpadBean = ent.`val`
            if (launchpadBean !is LaunchpadBean) {
                return
            }
            val tiles = launchpadBean.tiles ?: return
            val foundTile = tiles.find {
                it.metaId == targetId
            } ?: return
            // restore the previous activation state
            foundTile.setActive(!active)
            // The cached bean was edited in place, and it is written back under the same key.
            cache.updateByEntry(ent, launchpadBean, targetKey, false)
        }
    }
}
