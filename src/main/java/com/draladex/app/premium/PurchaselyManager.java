/*
 * Watches the cached extended family list to set the activation flag, starting the Purchasely SDK
 * the first time a family has it activated. onApplicationStart registers that observer and then
 * fires the cache request; ensureStartedForExperiment lets other code start the SDK on demand and
 * queue work until it is ready. The sdkStarted flag lets the build-and-start step run once,
 * whichever path reaches it first. readyLock guards the completion flag and the callback queue,
 * whose entries are posted to the main thread when the start callback fires.
 */
package com.draladex.app.premium;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResultLiveData;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.PremiumPopupBean;

import io.purchasely.ext.LogLevel;
import io.purchasely.ext.PLYRunningMode;
import io.purchasely.ext.Purchasely;
import io.purchasely.google.GoogleStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public enum PurchaselyManager {
    SINGLETON;

    /**
     * Set by onApplicationStart; while null, getPremiumPopupBean returns null.
     */
    private CacheResultLiveData<List<IExtendedFamily>> extendedFamilyListLiveData = null;
    private volatile boolean isPurchaselyActivated = false;
    /**
     * Claimed with compareAndSet so only one caller builds and starts the SDK; true as soon as
     * start begins, not when it completes.
     */
    private final AtomicBoolean sdkStarted = new AtomicBoolean(false);
    /**
     * Set in the start callback under readyLock; once true, new ready callbacks are posted at once
     * instead of queued.
     */
    private volatile boolean sdkStartCompleted = false;
    /**
     * Callbacks waiting for the SDK start, guarded by readyLock and drained once by the start
     * callback.
     */
    private final List<Runnable> pendingOnReady = new ArrayList<>();
    private final Object readyLock = new Object();
    /**
     * Bound to the main looper, so every ready callback runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void onApplicationStart(android.content.Context context) {
        // listen passively for logged accounts via cache access
        final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());

        extendedFamilyListLiveData = DataAccessFactory.getDataAccess()
                .getExtendedFamilyList(cacheRequest, CacheControl.CACHE)
                .asLiveData();
        extendedFamilyListLiveData.observeImmediately(extendedFamilies -> {
            // A null list leaves the activation flag as it was.
            if (extendedFamilies == null) return;
            boolean shouldDisablePurchasely = true;
            for (IExtendedFamily family : extendedFamilies) {
                if (family != null && family.getState().isPurchaselyActivated()) {
                    if(!isPurchaselyActivated){
                        Log.d("Activating purchasely");
                    }
                    isPurchaselyActivated = true;
                    // Reached on every update with an activated family, but only the first call
                    // starts the SDK; this path passes the context as given, not its application
                    // context.
                    startSdkIfNeeded(context);
                    shouldDisablePurchasely = false;
                }

                if (shouldDisablePurchasely) {
                    Log.d("Deactivating purchasely");
                    isPurchaselyActivated = false;
                }
            }
        });
        // Fired only after the observer is registered, so the observer sees the result.
        cacheRequest.doIt();
    }

    /**
     * Starts the Purchasely SDK once.
     */
    private void startSdkIfNeeded(android.content.Context context) {
        if (sdkStarted.compareAndSet(false, true)) {
            buildAndStartSdk(context);
        }
    }

    /**
     * Guarantee that the SDK is ready before running {@code onReady}, callable from any thread.
     * Starts the SDK if it wasn't started already. Use this method instead of calling {@link #startSdkIfNeeded}
     * @param onReady executed on the main thread (post an empty runnable for fire-and-forget/just-open screen).
     */
    public void ensureStartedForExperiment(android.content.Context context, Runnable onReady) {
        // Checking the flag and queueing under the same lock the start callback uses means a
        // callback cannot land between completion and the drain and be left unrun.
        synchronized (readyLock) {
            if (sdkStartCompleted) {
                mainHandler.post(onReady);
                return;
            }
            pendingOnReady.add(onReady);
        }
        // Outside the lock: the caller that wins compareAndSet builds the SDK, the others only
        // wait in the queue.
        if (sdkStarted.compareAndSet(false, true)) {
            buildAndStartSdk(context.getApplicationContext());
        }
    }

    private void buildAndStartSdk(android.content.Context context) {
        Log.d("Starting purchasely SDK");

        List stores = new ArrayList<>();
        stores.add(new GoogleStore());

        new Purchasely.Builder(context)
                .apiKey("YOUR_PURCHASELY_API_KEY")
                .logLevel(LogLevel.ERROR)
                .userId(String.valueOf(AppPrefsHelper.get(context).getLoggedAccountId()))
                .readyToOpenDeeplink(false)
                .runningMode(PLYRunningMode.PaywallObserver.INSTANCE)
                .stores(stores)
                .build();

        // The success and error arguments are ignored, so queued callbacks run whether start
        // succeeded or failed.
        Purchasely.start((success, error) -> {
            List<Runnable> runnables;
            synchronized (readyLock) {
                sdkStartCompleted = true;
                // Copied and cleared under the lock, then posted after it is released.
                runnables = new ArrayList<>(pendingOnReady);
                pendingOnReady.clear();
            }
            for (Runnable r : runnables) {
                mainHandler.post(r);
            }
            // Unit.INSTANCE is the value the Kotlin callback type expects back.
            return Unit.INSTANCE;
        });
    }

    /**
     * Indicates whether at least one of the logged in user's account uses a subscription powered by purchasely.
     */
    public boolean isPurchaselyActivated(){
        return isPurchaselyActivated;
    }

    /**
     * Scans the latest cached list and returns the popup of the first family whose state carries
     * one; null when onApplicationStart has not run, nothing is cached yet or no family has a
     * popup.
     */
    public PremiumPopupBean getPremiumPopupBean(){
        if(extendedFamilyListLiveData!=null){
            List<IExtendedFamily> extendedFamilyList = extendedFamilyListLiveData.getValue();
            if(extendedFamilyList!=null){
                for(IExtendedFamily family : extendedFamilyList){
                    if(family.getState()!=null && family.getState().getPremiumPopup()!=null) {
                        return family.getState().getPremiumPopup();
                    }
                }
            }
        }
        return null;
    }

}
