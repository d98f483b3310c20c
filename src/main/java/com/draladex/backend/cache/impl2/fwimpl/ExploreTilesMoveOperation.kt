/*
 * Moves one dashboard tile in the cached launchpad of a family scope, first locally and then on
 * the server. doPendingOp gives the tile a new sortingIndex between its new neighbours, resorts
 * the tiles and stores the bean as a pending entry. getEnqueuedOperation must run after it,
 * because it copies the saved old index by value into the enqueued operation. That operation sends
 * the move, refetches the launchpad into a settled entry, or puts the old index back on rollback.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.app.dashboard.data.DashboardViewModel
import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.log.Log
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.launchpad.DashboardTileBean
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.LaunchpadBean
import com.dranero.fiz.core.codec.FutureResult
import java.util.concurrent.ExecutionException

/**
 * Move tile in Dashboard.
 *
 */
class ExploreTilesMoveOperation(
    private val cacheKeyFactoryReal: CacheKeyFactory,
    private val targetId: MetaId, // tile to move
    private val familyScopeStr: String,
    private val prevId: MetaId, // new tile before (if empty, then move tile at beginning)
    private val nextId: MetaId
) : // tile after
    ACacheWriteBackOperation<LaunchpadBean?, CacheResult2MutableWrapper<LaunchpadBean?>, NetworkCacheRunnableImpl>(
        cacheKeyFactoryReal,
        familyScopeStr
    ) {
    /**
     * Singleton launchpad key for the family scope. Every read and write here uses it, even when
     * the result is found through clientModifIdKey.
     */
    private val targetKey: ICacheKey

    // saved values
    private var oldSortingIndex: Long = 0
    /**
     * Created lazily by getResult so that the wrapper is only built once writeBackCache is needed.
     */
    private var result: CacheResult2MutableWrapper<LaunchpadBean?>? = null

    init {
        targetKey = CacheKey.newSingleton(familyScopeStr, CacheObjectType.LAUNCHPAD)
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(
            familyScopeStr,
            CacheObjectType.LAUNCHPAD,
            MetaIdTypeEnum.dashboardTile,
            null
        )
    }

    /**
     * The launchpad entry is the only key this operation depends on.
     */
    override fun getDependentKeys(): List<ICacheKey?> =
        buildList { targetKey?.let { add(it) } }

    /**
     * Each call returns the same wrapper, keyed by clientModifIdKey, which doPendingOp later fills
     * with the pending entry.
     */
    override fun getResult(): CacheResult2MutableWrapper<LaunchpadBean?> {
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    override fun registerResolvedDependentKeys(keys: List<ICacheKey?>?) {
    }

    /**
     * Each early exit leaves the cache and the result untouched: no cached launchpad, no tiles
     * match, or the tile already sits in place.
     */
    override fun doPendingOp() {
        val existingEntry = writeBackCache.getByKey<LaunchpadBean>(targetKey) ?: return
        val existingLaunchpadBean = existingEntry.getVal()
        val currentLaunchpad = existingLaunchpadBean ?: return

        // update index in launchpad
        do {
            // The do/while(false) block only gives the early exits below a break target.
            val tileOpt = currentLaunchpad.tiles?.firstOrNull { it.metaId == targetId }
            val tileToMove = tileOpt ?: break
            val prevTileOpt =
                if (!prevId.isEmpty()) currentLaunchpad.tiles?.firstOrNull { it.metaId == prevId } else null
            val prevTile: DashboardTileBean? =
                prevTileOpt
            val nextTileOpt =
                if (!nextId.isEmpty()) currentLaunchpad.tiles?.firstOrNull { it.metaId == nextId } else null
            val nextTile: DashboardTileBean? = nextTileOpt
            Log.d("move tile=" + tileToMove.type + " between " + prevTile?.type + " and " + nextTile?.type)
            // nothing to do when the tile already sits between its new neighbours
            val tileAfterMovedTileUnchanged = !(prevTile != null && prevTile.sortingIndex > tileToMove.sortingIndex)
            if (tileAfterMovedTileUnchanged && (nextTile == null || nextTile.sortingIndex >= tileToMove.sortingIndex)) {
                break
            }
            // keep it for rollback...
            oldSortingIndex = tileToMove.sortingIndex
            if (prevTile == null) { // move tile to beginning
                // One step of 1000 ahead of the current first tile, so a first index of 5000 gives
                // 4000.
                tileToMove.sortingIndex = currentLaunchpad.tiles.first().sortingIndex - 1000
            } else if (nextTile == null) { // move tile to end
                // Placed 1000 after prev, so prev 7000 gives 8000.
                tileToMove.sortingIndex = prevTile.sortingIndex + 1000
            } else { // move tile between
                // Long midpoint. Prev 1000 and next 2000 give 1500. The division truncates, so
                // prev 1000 and next 1001 give 1000, the same value as prev.
                tileToMove.sortingIndex =
                    prevTile.sortingIndex + (nextTile.sortingIndex - prevTile.sortingIndex) / 2
            }

            // Fix sorting index in launchpad
            val replacementLaunchpadBean = resort(currentLaunchpad)

            // Update Nominal+pending entry
            val updatedEntry = CacheEntry(
                replacementLaunchpadBean,
                targetKey,  // keep main key for cache entry even if we refer to it with client modifId
                System.currentTimeMillis(),
                null,
                WriteBackCacheStateEnum.PENDING_CREATE,
                WriteBackCacheStatusEnum.PENDING
            )
            writeBackCache.updateByEntry(updatedEntry, null, true)
            // Callers holding the result wrapper now see the locally moved launchpad.
            getResult().setWrapped(updatedEntry)
        } while (false)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<LaunchpadBean?, CacheResult2MutableWrapper<LaunchpadBean?>, NetworkCacheRunnableImpl> =
        ExploreTilesMoveEnqueuedOperation(
            this.clientModifIdKey,
            targetKey,
            targetId,
            prevId,
            oldSortingIndex,
            familyScope
        )

    /**
     * Carries only ids, keys and the saved index, so the server call and rollback can run without
     * the original operation.
     */
    class ExploreTilesMoveEnqueuedOperation(
        clientModifId: ICacheKey,
        @JvmField val targetKey: ICacheKey,
        @JvmField val targetId: MetaId,
        prevId: MetaId?,
        oldSortingIndex: Long,
        familyScope: MetaId
    ) : ACacheWriteBackEnqueuedOperation<LaunchpadBean?, CacheResult2MutableWrapper<LaunchpadBean?>, NetworkCacheRunnableImpl>(
        clientModifId,
        familyScope
    ),
        ICacheWriteBackEnqueuedOperation<LaunchpadBean?, CacheResult2MutableWrapper<LaunchpadBean?>, NetworkCacheRunnableImpl> {
        private val oldSortingIndex: Long

        @JvmField
        val prevId: MetaId?

        init {
            this.prevId = prevId
            this.oldSortingIndex = oldSortingIndex
        }

        // The returned operation works on targetKey. prepareStep sends the requests and parseStep
        // writes the server's launchpad back into the cache.
        override fun getServerOp(
            cache: ICache<NetworkCacheRunnableImpl>,
            tmpDependentsMap: Map<ICacheKey?, ICacheKey?>?
        ): ICacheOperation<LaunchpadBean?, CacheResult2MutableWrapper<LaunchpadBean?>, NetworkCacheRunnableImpl> =
            object : AWriteBackPendingOperation<LaunchpadBean, NetworkCacheRunnableImpl>(
                cache,
                targetKey,
                null
            ) {
                // Stays null until prepareStep has sent the launchpad fetch.
                var apiFuture: FutureResult<LaunchpadBean>? = null
                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                    val request = networkAccessRequest!!.request
                    request.scope = familyScope
                    // The move request's returned future is not kept. Only the launchpad fetch
                    // that follows is read in parseStep.
                    request.getStub(ILaunchpadApiFutured::class.java)
                        .moveDashboardTile(targetId, this@ExploreTilesMoveEnqueuedOperation.prevId)
                    // The stored get3 token goes with the fetch, and parseStep replaces it with
                    // the token the server returns.
                    val currentToken = DashboardViewModel.getLaunchpadGet3Token()
                    apiFuture =
                        request.getStub(ILaunchpadApiFutured::class.java).getlaunchpad3(
                            currentToken,
                            null,
                            null
                        )
                    return true
                }

                @Throws(ExecutionException::class)
                override fun parseStep() {
                    // Without a fetch from prepareStep there is nothing to parse.
                    val apiFuture = this.apiFuture ?: return
                    val launchpadBean: LaunchpadBean = apiFuture.ifCompleted
                    DashboardViewModel.setLaunchpadGet3Token(launchpadBean.token)
                    // The server's launchpad replaces the locally resorted one under the main key
                    // and marks it settled.
                    val entry = CacheEntry(
                        launchpadBean,
                        this@ExploreTilesMoveEnqueuedOperation.targetKey,  // keep main key for cache entry even if we refer to it with client modifId
                        System.currentTimeMillis(),
                        null,
                        WriteBackCacheStateEnum.NO_OP,
                        WriteBackCacheStatusEnum.NO_OP
                    )

                    cache.updateByEntry(entry, null, false)
                }
            }

        // Only puts the target tile's old index back and resorts; other tiles' indices are not changed.
        override fun rollbackPendingOp(
            cacheKeyFactory: ICacheKeyFactory,
            cache: ICache<NetworkCacheRunnableImpl>,
            tmpDependentsMap: Map<ICacheKey?, ICacheKey?>?
        ) {
            // get launchpad from existing cache entry
            val existingEntry = cache.getByKey<LaunchpadBean>(
                targetKey
            ) ?: return
            // Nothing is restored when the entry holds no bean or the bean has no tiles.
            val launchpadBean = existingEntry.getVal()
            if (launchpadBean == null || launchpadBean.tiles == null) return

            // update rank in launchpad
            val tileToMoveOpt = launchpadBean.tiles.firstOrNull { it.metaId == targetId }
            // A tile that has left the launchpad since the move is skipped silently.
            val tileToMove: DashboardTileBean = tileToMoveOpt ?: return

            tileToMove.sortingIndex = oldSortingIndex
            // resort changes the same bean in place, so existingEntry's own value is already
            // reordered when it is written back.
            ExploreTilesMoveOperation.resort(launchpadBean)
            cache.updateByEntry(existingEntry, launchpadBean, targetKey, false)
        }

        // Gives null when the map is null or holds no replacement for targetKey.
        override fun getPendingCacheKey(
            cacheKeyFactory: ICacheKeyFactory?,
            cache: ICache<NetworkCacheRunnableImpl>?,
            tmpDependentsMap: Map<ICacheKey?, ICacheKey?>?
        ): ICacheKey? = tmpDependentsMap?.get(targetKey)
    } // ExploreTilesMoveEnqueuedOperation

    /**
     * resort is static so that doPendingOp and rollbackPendingOp, which run on different objects,
     * both use it.
     */
    companion object {
        /**
         * Fix sorting index in launchpad
         * @param launchpadBean
         * @return same bean
         */
        @JvmStatic
        fun resort(launchpadBean: LaunchpadBean): LaunchpadBean {
            // Works on a mutable copy, and the bean only gets the reordered list at the end.
            val tiles = launchpadBean.tiles.toMutableList()
            if (tiles.size > 1) {
                // sortBy is stable, so tiles with equal indices keep their current relative order.
                tiles.sortBy { t: DashboardTileBean -> t.sortingIndex }
            }
            launchpadBean.tiles = tiles
            return launchpadBean
        }
    }
}
