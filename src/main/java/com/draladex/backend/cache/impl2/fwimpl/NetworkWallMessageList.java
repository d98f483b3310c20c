package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.cacheimpl.Cache;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.IWallMessageApiFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;

import java.util.Collection;
import java.util.Date;

/**
 * The wall messages of the family of the key. Without a since date the answer replaces the cached
 * list; with one, only the messages from that date are asked and merged into it.
 */
class NetworkWallMessageList extends ANetworkList<IWallMessage> {

    private final Long since;

    public NetworkWallMessageList(CacheKey key, Long since, Cache<NetworkCacheRunnableImpl> cache) {
        super(key);
        this.since = since;
        this.clearListInCacheBeforeInserting = since == null;
    }

    @Override
    public IListenableFuture<? extends Collection<? extends IWallMessage>> retrieve(IApiClientRequest request) {
        return request.getStub(IWallMessageApiFutured.class).list(since == null ? null : new Date(since), null, null, null, null, null, null, null, null, null, null);
    }
}
