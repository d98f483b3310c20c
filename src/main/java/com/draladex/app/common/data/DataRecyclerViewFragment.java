package com.draladex.app.common.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.base.BaseRecyclerViewFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.util.exception.GlobalExceptionHandler;
import com.draladex.util.log.Log;

/**
 * RecyclerView fragment to load data, with optional support for swipe to refresh.
 */
public abstract class DataRecyclerViewFragment<C, I> extends BaseRecyclerViewFragment<C, I> implements DataLoader {


    /**
     * Load data is already performed, send to the subclass for information (it will have to know it to display the data if they were already laoded)
     */
	private volatile boolean mDataLoaded;
	private volatile boolean mReloadRequested;
	private boolean mResultIsFromNetwork;

    /**
     * This is assigned only in onViewCreated, and only when wantSwipeRefresh() is true. It stays
     * null otherwise, so every use is guarded by wantSwipeRefresh().
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    protected DataRecyclerViewFragment<C, I> thiz = this;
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
        if (getLoadDataControl() == LoadDataControl.ON_CREATE)
            requestLoadData(getInitialCacheControl());
    }

    @Override
    public void onStart() {

        super.onStart();

        // This is paired with unregisterReloadListener in onStop.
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
        unregisterReloadListener();
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void requestLoadData(CacheControl cacheControl) {
        onLoadData(cacheControl);
    }

    @Override
    public void notifyDataLoaded() {

        // This is set before the alive check, so isDataLoaded stays accurate even if the fragment
        // is going away.
        mDataLoaded = true;
        if (!isStillAlive())
            return;

        mReloadRequested = false;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the fragment may be detached before the posted Runnable
                // runs.
                if (!isStillAlive())
                    return;

                setLoading(false);
                // only stop the refresh indicator when the result comes from the network
                if (wantSwipeRefresh() && getResultIsFromNetwork()) {
                    // A cache-only result leaves the spinner running until a network result
                    // arrives, or until onLoadDataException stops it.
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                onDataLoaded();
            }
        });
    }

    @Override
    public void onLoadDataException(Throwable t, boolean displayNetworkErrorDialog) {
        if (t != null)
            Log.w(new Exception(t), "onException");

        // The cast requires the host activity to be a BaseActivity.
        GlobalExceptionHandler.get().handleException((BaseActivity) getActivity(), t, displayNetworkErrorDialog);

        if (!isStillAlive())
            return;

        // The spinner is stopped on every failure. The call is posted because this method may run
        // off the UI thread.
        if (wantSwipeRefresh()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }

        if (!displayNetworkErrorDialog) {
            Log.w("onLoadDataException An exception occurred during data loading, but we already have data, so ignore it");
        } else {
            Log.w("onLoadDataException An exception occurred during data loading: finish the parent activity");
            // A failure before any data was loaded finishes the host activity, not just this
            // fragment.
            getActivity().finish();
        }
    }

    @Override
    public void onLoadDataException(Throwable t) {
        // The dialog and finish happen only if no load has ever succeeded. Later failures keep the
        // list as it is.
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

            // This is set before the request so onLoadData sees a reload in progress.
            // notifyDataLoaded clears it.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (wantSwipeRefresh()) {
            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            // This fails at view creation instead of with a null dereference when the first
            // refresh or load completes.
            if (mSwipeRefreshLayout == null)
                throw new RuntimeException("You must have a view with id=@+id/swipeRefreshLayout in your layout");
            mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        } else {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            // Without swipe support, a layout that still contains the view is disabled, so a pull
            // gesture does nothing.
            if (layout != null)
                layout.setEnabled(false);
        }

    }

    /**
     * @return by default this method return false, override by return true to enable support for swipe to refresh
     */
    protected boolean wantSwipeRefresh() {
        return false;
    }

    /**
     * Returns null when wantSwipeRefresh() is false.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            onSwipeToRefresh();
        }
    };

    /**
     * Called when the swipe to refresh is activated. Default implementation is to call {@link DataActivity#sendReloadBroadcast(Context, CacheControl)} with {@link CacheControl#NETWORK}.
     */
    protected void onSwipeToRefresh() {
        DataActivity.sendReloadBroadcast(getActivity(), CacheControl.NETWORK);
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
