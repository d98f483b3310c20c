package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.ICacheKey;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;

/**
 * Fetches one object by the MetaId held in its key id, through the generic meta get call.
 *
 * @param <T> type of the object
 */
class RetrieverObjectWithMetaId<T> extends ANetworkSingleObject<T> {

    public RetrieverObjectWithMetaId(ICacheKey key) {
        super(key);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public IListenableFuture<T> retrieve(IApiClientRequest request) {
        return (IListenableFuture) request.getStub(IMetaApiFutured.class).get(MetaId.parse(key.getId(), true));
    }
}
