package com.draladex.app.common.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.dranero.fiz.core.future.IFutureCallback;

/**
 * Fragment whose loading is one cache request: the subclass adds its reads to the request in
 * {@link #onLoadData(DataAccess, CacheRequest, CacheControl)} and returns a Runnable that copies the
 * results into fields; onDataLoaded then shows them.
 */
public abstract class SimpleDataFragment<C> extends DataFragment<C> {

    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final Runnable onResult = onLoadData(DataAccessFactory.getDataAccess(), cacheRequest, cacheControl);
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(@Nullable Boolean fromNetwork) {
                if (fromNetwork == null) {
                    // not the final result yet
                    return;
                }
                // A null Runnable means there is nothing to copy.
                if (onResult != null) {
                    onResult.run();
                }
                setResultIsFromNetwork(fromNetwork);
                notifyDataLoaded();
            }

            @Override
            public void onException(@NonNull Exception exception) {
                onLoadDataException(exception);
            }
        });
        cacheRequest.doIt();
    }

    /**
     * Adds the reads to the request. Runs on the caller's thread of {@link #requestLoadData(CacheControl)}.
     *
     * @return run when the request has its result, before onDataLoaded; may be null
     */
    @Nullable
    protected abstract Runnable onLoadData(@NonNull DataAccess dataAccess, @NonNull CacheRequest cacheRequest, @NonNull CacheControl cacheControl);
}
