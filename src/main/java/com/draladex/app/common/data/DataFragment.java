package com.draladex.app.common.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.LifecycleOwner;

import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.base.BaseFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.util.exception.GlobalExceptionHandler;
import com.draladex.util.log.Log;

/**
 * Fragment to load data in, to implement data loading from DataLoader, prefer use {@link DataActivity} However, this provides nearly the same functionnality
 */
public abstract class DataFragment<T> extends BaseFragment<T> implements DataLoader {


    /**
     * Load data is already performed, send to the subclass for information (it will have to know it to display the data if they were already loaded)
     */
    private volatile boolean mDataLoaded;
	private volatile boolean mReloadRequested;
	private boolean mResultIsFromNetwork;
    protected DataFragment<T> thiz = this;

    @Override
    public CacheControl getInitialCacheControl() {
        return CacheControl.CACHE_AND_NETWORK_IF_STALE;
    }

    @Override
    public LoadDataControl getLoadDataControl() {
        return LoadDataControl.ON_START;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ON_CREATE loads start from onActivityCreated rather than onCreate, because the load
        // callbacks use getActivity().
        if (getLoadDataControl() == LoadDataControl.ON_CREATE)
            requestLoadData(getInitialCacheControl());
    }

    @Override
    public void onStart() {

        super.onStart();

        // This is paired with unregisterReloadListener in onStop, so reload broadcasts reach the
        // fragment only while it is started.
        registerReloadListener();
        if (getLoadDataControl() == LoadDataControl.ON_START)
            requestLoadData(getInitialCacheControl());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getLoadDataControl() == LoadDataControl.ON_RESUME)
            requestLoadData(getInitialCacheControl());
    }

    @Override
    public void onStop() {
        // This must mirror the registration in onStart.
        unregisterReloadListener();
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void requestLoadData(CacheControl cacheControl) {
        // Unlike DataActivity, there is no isFinishing check here. Every request goes straight to
        // onLoadData.
        onLoadData(cacheControl);
    }

    @Override
    public void notifyDataLoaded() {

        // This is set before the alive check, so later failures are treated as "already have data"
        // even if the fragment is going away.
        mDataLoaded = true;
        if (!isStillAlive())
            return;

        mReloadRequested = false;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the fragment may be detached between posting this Runnable
                // and running it.
                if (!isStillAlive())
                    return;

                onDataLoaded();
            }
        });
    }

    @Override
    public void setLoading(boolean b) {

    }

    @Override
    public void onLoadDataException(Throwable t, boolean displayNetworkErrorDialog) {
        if (t != null)
            Log.w(new Exception(t), "onException");

        // The cast requires the host activity to be a BaseActivity.
        GlobalExceptionHandler.get().handleException((BaseActivity) getActivity(), t, displayNetworkErrorDialog);

        if (!isStillAlive())
            return;

        if (!displayNetworkErrorDialog) {
            Log.w("onLoadDataException An exception occurred during data loading, but we already have data, so ignore it");
        } else {
            Log.w("onLoadDataException An exception occurred during data loading: finish the parent activity");
            // A failure before any data was loaded finishes the whole host activity, not just this
            // fragment.
            getActivity().finish();
        }
    }

    @Override
    public void onLoadDataException(Throwable t) {
        // The dialog and finish happen only if no load has ever succeeded.
        onLoadDataException(t, !isDataLoaded());
    }

    @Override
    public boolean isDataLoaded() {
        return mDataLoaded;
    }

    private void registerReloadListener() {
        IntentFilter filter = new IntentFilter(DataActivity.ACTION_DATA_RELOAD);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReloadBroadcastReceiver, filter);
    }

    private void unregisterReloadListener() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReloadBroadcastReceiver);
    }

    /**
     * Reloads the data when a reload broadcast is received.
     */
    private final BroadcastReceiver mReloadBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (!isStillAlive())
                return;

            // This is set before the request so onLoadData can tell a reload from a lifecycle
            // load. notifyDataLoaded clears it.
            mReloadRequested = true;
            // Uses the same extra key as DataActivity. Without it, the initial cache control is
            // used.
            CacheControl cacheControl = (CacheControl) intent.getSerializableExtra(DataActivity.EXTRA_CACHE_CONTROL);
            if (cacheControl == null)
                cacheControl = getInitialCacheControl();
            requestLoadData(cacheControl);
        }
    };

    public boolean isReloadRequested() {
		return mReloadRequested;
	}


    public void setResultIsFromNetwork(boolean resultIsFromNetwork) {
        mResultIsFromNetwork = resultIsFromNetwork;
    }

    public boolean getResultIsFromNetwork() {
        return mResultIsFromNetwork;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /* Implemented by the subclasses */
    /******************************************************/

    /**
     * Called when the data is loaded. Always on the UI thread.
     */
    @Override
    public abstract void onDataLoaded();


    /**
     * The fragment have to load the data. The subclass have to call notifyDataLoaded when data is available and
     * onLoadDataException in case of error.
     *
     * @param cacheControl how the class want to load data, some network, some cache
     */
    @Override
    public abstract void onLoadData(CacheControl cacheControl);
}
