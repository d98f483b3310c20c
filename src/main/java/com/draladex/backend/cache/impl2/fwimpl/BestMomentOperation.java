/*
 * Toggles the logged-in account's STAR mood on a cached object through the write-back cache, first
 * locally and then on the server. doPendingOp deletes any CREATED job from another
 * BestMomentEnqueuedOperation on the same key that sets the opposite flag. It then edits the mood
 * map of a client-modified copy and stores it as PENDING_UPDATE. getEnqueuedOperation turns that
 * entry into a BestMomentEnqueuedOperation, unless an inverse job was cancelled or nothing was
 * changed. Its server operation calls setMood and refetches the object, then writes the server
 * copy into the cache. rollbackPendingOp reapplies the opposite flag with NO_OP state.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.IStorage;
import com.draladex.backend.cache.impl2.JobStatusEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.Job;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.dranero.fiz.api.common.ICommentable;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.IMoodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.IWallMessageApiFutured;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;

import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * Fields are filled in call order: targetKey can be replaced by registerResolvedDependentKeys,
 * then doPendingOp sets entryBestMomented and the duplicate flag, which getEnqueuedOperation
 * reads.
 */
public class BestMomentOperation
        extends ACacheWriteBackOperation<IHasMetaId, CacheResult2MutableWrapper<IHasMetaId>, NetworkCacheRunnableImpl>
        implements ICacheWriteBackOperation<IHasMetaId, CacheResult2MutableWrapper<IHasMetaId>, NetworkCacheRunnableImpl> {

    /**
     * Mutates the mood map of the entry's value in place, then wraps that same value in a new
     * CacheEntry under keyIfMigrated. The new entry keeps fetch date, size and extra info, and is
     * PENDING_UPDATE/PENDING or NO_OP/NO_OP as pendingInsteadOfNoOp selects. A null entry returns
     * null without touching storage, and a value that is not IMoodable throws.
     */
    private static CacheEntry<IHasMetaId> changeBestMomentFlag(CacheEntry<IHasMetaId> cacheEntry, ICacheKeyFactory cacheKeyFactory,
            ICacheKey keyIfMigrated, IStorage storage, long loggedUserAccountId, boolean bestMomentValue,
            boolean pendingInsteadOfNoOp) {

        // A fresh set is built on each call because it may be put into the mood map itself and
        // later changed by addAll/removeAll, so a shared set would be aliased across objects.
        Set<MoodEnum> starSet = EnumSet.of(MoodEnum.STAR);
        starSet.add(MoodEnum.STAR);

        if (cacheEntry == null) {
            return null;
        }
        IHasMetaId result = cacheEntry.getVal();
        if (!(result instanceof IMoodable)) {
            throw new RuntimeException("cannot mood " + result);
        }
        IMoodable moodable = (IMoodable) result;
        Map<Long, Set<MoodEnum>> moodMap = moodable.getMoodMap();
        // Example for account 42: a map {42: {some mood}} with true becomes {42: {some mood,
        // STAR}}, and with false becomes {42: {some mood}}. If 42 is absent and the value is
        // false, the map is left unchanged.
        Set<MoodEnum> moodsOfCurrentPeople = moodMap.get(loggedUserAccountId);
        if (moodsOfCurrentPeople == null) {
            if (bestMomentValue) {
                moodMap.put(loggedUserAccountId, starSet);
            }
        } else {
            if (bestMomentValue) {
                moodsOfCurrentPeople.addAll(starSet);
            } else {
                // Removing STAR may leave an empty set; the account's key stays in the map.
                moodsOfCurrentPeople.removeAll(starSet);
            }
        }
        // The value object is shared with the old entry, so the mood change above is also visible
        // through cacheEntry.
        CacheEntry<IHasMetaId> changedCacheEntry = new CacheEntry<IHasMetaId>(result, keyIfMigrated, cacheEntry.getFetchDate(),
                cacheEntry.getSize(), cacheEntry.getExtraInfo(),
                pendingInsteadOfNoOp ? WriteBackCacheStateEnum.PENDING_UPDATE : WriteBackCacheStateEnum.NO_OP,
                pendingInsteadOfNoOp ? WriteBackCacheStatusEnum.PENDING : WriteBackCacheStatusEnum.NO_OP);
        // Stored before returning, so storage and the returned entry hold the same state.
        storage.put(cacheKeyFactory, changedCacheEntry, null, true);
        return changedCacheEntry;
    }

    /**
     * Created lazily by getResult. doPendingOp and getEnqueuedOperation read this field directly,
     * so they expect getResult to have run first.
     */
    private CacheResult2MutableWrapper<IHasMetaId> result = null;

    private final boolean setBestMoment;

    /**
     * Not final because registerResolvedDependentKeys swaps in the resolved key.
     */
    private ICacheKey targetKey;

    /**
     * Stays null when doPendingOp returns early; getEnqueuedOperation then has nothing to send.
     */
    private CacheEntry<IHasMetaId> entryBestMomented;

    private final Long loggedAccountId;

    private final MetaId metaId;

    /**
     * Set when doPendingOp deleted a pending job with the opposite flag, which suppresses this
     * operation's enqueued counterpart.
     */
    private boolean cancelledBecauseDuplicate = false;

    private final CacheKeyFactory cacheKeyFactoryReal;

    private final String familyScopeStr;

    public BestMomentOperation(CacheKeyFactory cacheKeyFactory, ICacheKey key, MetaId metaId, boolean bestMoment, Long loggedUserAccountId, String familyScope) {
        super(cacheKeyFactory, familyScope);
        this.targetKey = key;
        this.metaId = metaId;
        // The modification id key is always built with the WALL_MESSAGE type, whatever the target
        // is. It is later converted by toClientOpId into the id sent with setMood.
        this.clientModifIdKey = cacheKeyFactory.newClientModifIdKey(familyScope, CacheObjectType.WALL_MESSAGE, MetaIdTypeEnum.wall, null);
        setBestMoment = bestMoment;
        loggedAccountId = loggedUserAccountId;
        this.familyScopeStr = familyScope;
        this.cacheKeyFactoryReal = cacheKeyFactory;
    }

    @Override
    public CacheResult2MutableWrapper<IHasMetaId> getResult() {
        // Built on first call and reused, so every caller sees the same wrapper that doPendingOp
        // fills.
        if (result == null) {
            result = writeBackCache.newCacheResult(targetKey);
        }
        return result;
    }

    @Override
    public List<ICacheKey> getDependentKeys() {
        // Exactly one dependency; registerResolvedDependentKeys relies on this when it takes only
        // the first element.
        return Collections.unmodifiableList(Collections.singletonList(targetKey));
    }

    @Override
    public void registerResolvedDependentKeys(List<ICacheKey> cacheKeys) {
        // An empty list would throw NoSuchElementException from next().
        targetKey = cacheKeys.iterator().next();
    }

    @Override
    public void doPendingOp() {
        // cancel any pending job that sets the inverse best moment value
        {
            for (Job job : writeBackCache.getWriteBackJob(targetKey)) {
                // Only jobs still in CREATED state are considered; jobs in any other state are
                // left alone.
                if (job.getStatus() == JobStatusEnum.CREATED) {
                    ICacheWriteBackEnqueuedOperation<?, ?, ?> enqueuedOperationTmp = (ICacheWriteBackEnqueuedOperation<?, ?, ?>) job.getValue();
                    if (enqueuedOperationTmp instanceof BestMomentEnqueuedOperation) {
                        BestMomentEnqueuedOperation enqueuedOperation = (BestMomentEnqueuedOperation) enqueuedOperationTmp;
                        // Example: a queued job sets true and this operation sets false, so that
                        // job is deleted and this operation enqueues nothing. A queued job with
                        // the same value is kept.
                        if (enqueuedOperation.setBestMoment == !setBestMoment) {
                            // same message, just an inverted mood, let's cancel both
                            writeBackCache.deleteWriteBackJob(job);
                            cancelledBecauseDuplicate = true;
                        }
                    }

                }
            }
        }

        // Returns the entry to edit, possibly copied under the modification id key; null means the
        // object is no longer found.
        CacheEntry<IHasMetaId> clientModifiedCacheEntry = CommentOperation.getAndCopyIfSpecialDayRequires(cacheKeyFactoryReal, targetKey, metaId, storage, writeBackCache, familyScopeStr, loggedAccountId, getClientModifIdKey());
        if (clientModifiedCacheEntry == null) {
            return; // message may have disappeared
        }
        // The change is stored under the key of the returned entry, in PENDING state, and that
        // entry becomes the result the caller sees.
        this.entryBestMomented = changeBestMomentFlag(clientModifiedCacheEntry, cacheKeyFactory, clientModifiedCacheEntry.getKey(), storage, loggedAccountId, setBestMoment, true);
        result.setWrapped(entryBestMomented);
    }

    @Override
    public ICacheWriteBackEnqueuedOperation<IHasMetaId, CacheResult2MutableWrapper<IHasMetaId>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
        // Either an inverse job was cancelled, so neither change reaches the server, or
        // doPendingOp returned early.
        if (cancelledBecauseDuplicate || entryBestMomented == null) {
            return null;
        }

        IHasMetaId metaObject = result.getWrapped().getVal();
        Date originalSortingDate = null;
        // The sorting date is captured only for wall messages; parseStep restores it when the
        // server changes the id.
        if (metaObject instanceof IWallMessage) {
            IWallMessage wallMessage = (IWallMessage) metaObject;
            originalSortingDate = wallMessage.getSortingDate();

        }
        return new BestMomentEnqueuedOperation(getClientModifIdKey(), entryBestMomented, metaId, setBestMoment, loggedAccountId, originalSortingDate,familyScope);
    }

    @Override
    public String toString() {
        return "BestMomentOperation{" + //
                ", setBestMoment=" + setBestMoment + //
                ", targetKey=" + targetKey + //
                ", loggedAccountId=" + loggedAccountId + //
                '}';
    }

    /**
     * The write value counterpart
     */
    private static class BestMomentEnqueuedOperation extends
            ACacheWriteBackEnqueuedOperation<IHasMetaId, CacheResult2MutableWrapper<IHasMetaId>, NetworkCacheRunnableImpl> implements
            ICacheWriteBackEnqueuedOperation<IHasMetaId, CacheResult2MutableWrapper<IHasMetaId>, NetworkCacheRunnableImpl> {

        private final boolean setBestMoment;

        private final long loggedAccountId;

        /**
         * Null when the changed value was not an IWallMessage.
         */
        private final Date originalSortingDate;

        /**
         * Its key is where parseStep stores and publishes the server result.
         */
        private final CacheEntry<IHasMetaId> entryChanged;

        private final MetaId metaId;

        BestMomentEnqueuedOperation(ICacheKey clientModifIdKey, CacheEntry<IHasMetaId> entryChanged, MetaId metaId,
                boolean setBestMoment, long loggedAccountId, final Date originalSortingDate, MetaId familyScope) {
            super(clientModifIdKey, familyScope);
            this.setBestMoment = setBestMoment;
            this.loggedAccountId = loggedAccountId;
            this.originalSortingDate = originalSortingDate;
            this.entryChanged = entryChanged;
            this.metaId = metaId;
        }

        @Override
        public ICacheOperation<IHasMetaId, CacheResult2MutableWrapper<IHasMetaId>, NetworkCacheRunnableImpl> getServerOp(
                final ICache<NetworkCacheRunnableImpl> writeBackCacheTmp, final Map<ICacheKey, ICacheKey> migratedKeys) {

            // Takes the value of the first migrated-key entry, which must exist, as the
            // server-side key of the object.
            ICacheKey dependentKey = migratedKeys.entrySet().iterator().next().getValue();
            // The key's id is parsed without occurrence, and the next line rebuilds it with the
            // meta content of the original metaId.
            MetaId metaIdConvertedWithoutOccurrence = MetaId.parse(dependentKey.getIdAsString(), false); // we know it's a cache key so we can parse it
            final MetaId metaIdConverted = new MetaId(metaIdConvertedWithoutOccurrence.getType(), metaIdConvertedWithoutOccurrence.getOwnerId(), metaIdConvertedWithoutOccurrence.getObjectId(), metaId.getMetaContent());
            return new AWriteBackPendingOperation<IHasMetaId, NetworkCacheRunnableImpl>(writeBackCacheTmp, dependentKey, null) {

                IListenableFuture<IHasMetaId> result;

                IListenableFuture<List<IWallMessage>> wallMessageResult;

                IListenableFuture<IHasMetaId> getResult;

                @Override
                public boolean prepareStep(NetworkCacheRunnableImpl request) {
                    IApiClientRequest requestTmp = request.getRequest();
                    requestTmp.setScope(familyScope);
                    Set<MoodEnum> moodSet = Collections.singleton(MoodEnum.STAR);
                    if (setBestMoment) {
                        this.result = requestTmp.getStub(IMetaApiFutured.class).setMood(metaIdConverted, moodSet, null, cacheKeyFactory.toClientOpId(BestMomentEnqueuedOperation.this.getClientModifIdKey()));
                    } else {
                        this.result = requestTmp.getStub(IMetaApiFutured.class).setMood(metaIdConverted, null, moodSet, cacheKeyFactory.toClientOpId(BestMomentEnqueuedOperation.this.getClientModifIdKey()));
                    }
                    // The cast assumes the pending key is a CacheKey; exactly one of
                    // wallMessageResult and getResult is set here.
                    if (((CacheKey) getKey()).getType() == CacheObjectType.WALL_MESSAGE) {
                        wallMessageResult = requestTmp.getStub(IWallMessageApiFutured.class).listbyids(Collections.singletonList(metaIdConverted),
                                false);
                    } else {
                        this.getResult = requestTmp.getStub(IMetaApiFutured.class).get(metaIdConvertedWithoutOccurrence);
                    }

                    return true;

                }

                @Override
                public void parseStep() throws ExecutionException {
                    // The object returned by setMood; its id is compared with the id parsed from
                    // the migrated key.
                    IHasMetaId onServer = result.getIfCompleted();

                    // id changed, let's update the references
                    if (!onServer.getMetaId().equals(metaIdConvertedWithoutOccurrence)) {
                        ICommentable commentable;
                        // Non-null only for WALL_MESSAGE keys; a null or empty list throws.
                        if (wallMessageResult != null) {
                            List<IWallMessage> result = wallMessageResult.getIfCompleted();
                            if (result == null || result.size() < 1) {
                                throw new RuntimeException("cannot find wall message");
                            }
                            commentable = (ICommentable) result.iterator().next();
                            if (commentable instanceof IWallMessage) {
                                // The saved date is set on onServer, not on the refetched message,
                                // so the entry stored below keeps its original position.
                                if (originalSortingDate != null) {
                                    ((IWallMessage) onServer).setSortingDate(originalSortingDate);
                                }
                            }
                        } else {
                            commentable = (ICommentable) getResult.getIfCompleted();
                            // For other types, every wall message is marked stale because their
                            // contents may reference the changed object.
                            cache.markAsStale(CacheObjectType.WALL_MESSAGE.toString(), true); // force a re-fetch of the wall messages
                        }
                        // update the cache for the object under its original key
                        impactCacheWhenCommentOperationIsFinished(commentable,getKey(),false, familyScope);

                    }
                    // The server copy replaces the pending entry under entryChanged's key. It is
                    // then wrapped in a new result and reported to the server key manager.
                    ICacheEntry<IHasMetaId> serverCacheEntry = impactCacheWhenCommentOperationIsFinished(onServer, entryChanged.getKey(),true, familyScope);
                    CacheResult2MutableWrapper<IHasMetaId> onServerResult = (CacheResult2MutableWrapper<IHasMetaId>) cache.newCacheResult(
                            entryChanged.getKey());
                    onServerResult.setWrapped(serverCacheEntry);
                    cache.getWriteBackServerKeyManager().onCacheResultSuccessful(entryChanged.getKey(), onServerResult);
                }

            };
        }

        @Override
        public void rollbackPendingOp(final ICacheKeyFactory cacheKeyFactory, final ICache<NetworkCacheRunnableImpl> writeBackCache,
                final Map<ICacheKey, ICacheKey> migratedKeys) {
            ICacheKey dependentKey = migratedKeys.entrySet().iterator().next().getValue();
            // A null key means there is nothing to restore.
            if (dependentKey == null) {
                return;
            }
            final IStorage storage = writeBackCache.getStorage();
            final CacheEntry<IHasMetaId> originalEntry = storage.get(cacheKeyFactory, dependentKey, null);
            // Applies the opposite flag with NO_OP state. If storage has no entry for the key,
            // changeBestMomentFlag returns null and nothing is written.
            BestMomentOperation.changeBestMomentFlag(originalEntry, cacheKeyFactory, dependentKey, storage, loggedAccountId, !setBestMoment, false);
        }

        @Override
        public ICacheKey getPendingCacheKey(final ICacheKeyFactory cacheKeyFactory,
                final ICache<NetworkCacheRunnableImpl> writeBackCache, final Map<ICacheKey, ICacheKey> migratedKeys) {
            // The same first migrated key that rollbackPendingOp uses.
            return migratedKeys.entrySet().iterator().next().getValue();
        }

        @Override
        public boolean isCallRollbackInCaseOfError() {
            return false;
        }

        @Override
        public String toString() {
            return "BestMomentEnqueuedOperation{" + //
                    "setBestMoment=" + setBestMoment + //
                    ", clientModifIdKey=" + clientModifIdKey + //
                    '}';
        }

        @Override
        public boolean isBroadcastRefreshToUi() {
            return true;
        }
    }
}
