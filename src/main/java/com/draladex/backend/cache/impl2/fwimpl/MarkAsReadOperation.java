package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.im.IIMThread;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Marks an IM thread as read by the logged account: locally the last read date of its participant
 * is set to now, then the server is told (markasread) and its thread replaces the cached one.
 */
public class MarkAsReadOperation
        extends ACacheWriteBackOperation<IMThreadBean, CacheResult2MutableWrapper<IMThreadBean>, NetworkCacheRunnableImpl>
        implements ICacheWriteBackOperation<IMThreadBean, CacheResult2MutableWrapper<IMThreadBean>, NetworkCacheRunnableImpl> {

    private ICacheKey threadKey;

    private final Long loggedAccountId;

    private CacheResult2MutableWrapper<IMThreadBean> result;

    /**
     * Set when the thread is not cached: nothing to change, nothing to send.
     */
    private boolean cancelled = false;

    private Date lastReadDateOrig;

    public MarkAsReadOperation(CacheKeyFactory cacheKeyFactory, ICacheKey threadKey, Long loggedAccountId, String familyScopeStr) {
        super(cacheKeyFactory, familyScopeStr);
        this.threadKey = threadKey;
        this.loggedAccountId = loggedAccountId;
        this.clientModifIdKey = cacheKeyFactory.newClientModifIdKey(null, CacheObjectType.IM_THREAD, MetaIdTypeEnum.imThread, null);
    }

    static ICacheKey getThreadListKey() {
        return CacheKey.newSingletonListAnyFamilies(CacheObjectType.IM_THREAD);
    }

    @Override
    public List<ICacheKey> getDependentKeys() {
        return Collections.singletonList(threadKey);
    }

    @Override
    public void registerResolvedDependentKeys(List<ICacheKey> resolvedDependentKeys) {
        this.threadKey = resolvedDependentKeys.iterator().next();
    }

    @Override
    public CacheResult2MutableWrapper<IMThreadBean> getResult() {
        if (result == null) {
            result = writeBackCache.newCacheResult(threadKey);
        }
        return result;
    }

    @Override
    public void doPendingOp() {
        ICacheEntry<IMThreadBean> threadEntry = writeBackCache.getByKey(threadKey);
        if (threadEntry == null) {
            cancelled = true;
            return;
        }
        IIMParticipant participant = threadEntry.getVal().getParticipant(loggedAccountId);
        Date lastMessage = threadEntry.getVal().getLastMessageDate();
        if (participant != null && participant.getLastReadMessageDate() != null && (lastMessage == null || !participant.getLastReadMessageDate().before(lastMessage))) {
            // already read up to the last message: nothing to send (and no refresh that would mark it read again)
            cancelled = true;
            return;
        }
        if (participant != null) {
            lastReadDateOrig = participant.getLastReadMessageDate();
            participant.setLastReadMessageDate(new Date());
        }
        result.setWrapped(writeBackCache.updateByEntry(threadEntry, getThreadListKey(), true));
    }

    @Override
    public ICacheWriteBackEnqueuedOperation<IMThreadBean, CacheResult2MutableWrapper<IMThreadBean>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
        if (cancelled) {
            return null;
        }
        return new MarkAsReadEnqueuedOperation(getClientModifIdKey(), threadKey, loggedAccountId, lastReadDateOrig, familyScope);
    }

    static class MarkAsReadEnqueuedOperation
            extends ACacheWriteBackEnqueuedOperation<IMThreadBean, CacheResult2MutableWrapper<IMThreadBean>, NetworkCacheRunnableImpl>
            implements ICacheWriteBackEnqueuedOperation<IMThreadBean, CacheResult2MutableWrapper<IMThreadBean>, NetworkCacheRunnableImpl> {

        private final ICacheKey threadKey;

        private final Long loggedAccountId;

        private final Date lastReadDateOrig;

        MarkAsReadEnqueuedOperation(ICacheKey clientModifIdKey, ICacheKey threadKey, Long loggedAccountId, Date lastReadDateOrig, MetaId familyScope) {
            super(clientModifIdKey, familyScope);
            this.threadKey = threadKey;
            this.loggedAccountId = loggedAccountId;
            this.lastReadDateOrig = lastReadDateOrig;
        }

        @Override
        public ICacheOperation<IMThreadBean, CacheResult2MutableWrapper<IMThreadBean>, NetworkCacheRunnableImpl> getServerOp(
                final ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            final ICacheKey threadKeyServer = resolvedDependentKeys.get(threadKey);
            final MetaId threadId = MetaId.parse(threadKeyServer.getIdAsString(), false);
            return new AWriteBackPendingOperation<IMThreadBean, NetworkCacheRunnableImpl>(cache, threadKeyServer, null) {
                private IListenableFuture<IIMThread> result;

                @Override
                public boolean prepareStep(NetworkCacheRunnableImpl networkAccessRequest) {
                    IApiClientRequest request = networkAccessRequest.getRequest();
                    // IM threads are not scoped to a family.
                    request.setScope(null);
                    result = request.getStub(IIMApiFutured.class).markasread(threadId, cacheKeyFactory.toClientOpId(MarkAsReadEnqueuedOperation.this.clientModifIdKey));
                    return true;
                }

                @Override
                public void parseStep() throws ExecutionException {
                    impactCacheWhenUpdateOperationIsFinished((IMThreadBean) result.getIfCompleted(), getThreadListKey());
                }
            };
        }

        @Override
        public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            ICacheKey threadKeyResolved = resolvedDependentKeys.get(threadKey);
            if (threadKeyResolved == null) {
                return;
            }
            ICacheEntry<IMThreadBean> threadEntry = cache.getByKey(threadKeyResolved);
            if (threadEntry != null) {
                IIMParticipant participant = threadEntry.getVal().getParticipant(loggedAccountId);
                if (participant != null) {
                    participant.setLastReadMessageDate(lastReadDateOrig);
                }
                cache.updateByEntry(threadEntry, getThreadListKey(), false);
            }
        }

        @Override
        public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            return resolvedDependentKeys.get(threadKey);
        }

        @Override
        public boolean isBroadcastRefreshToUi() {
            return true;
        }
    }
}
