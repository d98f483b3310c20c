/*
 * Base activity that runs a subclass's data load at a chosen lifecycle point and turns its outcome
 * into UI state. requestLoadData hands the request to the subclass's onLoadData, which must end by
 * calling notifyDataLoaded or onLoadDataException. notifyDataLoaded posts onDataLoaded to the UI
 * thread, so it may be called from a loader thread; the volatile flags it sets are read across
 * threads. While started, the activity also reloads on a local ACTION_DATA_RELOAD broadcast,
 * optionally carrying a CacheControl.
 */
package com.draladex.app.common.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.util.TypefaceSpan;
import com.draladex.util.exception.GlobalExceptionHandler;
import com.draladex.util.log.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class DataActivity extends BaseActivity implements DataLoader {

    private static final String PREFIX = DataActivity.class.getName() + ".";
    /**
     * The fragment classes in this package register for the same action, so one broadcast reloads
     * every started listener.
     */
    public final static String ACTION_DATA_RELOAD = PREFIX + "ACTION_DATA_RELOAD";
    /**
     * Package-private so the fragments in this package can read the same extra key.
     */
    final static String EXTRA_CACHE_CONTROL = PREFIX + "EXTRA_CACHE_CONTROL";
    private ReloadFlow reloadFlow = new ReloadFlow(new Function0<Unit>() {
        @Override
        public Unit invoke() {
            // Reloads only while at least STARTED, so a trigger that arrives while the activity is
            // stopped is dropped rather than queued.
            if (getLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                requestLoadData(getInitialCacheControl());
            }
            return null;
        }
    }, this);
    /**
     * Set before the liveness check in notifyDataLoaded, so it stays true even when the result
     * arrives after the activity died.
     */
    private volatile boolean mDataLoaded;
    /**
     * Becomes true only after onDataLoaded has run on the UI thread, which can be later than
     * mDataLoaded.
     */
    private volatile boolean mDataDisplayed;
    private volatile boolean mReloadRequested;
    private boolean mResultIsFromNetwork;
    public final DataActivity thiz = this;
    private boolean firstTime=true;

    /**
     * @return specify the cache control you want to use when the first {@link #requestLoadData(CacheControl)} request is submitted.
     */
    @Override
    public CacheControl getInitialCacheControl() {
        return CacheControl.CACHE_AND_NETWORK_IF_STALE;
    }

    /**
     * @return specify when {@link #requestLoadData(CacheControl)} will be called for the first time.
     */
    @Override
    public LoadDataControl getLoadDataControl() {
        return LoadDataControl.ON_START;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading pane is shown before any load is requested, so even ON_CREATE loads start
        // behind it.
        if (wantLoadingPane())
            setLoading(true);

        if (getLoadDataControl() == LoadDataControl.ON_CREATE)
            requestLoadData(getInitialCacheControl());
    }

    /**
     * Specify if we need to setup a loading pane at the begining
     *
     * @return true is we need a loading pane
     */
    protected boolean wantLoadingPane() {
        return true;
    }

    @Override
    public void setTitle(CharSequence title){
        // Null or empty titles skip the typeface styling entirely.
        if(TextUtils.isEmpty(title)){
            super.setTitle(title);
            return;
        }
        SpannableString s = new SpannableString(title);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.actionBarTitleTypeface, typedValue, true);
        // If the theme defines no string for actionBarTitleTypeface, the title is set unstyled.
        if(TextUtils.isEmpty(typedValue.string)){
            super.setTitle(title);
            return;
        }
        s.setSpan(new TypefaceSpan(this,typedValue.string.toString()), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setTitle(s);
    }
    @Override
    protected void onStart() {

        super.onStart();
        // Paired with the unregister in onStop, so reload broadcasts are received only between
        // onStart and onStop.
        registerReloadListener();

        if (getLoadDataControl() == LoadDataControl.ON_START)
            requestLoadData(getInitialCacheControl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getLoadDataControl() == LoadDataControl.ON_RESUME)
            requestLoadData(getInitialCacheControl());
    }

    @Override
    protected void onStop() {
        unregisterReloadListener();
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void requestLoadData(CacheControl cacheControl) {
        // Once finish() has been called, for example after a failed first load, further requests
        // are ignored.
        if (isFinishing())
            return;
        onLoadData(cacheControl);
    }

    public @Override
    void notifyDataLoaded() {
        mDataLoaded = true;
        if (!isStillALive())
            return;

        if (wantLoadingPane())
            setLoading(false);

        // Cleared before onDataLoaded is posted, so isReloadRequested is already false when
        // onDataLoaded runs.
        mReloadRequested = false;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs before the liveness check, so this indicator is hidden even when
                // onDataLoaded is skipped.
                showNewOnIndicator(false);
                if (!isStillALive())
                    return;

                onDataLoaded();
                mDataDisplayed = true;
            }
        });
    }

    @Override
    public boolean isDataLoaded() {
        return mDataLoaded;
    }

    public boolean isDataDisplayed() {
        return mDataDisplayed;
    }

    @Override
    public void onLoadDataException(Throwable t, boolean displayNetworkErrorDialog) {
        if (t != null)
            Log.w(new Exception(t), "onException");

        // The global handler is called even when the activity is no longer alive; only the finish
        // decision below depends on liveness.
        GlobalExceptionHandler.get().handleException(thiz, t, displayNetworkErrorDialog);

        if (!isStillALive())
            return;

        // False means earlier data is still on screen, so the failure is only logged and the
        // activity stays open.
        if (!displayNetworkErrorDialog) {
            Log.w("onLoadDataException An exception occurred during data loading, but we already have data, so ignore it");
        } else {
            Log.e(t, "onLoadDataException An exception (maybe not fatal...) occurred during data loading: finish the activity "
                    + this);
            finish();
        }
    }

    @Override
    public void onLoadDataException(Throwable t) {
        // A failure before any success passes true, so the activity finishes; a failed reload
        // after data was loaded passes false and keeps the old data.
        onLoadDataException(t, !isDataLoaded());
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    private void registerReloadListener() {
        IntentFilter filter = new IntentFilter(DataActivity.ACTION_DATA_RELOAD);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReloadBroadcastReceiver, filter);
    }

    private void unregisterReloadListener() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReloadBroadcastReceiver);
    }

    /**
     * Reloads the data when a reload broadcast is received.
     */
    private final BroadcastReceiver mReloadBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (!isStillALive())
                return;

            // Set before the request, so onLoadData can tell a broadcast reload from a lifecycle
            // load.
            mReloadRequested = true;
            CacheControl cacheControl = (CacheControl) intent.getSerializableExtra(EXTRA_CACHE_CONTROL);
            // A broadcast without the extra, as sent by the one-argument sendReloadBroadcast,
            // falls back to getInitialCacheControl, CACHE_AND_NETWORK_IF_STALE by default.
            if (cacheControl == null)
                cacheControl = getInitialCacheControl();
            requestLoadData(cacheControl);
        }
    };

    public boolean isReloadRequested() {
        return mReloadRequested;
    }

    public static void sendReloadBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_DATA_RELOAD));
    }

    public static void sendReloadBroadcast(Context context, CacheControl cacheControl) {
        Intent intent = new Intent(ACTION_DATA_RELOAD);
        // The CacheControl travels as a Serializable extra and is cast back in the receiver.
        intent.putExtra(EXTRA_CACHE_CONTROL, cacheControl);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Not read by this class; subclasses set it to record whether the current result came from the
     * network.
     */
    public void setResultIsFromNetwork(boolean resultIsFromNetwork) {
        mResultIsFromNetwork = resultIsFromNetwork;
    }

    public boolean getResultIsFromNetwork() {
        return mResultIsFromNetwork;
    }

    /* Implemented by the subclasses */
    /******************************************************/

    /**
     * Called when the data is loaded. Always on the UI thread.
     */
    public abstract void onDataLoaded();
    /**
     * The activity have to load the data. The subclass have to launch the async and have to call
     * {@link #notifyDataLoaded() } when data is available And call {@link #onLoadDataException(Throwable)} in case of error.
     *
     * @param cacheControl how the class want to load data, some network, some cache...
     */
    public abstract void onLoadData(CacheControl cacheControl);
}
