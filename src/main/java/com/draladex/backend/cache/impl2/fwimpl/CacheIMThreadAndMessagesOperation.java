package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.IIMMessageComparator;
import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.cache.IMThreadsAndMessages;
import com.draladex.backend.cache.impl2.CacheControlBean;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.ACacheOperation;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.SimplePaginatedCollection;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.im.IIMThread;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * The IM threads of the logged account (not family related) with the messages of each thread. The
 * threads are kept in the singleton IM_THREAD list, the messages of a thread in the IM_MESSAGE list
 * of the thread id (the list extra is the next page id, read by getIMMoreMessages). Over the network
 * it takes two rounds: the thread list, then the first messages page of every thread.
 */
class CacheIMThreadAndMessagesOperation extends ACacheOperation<IMThreadsAndMessages, CacheResult2MutableWrapper<IMThreadsAndMessages>, NetworkCacheRunnableImpl> {

    private CacheResult2MutableWrapper<IMThreadsAndMessages> result = null;

    private IListenableFuture<List<? extends IIMThread>> threadsFuture = null;

    private MetaId[] threadIds = null;

    private IListenableFuture<List<SimplePaginatedCollection<? extends IIMMessage>>> messagesFuture = null;

    public CacheIMThreadAndMessagesOperation(CacheControl cacheControl) {
        super(CacheKey.newSingletonListAnyFamilies(CacheObjectType.IM_THREAD), new CacheControlBean<>(cacheControl, null));
    }

    @Override
    public Class<CacheIMThreadAndMessagesOperation> getCacheType() {
        return CacheIMThreadAndMessagesOperation.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public CacheResult2MutableWrapper<IMThreadsAndMessages> getResult() {
        if (result == null) {
            result = (CacheResult2MutableWrapper<IMThreadsAndMessages>) cache.newCacheResult(getKey());
        }
        return result;
    }

    @Override
    public boolean cacheStep() {
        if (getCacheControlBean().getCacheControl() == CacheControl.INVALIDATE) {
            storage.markAsStale(getKey().getCacheUnitIdAsString(), false);
            return true;
        }
        if (!readFromStorage()) {
            return false;
        }
        return computeCacheHitFromCacheControl();
    }

    /**
     * Builds the result from the cached thread list and message lists.
     *
     * @return false when no thread list is cached
     */
    @SuppressWarnings("unchecked")
    private boolean readFromStorage() {
        CacheEntryList<Object, IMThreadBean, ?> threadList = storage.getList(cacheKeyFactory, getKey(), null);
        if (threadList == null) {
            return false;
        }
        List<IMThreadBean> threads = new ArrayList<>();
        Map<MetaId, List<CacheEntry<IMMessageBean>>> messagesByThread = new HashMap<>();
        // a thread whose messages were never fetched whole (a new one) makes the result stale, so the network loads them
        long fetchDate = threadList.getFetchDate();
        for (CacheEntry<IMThreadBean> threadEntry : threadList.getList()) {
            IMThreadBean thread = threadEntry.getVal();
            threads.add(thread);
            CacheEntryList<Object, IMMessageBean, ?> messages = storage.getList(cacheKeyFactory, getMessageListKey(thread.getMetaId()),
                    (java.util.Comparator) new IIMMessageComparator());
            if (messages != null) {
                messagesByThread.put(thread.getMetaId(), messages.getList());
            } else {
                fetchDate = 0;
            }
        }
        result.setWrapped(new CacheEntry<>(new IMThreadsAndMessages(threads, messagesByThread), getKey(), fetchDate,
                threadList.getExtraInfo(), threadList.getWriteBackState(), threadList.getWriteBackStatus()));
        return true;
    }

    private static ICacheKey getMessageListKey(MetaId threadId) {
        return CacheKey.newList(null, CacheObjectType.IM_MESSAGE, threadId.toString());
    }

    @Override
    public boolean prepareStep(NetworkCacheRunnableImpl networkAccessRequest) {
        IApiClientRequest request = networkAccessRequest.getRequest();
        // IM threads are not scoped to a family.
        request.setScope(null);
        IIMApiFutured stub = request.getStub(IIMApiFutured.class);
        if (threadsFuture == null) {
            if (!isNetworkRequiredByCacheControl()) {
                return false;
            }
            threadsFuture = stub.threadlist(null, null);
            return true;
        }
        // second round: the messages of the threads received
        messagesFuture = stub.messagelistgroup(threadIds, null);
        return true;
    }

    @Override
    public boolean isExtraPrepareRequired() throws ExecutionException {
        if (threadsFuture == null || messagesFuture != null) {
            return false;
        }
        List<? extends IIMThread> threads = threadsFuture.getIfCompleted();
        if (threads == null || threads.isEmpty()) {
            return false;
        }
        threadIds = new MetaId[threads.size()];
        for (int i = 0; i < threads.size(); i++) {
            threadIds[i] = threads.get(i).getMetaId();
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void parseStep() throws ExecutionException {
        if (threadsFuture == null) {
            return;
        }
        List<? extends IIMThread> threads = threadsFuture.getIfCompleted();
        if (threads == null) {
            return;
        }
        long now = System.currentTimeMillis();
        List<CacheEntry<IMThreadBean>> threadEntries = new ArrayList<>();
        for (IIMThread thread : threads) {
            ICacheKey threadKey = CacheKey.newInList(null, CacheObjectType.IM_THREAD, thread.getMetaId().toString(), null);
            threadEntries.add(new CacheEntry<>((IMThreadBean) thread, threadKey, now, null, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP));
        }
        storage.removeList(cacheKeyFactory, getKey());
        storage.putAll(cacheKeyFactory, new CacheEntryList<IMThreadBean, IMThreadBean, List<IMThreadBean>>(getKey(), threadEntries, now, null, true, null, 0L,
                WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP));

        if (messagesFuture != null) {
            List<SimplePaginatedCollection<? extends IIMMessage>> pages = messagesFuture.getIfCompleted();
            // one page per thread, in the order of the thread ids asked
            for (int i = 0; pages != null && i < pages.size() && i < threadIds.length; i++) {
                SimplePaginatedCollection<? extends IIMMessage> page = pages.get(i);
                String threadId = threadIds[i].toString();
                List<CacheEntry<IIMMessage>> messageEntries = new ArrayList<>();
                if (page != null && page.getDatas() != null) {
                    for (IIMMessage message : page.getDatas()) {
                        ICacheKey messageKey = CacheKey.newInList(null, CacheObjectType.IM_MESSAGE, message.getMetaId().toString(), threadId);
                        messageEntries.add(new CacheEntry<>(message, messageKey, now, null, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP));
                    }
                }
                ICacheKey messageListKey = getMessageListKey(threadIds[i]);
                storage.removeList(cacheKeyFactory, messageListKey);
                storage.putAll(cacheKeyFactory, new CacheEntryList<IIMMessage, IIMMessage, List<IIMMessage>>(messageListKey, messageEntries, now,
                        new IIMMessageComparator(), true, page == null ? null : page.getNextPageId(), 0L, WriteBackCacheStateEnum.NO_OP,
                        WriteBackCacheStatusEnum.NO_OP));
            }
        }
        readFromStorage();
    }
}
