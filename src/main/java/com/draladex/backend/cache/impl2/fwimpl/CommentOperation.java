/*
 * Adds a comment to a cached commentable item, either an event or a wall message, through the
 * write-back cache. The comment is first applied locally and marked pending, and is sent to the
 * server later. getDependentKeys and registerResolvedDependentKeys swap in the resolved target
 * key, and doPendingOp writes the comment into the stored entry. getEnqueuedOperation then passes
 * that entry to CommentEnqueueOperation, whose network step posts the comment, refreshes the
 * target and writes the server copies back into the cache. rollbackPendingOp removes the local
 * comment again by its id. An occurrence of a special-day event is first copied into a local
 * event, so the comment has a concrete event to sit on.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheEntryList;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.IStorage;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.dranero.fiz.api.common.CommentBean;
import com.dranero.fiz.api.common.CommentResultBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.ICommentable;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.IWallMessageApiFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;
import com.dranero.tools.recur.RecurToolFactory;

import java.io.Closeable;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

/**
 * Holds the state shared between the steps. targetKey can be replaced by
 * registerResolvedDependentKeys, and entryCommented is set only by a successful doPendingOp.
 * getEnqueuedOperation reads entryCommented, so nothing is sent unless doPendingOp has stored a
 * commented entry.
 */
