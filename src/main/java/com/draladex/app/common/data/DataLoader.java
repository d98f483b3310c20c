package com.draladex.app.common.data;

import androidx.lifecycle.LifecycleOwner;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.impl2.IWriteBackObserver;

/**
 * A screen part (activity or fragment) that loads its data through the cache and shows it once
 * loaded. See {@link DataActivity}, {@link DataFragment}, {@link DataListFragment},
 * {@link DataRecyclerViewFragment}, {@link DataGridFragment}.
 */
public interface DataLoader extends IWriteBackObserver {

    /**
     * @return the cache control used for the first load and for reloads without their own
     */
    CacheControl getInitialCacheControl();

    /**
     * @return when the first load is requested
     */
    LoadDataControl getLoadDataControl();

    void requestLoadData(CacheControl cacheControl);

    /**
     * The subclass calls this when its data is available. onDataLoaded follows on the UI thread.
     */
    void notifyDataLoaded();

    void setLoading(boolean loading);

    void onLoadDataException(Throwable t, boolean displayNetworkErrorDialog);

    void onLoadDataException(Throwable t);

    boolean isDataLoaded();

    LifecycleOwner getLifecycleOwner();

    /**
     * Called when the data is loaded. Always on the UI thread.
     */
    void onDataLoaded();

    /**
     * Loads the data, then calls notifyDataLoaded, or onLoadDataException on error.
     */
    void onLoadData(CacheControl cacheControl);
}
