package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.cacheimpl.NetworkResult;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.media.IMediaAlbumApiFutured;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaListBean;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The media of the family album (all, or those of one account, or those with a mood), first page of
 * the given size. The answer replaces the cached list.
 */
class RetrieverMediaList extends ANetworkOperation<List<IMedia>, NetworkResult<? extends Collection<NetworkResult<IMedia>>>> {

    private final Long accountId;

    private final MoodEnum mood;

    private final Long number;

    private IListenableFuture<MediaListBean> futureResult = null;

    public RetrieverMediaList(CacheKey key, Long accountId, MoodEnum mood, Long number) {
        super(key);
        this.accountId = accountId;
        this.mood = mood;
        this.number = number;
    }

    @Override
    public boolean prepare(NetworkCacheRunnableImpl request, CacheResult<List<IMedia>> previouslyCachedValue) {
        IApiClientRequest apiClientRequest = request.getRequest();
        if (key.getFamilyId() == null || key.getFamilyId().equals("NO_FAMILY_SCOPE")) {
            apiClientRequest.setScope(null);
        } else {
            apiClientRequest.setScope(MetaId.parse(key.getFamilyId(), true));
        }
        futureResult = apiClientRequest.getStub(IMediaAlbumApiFutured.class).all(accountId, null, mood,
                new PaginationRequest(null, number == null ? null : number.intValue()));
        return true;
    }

    @Override
    public NetworkResult<ArrayList<NetworkResult<IMedia>>> parse() throws ExecutionException {
        if (futureResult == null) {
            return null;
        }
        MediaListBean mediaListBean = futureResult.getIfCompleted();
        PaginatedCollection<IMedia> mediaList = mediaListBean == null ? null : mediaListBean.getMediaList();

        ArrayList<NetworkResult<IMedia>> networkResultList = new ArrayList<>();
        long networkTimestamp = System.currentTimeMillis();
        if (mediaList != null && mediaList.getDatas() != null) {
            for (IMedia media : mediaList.getDatas()) {
                String cacheUnitId = media.getMediaId() == null ? CacheKey.generateId() : media.getMediaId().toString();
                CacheKey newKey = CacheKey.newInList(key.getFamilyId(), key.getType(), cacheUnitId, key.getId());
                networkResultList.add(new NetworkResult<>(newKey, media, networkTimestamp, null, 0L, false, false));
            }
        }
        return new NetworkResult<>(key, networkResultList, networkTimestamp, mediaList == null ? null : mediaList.getNextPageId(), 0L, true, false);
    }
}
