package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.IMParticipantBean;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.IIMThread;
import com.dranero.fiz.api.im.ParticipantStatusEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Creates an IM thread with the given profiles and the logged one. A pending thread is put at once
 * in the thread list under the client key (the id returned to the caller, so messages can be sent
 * to it before the server answers); the server call (newThread) then moves it to the server id.
 */
public class CreateIMThreadOperation
        extends ACacheWriteBackOperation<IMThreadBean, CacheResult2MutableWrapper<IMThreadBean>, NetworkCacheRunnableImpl>
        implements ICacheWriteBackOperation<IMThreadBean, CacheResult2MutableWrapper<IMThreadBean>, NetworkCacheRunnableImpl> {

    private final List<IProfile> profiles;

    private final IProfile profileLogged;

    private final CacheKeyFactory cacheKeyFactoryReal;

    private CacheResult2MutableWrapper<IMThreadBean> result;

    public CreateIMThreadOperation(CacheKeyFactory cacheKeyFactory, ICacheKey threadKey, List<IProfile> profiles, IProfile profileLogged, String familyScopeStr) {
        super(cacheKeyFactory, familyScopeStr);
        this.cacheKeyFactoryReal = cacheKeyFactory;
        this.clientModifIdKey = threadKey;
        this.profiles = profiles;
        this.profileLogged = profileLogged;
    }

    @Override
    public List<ICacheKey> getDependentKeys() {
        return Collections.emptyList();
    }

    @Override
    public void registerResolvedDependentKeys(List<ICacheKey> resolvedDependentKeys) {
    }

    @Override
    public CacheResult2MutableWrapper<IMThreadBean> getResult() {
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey);
        }
        return result;
    }

    @Override
    public void doPendingOp() {
        IMThreadBean thread = new IMThreadBean();
        thread.setMetaId(cacheKeyFactoryReal.getMetaIdFromClientModifIdKey(clientModifIdKey));
        Date now = new Date();
        thread.setCreationDate(now);
        thread.setLastMessageDate(now);
        thread.setMessageCount(0);
        List<IMParticipantBean> participants = new ArrayList<>();
        participants.add(newParticipant(profileLogged, ParticipantStatusEnum.CREATOR, true));
        for (IProfile profile : profiles) {
            participants.add(newParticipant(profile, ParticipantStatusEnum.NORMAL, false));
        }
        thread.setParticipants(participants);

        CacheEntry<IMThreadBean> entry = new CacheEntry<>(thread, clientModifIdKey, now.getTime(), null, WriteBackCacheStateEnum.PENDING_CREATE,
                WriteBackCacheStatusEnum.PENDING);
        result.setWrapped(writeBackCache.updateByEntry(entry, MarkAsReadOperation.getThreadListKey(), null));
    }

    private static IMParticipantBean newParticipant(IProfile profile, ParticipantStatusEnum status, boolean logged) {
        IMParticipantBean participant = new IMParticipantBean();
        participant.setAccountId(profile.getAccountId());
        participant.setAccountFirstname(profile.getFirstName());
        participant.setAccountMedias(profile.getMedias());
        participant.setAccountPictureDefault(!Boolean.FALSE.equals(profile.isPictureDefault()));
        participant.setColor(profile.getColor());
        participant.setParticipantStatus(status);
        participant.setIsLogguedAccount(logged);
        return participant;
    }

    @Override
    public ICacheWriteBackEnqueuedOperation<IMThreadBean, CacheResult2MutableWrapper<IMThreadBean>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
        Long[] participantIds = new Long[profiles.size()];
        for (int i = 0; i < profiles.size(); i++) {
            participantIds[i] = profiles.get(i).getAccountId();
        }
        return new CreateIMThreadEnqueuedOperation(getClientModifIdKey(), participantIds, familyScope);
    }

    static class CreateIMThreadEnqueuedOperation
            extends ACacheWriteBackEnqueuedOperation<IMThreadBean, CacheResult2MutableWrapper<IMThreadBean>, NetworkCacheRunnableImpl>
            implements ICacheWriteBackEnqueuedOperation<IMThreadBean, CacheResult2MutableWrapper<IMThreadBean>, NetworkCacheRunnableImpl> {

        private final Long[] participantIds;

        CreateIMThreadEnqueuedOperation(ICacheKey clientModifIdKey, Long[] participantIds, MetaId familyScope) {
            super(clientModifIdKey, familyScope);
            this.participantIds = participantIds;
        }

        @Override
        public ICacheOperation<IMThreadBean, CacheResult2MutableWrapper<IMThreadBean>, NetworkCacheRunnableImpl> getServerOp(
                final ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            return new AWriteBackPendingOperation<IMThreadBean, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
                private IListenableFuture<IIMThread> result;

                @Override
                public boolean prepareStep(NetworkCacheRunnableImpl networkAccessRequest) {
                    IApiClientRequest request = networkAccessRequest.getRequest();
                    // IM threads are not scoped to a family.
                    request.setScope(null);
                    result = request.getStub(IIMApiFutured.class).newThread(participantIds, cacheKeyFactory.toClientOpId(clientModifIdKey));
                    return true;
                }

                @Override
                public void parseStep() throws ExecutionException {
                    IMThreadBean thread = (IMThreadBean) result.getIfCompleted();
                    ICacheKey serverKey = CacheKey.newInList(null, CacheObjectType.IM_THREAD, thread.getMetaId().toString(), null);
                    impactCacheWhenCreateOperationIsFinished(thread, serverKey, MarkAsReadOperation.getThreadListKey());
                }
            };
        }

        @Override
        public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            cache.deleteByKey(clientModifIdKey);
        }

        @Override
        public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            return clientModifIdKey;
        }

        @Override
        public boolean isBroadcastRefreshToUi() {
            return true;
        }
    }
}