public class CommentOperation extends
        ACacheWriteBackOperation<ICommentable, CacheResult2MutableWrapper<ICommentable>, NetworkCacheRunnableImpl>
        implements
        ICacheWriteBackOperation<ICommentable, CacheResult2MutableWrapper<ICommentable>, NetworkCacheRunnableImpl> {

    /**
     * when commenting an occurrence of a special-day event, a local event is created for that occurrence
     * so that the comment can be attached to it.
     */
    static <T, N extends Runnable & Closeable> CacheEntry<T> getAndCopyIfSpecialDayRequires(CacheKeyFactory cacheKeyFactoryReal,
            ICacheKey targetEntryKey, MetaId metaId, IStorage storage, ICache<N> writeBackCache,
            String familyScopeStr, Long loggedAccountId, ICacheKey clientModifIdKey) {
        // Returns null as soon as the target is not in storage, and doPendingOp then stops without
        // adding anything.
        CacheEntry<T> targetEntry = (CacheEntry<T>) storage.get(cacheKeyFactoryReal, targetEntryKey, null);
        if (targetEntry == null) {
            return null;
        }
        CacheEntry<IEvent> evtEntry = null;
        // The occurrence id keeps the type, owner and object id parsed from the target key but
        // takes the meta content of the commented metaId, so it addresses the exact occurrence
        // being commented.
        MetaId targetMetaId = MetaId.parse(targetEntryKey.getIdAsString(), false);
        MetaId realIdOccurrence = new MetaId(targetMetaId.getType(), targetMetaId.getOwnerId(), targetMetaId.getObjectId(),
                metaId.getMetaContent());
        T entryValue = targetEntry.getVal();
        // Only event values can take the copy path; wall messages and other values come back as
        // the stored entry.
        if (entryValue instanceof IEvent) {
            IEvent evt = (IEvent) entryValue;
            // prepare a comment and use it to comment
            EventInputBean preparedExternalReaction = RecurToolFactory.getSpecialDaysTool().prepareSpecialDaysComment(
                    evt.getEventType(),
                    realIdOccurrence,
                    evt,
                    TimeZone.getDefault());
            // When the special-days tool returns null, no copy is made and the original target
            // entry is returned unchanged.
            if (preparedExternalReaction != null) {
                // The copy gets the source event's calendar, so getEventListKey below picks the
                // list of that same calendar.
                preparedExternalReaction.setCalendarId(evt.getCalendarId());
                // The prepared input is wrapped with RecurrencyActionOptionEnum.OnlyOne, then with
                // the family scope and the real key factory, so it can run against the write-back
                // cache.
                EventToCreateOrUpdateItem comAdvancedMarker = new EventToCreateOrUpdateItem(
                        RecurrencyActionOptionEnum.OnlyOne,
                        preparedExternalReaction, null);
                EventToCreateOrUpdateInternalItem marker = new EventToCreateOrUpdateInternalItem(
                        comAdvancedMarker,
                        familyScopeStr,
                        cacheKeyFactoryReal,
                        true);
                // get the origin eventList, to put our new marker in it
                ICacheKey eventListKey = EventCreateOrUpdateOperation.Companion.getEventListKey(familyScopeStr, marker.getCalendarId());
                // get the eventsList as pending as we want to work on it.
                ICacheEntryList eventListEntry = writeBackCache.getListByKey(eventListKey);
                // The color list is read from the family's singleton COLOR list; when that list is
                // absent, an empty list is passed rather than null.
                ICacheEntryList colorEntrys = writeBackCache.getListByKey(CacheKey.newSingletonList(familyScopeStr, CacheObjectType.COLOR));
                List colorList = colorEntrys == null ? Collections.emptyList() : (List) colorEntrys.getVal();
                // A calendar with no cached event list gets an empty list under the same key, so
                // execute always receives a list to insert the new event into.
                if (eventListEntry == null) {
                    eventListEntry = CacheEntryList.emptyList(eventListKey);
                }
                // execute gets the same client-modif key that this operation uses for the comment,
                // so the created event and the comment share that key.
                evtEntry = (CacheEntry<IEvent>) marker.execute(
                        loggedAccountId,
                        clientModifIdKey,
                        writeBackCache,
                        cacheKeyFactoryReal,
                        eventListKey,
                        eventListEntry,
                        colorList,
                        true);
                // The created event replaces the target, so the comment is attached to the local
                // copy instead of the recurring source event.
                targetEntry = (CacheEntry<T>) evtEntry;
            }
        }
        return targetEntry;
    }

    /**
     * Comment text, sent unchanged both to the local CommentBean and to the server call.
     */
    private final String comment;

    private final Long loggedAccountId;

    // output
    private CacheResult2MutableWrapper<ICommentable> result;

    /**
     * Not final: registerResolvedDependentKeys overwrites it with the resolved key before the
     * pending step reads it.
     */
    private ICacheKey targetKey;

    private final String familyScopeStr;

    /**
     * Set to the same factory instance as cacheKeyFactory in the constructor.
     */
    private final CacheKeyFactory cacheKeyFactoryReal;

    private final CacheKeyFactory cacheKeyFactory;

    /**
     * Null until doPendingOp stores the commented entry; stays null when the target is missing.
     */
    private CacheEntry<ICommentable> entryCommented;

    /**
     * Its meta content selects the occurrence to comment; its type picks the client-modif key kind
     * in the constructor.
     */
    private final MetaId metaId;

    public CommentOperation(CacheKeyFactory cacheKeyFactory, ICacheKey targetKey, MetaId metaId, String comment,
            Long loggedAccountId, String familyId) {
        // The parent receives the same factory and family id that are also kept here as fields.
        super(cacheKeyFactory, familyId);
        this.metaId = metaId;
        this.familyScopeStr = familyId;
        this.cacheKeyFactoryReal = cacheKeyFactory;
        this.cacheKeyFactory = cacheKeyFactory;
        this.targetKey = targetKey;
        if (metaId.getType() == MetaIdTypeEnum.event) {
            // The key type follows the target kind: events get an EVENT client-modif key and
            // everything else a WALL_MESSAGE key. The key supplies both the comment id and the
            // client op id. An event key is in the target's calendar list, as the key of a
            // special day's occurrence copy (which reuses it) is read back by an edit.
            clientModifIdKey = cacheKeyFactory.newClientModifIdKey(familyId, CacheObjectType.EVENT, MetaIdTypeEnum.event, targetKey.getParentListIdAsString());
        }
        else {
            clientModifIdKey = cacheKeyFactory.newClientModifIdKey(familyId, CacheObjectType.WALL_MESSAGE, MetaIdTypeEnum.wall, null);
        }
        this.comment = comment;
        this.loggedAccountId = loggedAccountId;
    }

    @Override
    public CacheResult2MutableWrapper<ICommentable> getResult() {
        // Created lazily from the write-back cache on the first call and reused afterwards. It is
        // keyed by whatever targetKey holds at that moment.
        if (result == null) {
            result = writeBackCache.newCacheResult(targetKey);
        }
        return result;
    }

    @Override
    public List<ICacheKey> getDependentKeys() {
        // Exactly one dependent key, the target, so registerResolvedDependentKeys reads back only
        // the first element.
        return Collections.singletonList(this.targetKey);
    }

    /**
     * Expects a non-empty list; an empty one makes next() throw NoSuchElementException.
     */
    @Override
    public void registerResolvedDependentKeys(final List<ICacheKey> keys) {
        // input keys are original keys
        targetKey = keys.iterator().next();
    }

    @Override
    public void doPendingOp() {
        // getClientModifIdKey() is passed through, so a special-day copy created here is keyed by
        // the same key that yields the comment id on the next line.
        CacheEntry<ICommentable> targetCE = getAndCopyIfSpecialDayRequires(cacheKeyFactoryReal, targetKey, metaId, storage, writeBackCache, familyScopeStr, loggedAccountId, getClientModifIdKey());
        // The comment id is derived from the client-modif key. rollbackPendingOp derives it the
        // same way to find and remove this comment.
        MetaId commentId = cacheKeyFactory.getMetaIdFromClientModifIdKey(clientModifIdKey);
        ICommentable targetEntry = targetCE == null ? null : targetCE.getVal();
        if (targetEntry == null) {
            return; // message may have disappeared
        }
        // The bean records author, current time, derived id, text and a client op id. The server
        // call in CommentEnqueueOperation sends the same client op id.
        CommentBean comment = new CommentBean();
        comment.setAccountId(loggedAccountId);
        comment.setCreationDate(new Date());
        comment.setMetaId(commentId);
        comment.setText(this.comment);
        comment.setClientOpId(cacheKeyFactory.toClientOpId(getClientModifIdKey()));
        ((Set) targetEntry.getComments()).add(comment);
        // The same value object, now holding the new comment, is rewrapped with the original key,
        // fetch date, size and extra info, but flagged PENDING_UPDATE and PENDING.
        entryCommented = new CacheEntry<>(targetEntry, targetCE.getKey(), targetCE.getFetchDate(), targetCE.getSize(), targetCE.getExtraInfo(),
                WriteBackCacheStateEnum.PENDING_UPDATE, WriteBackCacheStatusEnum.PENDING);
        storage.put(cacheKeyFactory, entryCommented, null, true);
        // Writes to the result field directly rather than through getResult().
        result.setWrapped(entryCommented);
    }

    @Override
    public ICacheWriteBackEnqueuedOperation<ICommentable, CacheResult2MutableWrapper<ICommentable>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
        // Null when doPendingOp returned early because the target was gone, or has not run yet.
        if (entryCommented == null) {
            return null; // the target disappeared: nothing to send
        }
        // Hands over the locally commented entry and the client-modif key, so the server step and
        // the rollback work on the same comment id.
        return (new CommentEnqueueOperation(getClientModifIdKey(), entryCommented, this.metaId, this.comment, this.loggedAccountId, familyScope));
    }

    @Override
    public String toString() {
        // Leaves out metaId and the family scope.
        return "CommentOperation{" +
                "result=" + result +
                ", comment='" + comment + '\'' +
                ", targetKey=" + targetKey +
                ", loggedAccountId=" + loggedAccountId +
                '}';
    }

    /**
     * Server-side half of the comment. It builds the network operation and undoes the local
     * comment on failure. loggedAccountId is a primitive long here, so a null Long passed by
     * getEnqueuedOperation would fail on unboxing.
     */
    public static class CommentEnqueueOperation
            extends ACacheWriteBackEnqueuedOperation<ICommentable, CacheResult2MutableWrapper<ICommentable>, NetworkCacheRunnableImpl>
            implements ICacheWriteBackEnqueuedOperation<ICommentable, CacheResult2MutableWrapper<ICommentable>, NetworkCacheRunnableImpl> {

        private final CacheEntry<ICommentable> entryCommented;

        private final String comment;

        private final long loggedAccountId;

        private final MetaId metaId;

        public CommentEnqueueOperation(ICacheKey clientModifIdKey, CacheEntry<ICommentable> entryCommented, MetaId metaId,
                final String comment, final long loggedAccountId, MetaId familyScope) {
            super(clientModifIdKey, familyScope);
            this.entryCommented = entryCommented;
            this.comment = comment;
            this.loggedAccountId = loggedAccountId;
            this.metaId = metaId;
        }

        @Override
        public ICacheOperation<ICommentable, CacheResult2MutableWrapper<ICommentable>, NetworkCacheRunnableImpl> getServerOp(ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> dependentKeys) {
            // The target key is the value of the first map entry; the map is expected to hold
            // exactly one, mirroring getDependentKeys.
            ICacheKey originalKey = dependentKeys.entrySet().iterator().next().getValue();
            // The same occurrence-id derivation as in getAndCopyIfSpecialDayRequires, but applied
            // to the key received here.
            final MetaId targetMetaId = MetaId.parse(originalKey.getIdAsString(), false);
            final MetaId realIdOccurrence = new MetaId(targetMetaId.getType(), targetMetaId.getOwnerId(), targetMetaId.getObjectId(),
                    metaId.getMetaContent());

            return new AWriteBackPendingOperation<ICommentable, NetworkCacheRunnableImpl>(cache, originalKey, /* futuredAccessor */null) {

                // Only one of getResult and wallMessageResult is set in prepareStep, chosen by the
                // key type; parseStep branches on which one is non-null.
                IListenableFuture<IHasMetaId> getResult;

                IListenableFuture<CommentResultBean<? extends IHasMetaId>> result;

                IListenableFuture<List<IWallMessage>> wallMessageResult;

                @Override
                public boolean prepareStep(NetworkCacheRunnableImpl networkAccessRequest) {
                    IApiClientRequest req = networkAccessRequest.getRequest();
                    // The family scope is set on the request before any stub is taken, so every
                    // call below runs in that scope.
                    req.setScope(CommentEnqueueOperation.this.familyScope);

                    // Posts the comment on the occurrence id, with the client op id that the local
                    // CommentBean already carries.
                    result = req.getStub(IMetaApiFutured.class).addComment(realIdOccurrence, CommentEnqueueOperation.this.comment, null,
                            cacheKeyFactory.toClientOpId(CommentEnqueueOperation.this.getClientModifIdKey()));

                    // Wall messages are refreshed with listbyids on the single target id; any
                    // other target is fetched again by its id through the generic meta API.
                    if (((CacheKey) getKey()).getType() == CacheObjectType.WALL_MESSAGE) { // for message I want to refresh only
                                                                                           // comments list
                        wallMessageResult = req.getStub(IWallMessageApiFutured.class).listbyids(
                                Collections.singletonList(targetMetaId), false);
                    }
                    else {
                        getResult = req.getStub(IMetaApiFutured.class).get(targetMetaId);
                    }
                    // Always reports the step as prepared.
                    return true;
                }

                @Override
                public void parseStep() throws ExecutionException {
                    // Assumes every future has completed; the object returned by addComment is
                    // treated as the commentable that now holds the comment.
                    ICommentable commentableResult = (ICommentable) result.getIfCompleted().getObject();

                    // update real id in tmp cache entries
                    ICacheEntry<ICommentable> resultCEByRealId = null;
                    // The check is against both the target id and the occurrence id, so a comment
                    // on the original target or the named occurrence does not count as a new
                    // object.
                    if (!commentableResult.getMetaId().equals(targetMetaId) && !commentableResult.getMetaId().equals(realIdOccurrence)) {
                        // we have a new id, meaning that a reference to the old object should exist somewhere in the cache
                        resultCEByRealId = impactCacheWhenCommentOperationIsFinished(commentableResult,
                                CommentEnqueueOperation.this.entryCommented.getKey(),
                                false,
                                CommentEnqueueOperation.this.familyScope);
                    }

                    // notify and mark in cache the returned entry
                    ICommentable fetchedEntryVal;
                    // Wall-message path: an empty or missing list throws, so a wall message that
                    // is gone fails the operation.
                    if (wallMessageResult != null) {
                        final List<IWallMessage> messages = wallMessageResult.getIfCompleted();
                        if (messages == null || messages.size() < 1) {
                            throw new RuntimeException("cannot find wall message");
                        }
                        fetchedEntryVal = (ICommentable) messages.iterator().next();
                    }
                    else {
                        // Event path: besides taking the fetched item, every cached WALL_MESSAGE
                        // entry is marked stale.
                        fetchedEntryVal = (ICommentable) getResult.getIfCompleted();
                        this.cache.markAsStale(CacheObjectType.WALL_MESSAGE.toString(), true);
                    }
                    // The refreshed target is written back under the original key, with the flag
                    // set to true, unlike the new-id call above.
                    ICacheEntry<ICommentable> fetchedEntry = impactCacheWhenCommentOperationIsFinished(fetchedEntryVal,
                            getKey(),
                            true,
                            CommentEnqueueOperation.this.familyScope);

                    // announce future
                    if (resultCEByRealId == null) {
                        // Without a new-id entry, the refreshed target is the one that gets
                        // announced.
                        resultCEByRealId = fetchedEntry;
                    }

                    // The announced result is keyed by the locally commented entry's key. That can
                    // be a special-day copy's key rather than the original target.
                    CacheResult2MutableWrapper<ICommentable> futDone = this.cache.newCacheResult(CommentEnqueueOperation.this.entryCommented.getKey());
                    futDone.setWrapped(resultCEByRealId);
                    this.cache.getWriteBackServerKeyManager().onCacheResultSuccessful((ICacheKey) CommentEnqueueOperation.this.entryCommented.getKey(),
                            futDone);
                }
            };
        }

        @Override
        public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache,
                Map<ICacheKey, ICacheKey> dependentKeys) {
            // Undoes doPendingOp on the entry at the original key: it removes the comment found by
            // id and clears the pending flags.
            IStorage storage = cache.getStorage();
            // remove the added comment
            ICacheKey originalKey = dependentKeys.entrySet().iterator().next().getValue();
            // A null original key or an absent entry leaves storage untouched.
            if (originalKey != null) { // can happen if message have disappeared
                @SuppressWarnings("unchecked")
                final CacheEntry<ICommentable> cacheEntryMsg = storage.get(cacheKeyFactory, originalKey, null);
                if (cacheEntryMsg != null) {
                    // Rebuilds the comment id from clientModifIdKey exactly as doPendingOp did
                    // when it created the comment.
                    MetaId commentId = ((CacheKeyFactory) cacheKeyFactory).getMetaIdFromClientModifIdKey(clientModifIdKey);
                    ICommentable targetEntry = cacheEntryMsg.getVal();
                    Iterator<? extends IComment> it = targetEntry.getComments().iterator();
                    while (it.hasNext()) {
                        IComment comment = it.next();
                        // Only the first comment with a matching id is removed; break stops the
                        // loop at once, which also avoids iterating after the removal.
                        if (comment.getCommentId().equals(commentId)) {
                            it.remove();
                            break;
                        }
                    }
                    // The entry is stored back with NO_OP state and status even when no matching
                    // comment was found, so the pending marks are cleared either way.
                    storage.put(cacheKeyFactory,
                            new CacheEntry<ICommentable>(targetEntry, originalKey,
                                    cacheEntryMsg.getFetchDate(), cacheEntryMsg.getSize(), cacheEntryMsg.getExtraInfo(),
                                    WriteBackCacheStateEnum.NO_OP,
                                    WriteBackCacheStatusEnum.NO_OP),
                            null, true);
                }
            }
        }

        @Override
        public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache,
                Map<ICacheKey, ICacheKey> dependentKeys) {
            // The pending key is the same original target key that getServerOp and
            // rollbackPendingOp read from the map.
            return dependentKeys.entrySet().iterator().next().getValue();
        }

        @Override
        public String toString() {
            return "CommentEnqueueOperation{" +
                    "clientModifIdKey=" + clientModifIdKey +
                    ", comment='" + comment + '\'' +
                    ", loggedAccountId=" + loggedAccountId +
                    '}';
        }

        @Override
        public boolean isBroadcastRefreshToUi() {
            // Always returns true.
            return (true);
        }

        @Override
        public boolean isCallRollbackInCaseOfError() {
            // Always returns true; rollbackPendingOp above holds the undo work that goes with it.
            return (true);
        }
    }
}
