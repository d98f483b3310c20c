/*
 * Sends an instant message through the write-back cache: the outer operation shows the message
 * locally at once, and its nested enqueued operation later performs the network send. The
 * constructor reserves a client-modif id for the message and optionally wraps a media. The cache
 * then asks for the thread as a dependent key and hands back its resolved form through
 * registerResolvedDependentKeys. It then runs doPendingOp, which writes a PENDING_CREATE message
 * into the thread's message list in storage and bumps the thread's sorting date.
 * getEnqueuedOperation passes the text, key, scope and media to SendIMMessageEnqueueOperation,
 * whose server step calls the IM send API and stores the server's message, and whose rollback
 * deletes the pending entry.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.IIMMessageComparator;
import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.IStorage;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.IIMMessage;
import com.draladex.backend.cache.IMThreadBean;
import com.dranero.fiz.api.im.IMMessageTypeEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.zip.DataFormatException;

public class SendIMMessageOperation
        extends ACacheWriteBackOperation<IIMMessage, CacheResult2MutableWrapper<IIMMessage>, NetworkCacheRunnableImpl>
        implements ICacheWriteBackOperation<IIMMessage, CacheResult2MutableWrapper<IIMMessage>, NetworkCacheRunnableImpl> {

    /**
     * Thread key as returned by dependent-key resolution; doPendingOp updates the thread entry
     * under this key, so registerResolvedDependentKeys must run before doPendingOp.
     */
    private ICacheKey resolvedThreadKey;


    /**
     * Starts as the id given by the caller and is replaced by the id parsed from the resolved
     * thread key, so the pending message and its list key use the resolved thread.
     */
    private MetaId threadId;

    private final String message;

    /**
     * Null when no media was given or when wrapping it threw DataFormatException; the same object
     * is handed to the enqueued operation, which sends it and cleans it up.
     */
    private WriteBackMedia media;

    /**
     * Used as the sender id of the pending message and of its media bean.
     */
    private final Long loggedAccountId;


    /**
     * Typed as the concrete factory so getMetaIdFromClientModifIdKey can turn the client-modif key
     * back into the message's MetaId.
     */
    protected CacheKeyFactory cacheKeyFactory;


    public SendIMMessageOperation(CacheKeyFactory cacheKeyFactory, MetaId threadId, String message, Long loggedAccountId, Media media,
            String scope) {
        super(cacheKeyFactory, scope);
        this.cacheKeyFactory = cacheKeyFactory;
        // The message and its media each get their own client-modif key in the same scope.
        // keyed without partition, as the pending entry (doPendingOp) and Cache.getWriteBackJob (cancel, retry) name it
        this.clientModifIdKey = CacheKey.newClientModifId(null, CacheObjectType.IM_MESSAGE, cacheKeyFactory.getMetaIdFromClientModifIdKey(
                cacheKeyFactory.newClientModifIdKey(scope, CacheObjectType.IM_MESSAGE, MetaIdTypeEnum.message, null)), null);
        this.threadId = threadId;
        this.message = message;
        this.loggedAccountId = loggedAccountId;

        // If media is null or cannot be wrapped, the field stays null and the message goes out
        // without media; a media that cannot be wrapped is logged.
        if (media != null) {
            CacheKey mediaCacheKey = cacheKeyFactory.newClientModifIdKey(scope, CacheObjectType.MEDIA, MetaIdTypeEnum.media, null);
            try {
                this.media = new WriteBackMedia.WriteBackMediaForMedia(mediaCacheKey, media);
            } catch (DataFormatException e) {
                Log.e(e, "Error reading media while sending");
                // Besides the log line, the exception is reported to Crashlytics, and construction
                // continues without media.
                CrashlyticsHelper.get().logException(e);
            }
        } else {
            this.media = null;
        }
    }

    /**
     * Created lazily by getResult from writeBackCache for the message's client-modif key;
     * doPendingOp writes the pending entry into this same object through the field.
     */
    private CacheResult2MutableWrapper<IIMMessage> result;

    /**
     * Returns the same wrapper on every call, so an entry set into it later is visible to whoever
     * obtained it earlier.
     */
    @Override
    public CacheResult2MutableWrapper<IIMMessage> getResult() {
        if (result == null) {
            result = writeBackCache.newCacheResult(this.clientModifIdKey);
        }
        return result;
    }


    @Override
    public List<ICacheKey> getDependentKeys() {
        // The thread is the only dependency, given as a client-modif key with no partition, so the
        // cache can supply its resolved key before doPendingOp runs.
        List<ICacheKey> dependentKeys = Collections
                .unmodifiableList(Collections.singletonList((ICacheKey) CacheKey.newClientModifId(null, CacheObjectType.IM_THREAD, threadId, null)));
        return dependentKeys;
    }

    @Override
    public void registerResolvedDependentKeys(List<ICacheKey> resolvedDependentKeys) {
        // Takes only the first resolved key, which matches the single thread key from
        // getDependentKeys; an empty list would make next() throw NoSuchElementException.
        this.resolvedThreadKey = resolvedDependentKeys.iterator().next();
        threadId = MetaId.parse(resolvedThreadKey.getIdAsString(), false);
    }


    @Override
    public void doPendingOp() {
        IMMessageBean imm = new IMMessageBean();
        // The message's MetaId is read back from the client-modif key reserved in the constructor,
        // so the pending entry and the enqueued send share one id.
        MetaId metaId = cacheKeyFactory.getMetaIdFromClientModifIdKey(clientModifIdKey);
        imm.setMetaId(metaId);
        imm.setText(message);
        imm.setFromId(loggedAccountId);
        imm.setThreadId(threadId);
        imm.setCreationDate(new Date());
        // Always created as a Text message; a media, if present, is attached as a one-element list
        // built with the same message id and sender.
        imm.setType(IMMessageTypeEnum.Text);
        if (media != null) {
            imm.setMedias(Collections.singletonList(media.getMediaBean(metaId, loggedAccountId)));
        }

        MetaId newMessageId = cacheKeyFactory.getMetaIdFromClientModifIdKey(clientModifIdKey);
        // The entry key carries the thread id as its parent, the same shape getPendingCacheKey
        // rebuilds for rollback.
        ICacheKey cacheKey = CacheKey.newClientModifId(null, CacheObjectType.IM_MESSAGE, newMessageId, threadId.toString());
        long now = System.currentTimeMillis();
        // Marked PENDING_CREATE with status PENDING and fetch date now, and keeps that state until
        // the enqueued operation or its rollback removes it.
        CacheEntry<IIMMessage> imMessageCacheEntry = new CacheEntry<>(imm, cacheKey, now, null, WriteBackCacheStateEnum.PENDING_CREATE,
                WriteBackCacheStatusEnum.PENDING);

        // do it in the storage, not in the memory cache
        ICacheKey key = CacheKey.newList(null, CacheObjectType.IM_MESSAGE, threadId.toString());
        Collection<CacheEntry<IIMMessage>> list = new ArrayList<>();
        list.add(imMessageCacheEntry);
        // The entry is wrapped in a one-element list keyed by the thread's message list and sorted
        // with IIMMessageComparator; the list itself is NO_OP, so only the message is pending.
        CacheEntryList<IIMMessage, IIMMessage, List<IIMMessage>> cacheEntryList = new CacheEntryList<>(key, list, now, new IIMMessageComparator(), true, null, 0L,
                WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP);
        storage.putAll(cacheKeyFactory, cacheEntryList);

        // The wrapper returned by getResult now holds the pending entry.
        result.setWrapped(imMessageCacheEntry);

        // Sets the thread's sorting date to now in the cache, so the thread's position reflects
        // the new message.
        writeBackCache.<IMThreadBean>updateCache(resolvedThreadKey, false, val -> {
            val.setSortingDate(new Date());
            return val;
        });
    }

    @Override
    public ICacheWriteBackEnqueuedOperation getEnqueuedOperation() {
        // The thread id is not passed on; getServerOp reads it again from the resolved dependent
        // keys, while the media object is shared so cleanup reaches it.
        return new SendIMMessageEnqueueOperation(getClientModifIdKey(), message, familyScope, media);
    }

    @Override
    public String toString() {
        return "SendIMMessageOperation{" + "threadId=" + threadId + ", message='" + message + '\'' + ", media=" + media + ", loggedAccountId="
                + loggedAccountId + '}';
    }

    /**
     * Holds only what the network call needs and rebuilds the thread and message keys from the
     * resolved dependency map each time it runs.
     */
    public static class SendIMMessageEnqueueOperation
            extends ACacheWriteBackEnqueuedOperation<IIMMessage, CacheResult2MutableWrapper<IIMMessage>, NetworkCacheRunnableImpl>
            implements ICacheWriteBackEnqueuedOperation<IIMMessage, CacheResult2MutableWrapper<IIMMessage>, NetworkCacheRunnableImpl> {

        private final String message;

        /**
         * Null when the message has no media; cleaned up after a successful send or after a
         * rollback that found the pending key.
         */
        private final WriteBackMedia media;


        public SendIMMessageEnqueueOperation(ICacheKey clientModifIdKey, String message, MetaId scope, WriteBackMedia media) {
            super(clientModifIdKey, scope);
            this.message = message;
            this.media = media;
        }

        @Override
        public ICacheOperation<IIMMessage, CacheResult2MutableWrapper<IIMMessage>, NetworkCacheRunnableImpl> getServerOp(
                ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            // Uses the value of the first map entry as the resolved thread key; the map must hold
            // at least one entry, otherwise next() throws.
            final MetaId threadId = MetaId.parse(resolvedDependentKeys.entrySet().iterator().next().getValue().getIdAsString(), false);
            // Same MetaId as the pending entry, because both derive it from the same client-modif
            // key.
            MetaId newMessageId = ((CacheKeyFactory) cache.getKeyFactory()).getMetaIdFromClientModifIdKey(clientModifIdKey);
            final ICacheKey sendCacheKey = CacheKey.newClientModifId(null, CacheObjectType.IM_MESSAGE, newMessageId, threadId.toString());
            return new AWriteBackPendingOperation<IIMMessage, NetworkCacheRunnableImpl>(cache, sendCacheKey, new IIMMessageComparator()) {
                // Future of the server's message, assigned in prepareStep and read in parseStep,
                // so prepareStep must run first.
                IListenableFuture<IIMMessage> result;

                @Override
                public boolean prepareStep(NetworkCacheRunnableImpl networkAccessRequest) {
                    IApiClientRequest request = networkAccessRequest.getRequest();
                    request.setScope(SendIMMessageEnqueueOperation.this.familyScope);
                    IIMApiFutured stub = request.getStub(IIMApiFutured.class);
                    // Sends as Text with the media's file or null, and passes a client operation
                    // id derived from sendCacheKey with the request.
                    result = stub.send(threadId, null, message, media == null ? null : media.getFizFileFromMedia(), IMMessageTypeEnum.Text, null,
                            cacheKeyFactory.toClientOpId(sendCacheKey));
                    return true;
                }

                @Override
                public void parseStep() throws ExecutionException {
                    // getIfCompleted's ExecutionException propagates out of parseStep before
                    // anything below runs, so the pending entry and the media stay as they are.
                    IIMMessage newMessageBean = result.getIfCompleted();
                    // remove the pending one from new thread
                    ICacheKey key = CacheKey.newInList(null, CacheObjectType.IM_MESSAGE,
                            SendIMMessageEnqueueOperation.this.clientModifIdKey.getIdAsString(), threadId.toString());
                    storage.remove(cacheKeyFactory, key, true);

                    // put in new thread
                    ICacheKey msgKey = CacheKey
                            .newInList(null, CacheObjectType.IM_MESSAGE, newMessageBean.getMetaId().toString(), threadId.toString());
                    // The server's message is stored under its server MetaId with NO_OP state and
                    // becomes the operation's result.
                    CacheEntry<IIMMessage> newEntry = new CacheEntry<>(newMessageBean, msgKey, System.currentTimeMillis(), null,
                            WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP);
                    getResult().setWrapped(newEntry);
                    // The comparator from the cache control bean is passed through a raw
                    // Comparator cast.
                    storage.put(cacheKeyFactory, newEntry, (java.util.Comparator) getCacheControlBean().getComparator());

                    // Media is cleaned up only after the server's copy has been stored.
                    if (media != null) {
                        media.cleanUp();
                    }
                }
            };
        }

        /**
         * Removes the pending message from storage; when no pending key can be built, nothing is
         * removed and the media is left alone.
         */
        @Override
        public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache,
                Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            IStorage storage = cache.getStorage();
            ICacheKey pendingCacheKey = getPendingCacheKey(cacheKeyFactory, cache, resolvedDependentKeys);
            if (pendingCacheKey != null) {
                storage.remove(cacheKeyFactory, pendingCacheKey, true);
                if (media != null) {
                    media.cleanUp();
                }
            }
        }

        @Override
        public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache,
                Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            MetaId pendingMessageId = ((CacheKeyFactory) cacheKeyFactory).getMetaIdFromClientModifIdKey(clientModifIdKey);
            // The key factory may yield no id for this client-modif key, in which case there is no
            // pending entry to name.
            if (pendingMessageId == null) {
                return null;
            }
            // A null resolved thread key also yields null, while an empty map makes next() throw.
            ICacheKey resolvedThreadCacheKey = resolvedDependentKeys.entrySet().iterator().next().getValue();
            if (resolvedThreadCacheKey == null) {
                return null;
            }
            MetaId threadId = MetaId.parse(resolvedThreadCacheKey.getIdAsString(), false);
            // Rebuilds the key shape doPendingOp used: the message id with the resolved thread id
            // as parent.
            return CacheKey.newClientModifId(null, CacheObjectType.IM_MESSAGE, pendingMessageId, threadId.toString());
        }

        @Override
        public String toString() {
            return "SendIMMessageEnqueueOperation{" + "clientModifIdKey=" + clientModifIdKey + ", message='" + message + '\'' + ", media=" + media
                    + '}';
        }

        @Override
        public boolean isBroadcastRefreshToUi() {
            // Answers true for broadcasting a UI refresh.
            return true;
        }

        @Override
        public boolean isCallRollbackInCaseOfError() {
            // Answers false to whether rollback should be called on error.
            return false;
        }
    }

}
