/*
 * Shares one Play Billing client among screens, counting active screens so the connection opens on
 * the first onActivityInit and closes when the count falls back to zero. Callers get the client
 * through getBillingClientAsync, which returns a finished future once connected or parks a weakly
 * referenced future in a waiting list. The state listener completes those futures with the client
 * on a successful setup. On a failed setup it retries up to three more times, then fails every
 * waiter with BillingClientCannotConnectException. Connection state and the waiting list are
 * changed only under mServiceConnectLock, and waiting futures are completed after that lock is
 * released.
 */
package com.draladex.app.premium;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.draladex.util.log.Log;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.FinishedFuture;
import com.dranero.fiz.core.future.IListenableFuture;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Class to abstract Google play billing client.
 */
public class GooglePlayBillingClientHolder {

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Context androidContext;
    /**
     * Monitor guarding the connection flag, retry count, screen counter, client reference and
     * waiting list; the listener callbacks take it too.
     */
    private final Object mServiceConnectLock = new Object();
    /**
     * Futures handed out while not connected, held weakly so a future the caller dropped can be
     * collected; cleared entries are skipped when waiters are resumed.
     */
    private final List<WeakReference<ARepetableListenableFuture<BillingClient>>> billingClientWaiting = new LinkedList<>();
    private BillingClient billingClient;
    private boolean mServiceConnected = false;
    /**
     * Retries already made for the current connection; stays between 0 and 3 and is reset on
     * success, on final failure and whenever a fresh client is built.
     */
    private int mServiceConnectingTryNumber = 0;
    /**
     * Screens that called onActivityInit without a matching onActivityDestroy; never goes below 0.
     */
    private int activityReferenceCounter = 0;

    GooglePlayBillingClientHolder(Context androidContext, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
        this.androidContext = androidContext;
    }

    /**
     * INIT OF BILLING
     */
    public void onActivityInit() {
        synchronized (mServiceConnectLock) {
            // Only the first screen builds a client, and only when none is connected; later
            // screens just bump the counter.
            if (activityReferenceCounter == 0 && !mServiceConnected) {
                mServiceConnectingTryNumber = 0;

                // create a client
                this.billingClient = BillingClient.newBuilder(androidContext)
                        .setListener(purchasesUpdatedListener)
                        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                        .build();

                // start the connection after initializing the billing client
                billingClient.startConnection(mBillingClientStateListener);
            }
            // Counted even when no client was built, so each onActivityInit needs its own
            // onActivityDestroy.
            activityReferenceCounter++;
        }

    }

    public void onActivityDestroy(boolean keepClientAliveAnyway) {
        synchronized (mServiceConnectLock) {
            // Pre-decrement then clamp, so an extra destroy leaves 0 rather than a negative count.
            // Example: two screens init (2), one destroys (1, nothing closed), the other destroys
            // (0, connection dropped).
            if (--activityReferenceCounter <= 0) {
                activityReferenceCounter = 0;
                // Marked disconnected even when the client is kept, so the next
                // getBillingClientAsync queues a future and the next onActivityInit builds a new
                // client.
                mServiceConnected = false;

                // Nulling the reference makes later listener callbacks for this client return
                // early; with keepClientAliveAnyway they still pass that null check.
                if (!keepClientAliveAnyway && billingClient != null) {
                    billingClient.endConnection();
                    billingClient = null;
                }
            }
        }
    }

    /**
     * By using this, you ensure that billing is running.
     * So don't forget to call onActivityDestroy when leaving the screen (onActivityInit would have started it)
     *
     * @return a future completed once the google play api is connected
     */
    public IListenableFuture<BillingClient> getBillingClientAsync() {
        synchronized (mServiceConnectLock) {
            // Already connected: complete at once with the current client, nothing is queued.
            if (mServiceConnected) {
                return new FinishedFuture<>(billingClient);
            } else {
                // return a weak ref (we don't want call to leak android activity)
                ARepetableListenableFuture<BillingClient> ret = new ARepetableListenableFuture<>(false);
                // Only a weak reference is stored; the caller's own reference keeps the future
                // alive until the listener completes it on success or final failure.
                billingClientWaiting.add(new WeakReference<>(ret));
                return ret;
            }
        }
    }

    /**
     * Blocks on the future from getBillingClientAsync and turns every failure into
     * BillingClientCannotConnectException.
     */
    public BillingClient getBillingClient() throws BillingClientCannotConnectException {
        IListenableFuture<BillingClient> billingClientAsync = getBillingClientAsync();
        try {
            return billingClientAsync.get();
        } catch (InterruptedException e) {
            throw new BillingClientCannotConnectException("We have been interrupted", e);
        } catch (ExecutionException e) {
            // The listener fails waiters with BillingClientCannotConnectException, so that cause
            // is rethrown unchanged instead of being wrapped again.
            Throwable cause = e.getCause();
            if (cause instanceof BillingClientCannotConnectException) {
                throw (BillingClientCannotConnectException) cause;
            } else {
                throw new BillingClientCannotConnectException("Exception during billing connection", e);
            }
        }
    }

    /**
     * One listener serves the first connection and every retry; each callback first checks
     * billingClient for null, so events after onActivityDestroy closed the client are ignored.
     */
    private final BillingClientStateListener mBillingClientStateListener = new BillingClientStateListener() {

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // Filled under the lock but completed after it, so code attached to the futures does
            // not run while mServiceConnectLock is held.
            List<ARepetableListenableFuture<BillingClient>> listToUnsuspend = null;

            synchronized (mServiceConnectLock) {
                if (billingClient == null) {
                    return;
                }

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i("connected to google billing service");
                    mServiceConnected = true;
                    mServiceConnectingTryNumber = 0; // don't forget to reset this upon next activation
                    {
                        listToUnsuspend = new ArrayList<>();
                        for (WeakReference<ARepetableListenableFuture<BillingClient>> messageToResumeIterator : billingClientWaiting) {
                            ARepetableListenableFuture<BillingClient> messageToResume = messageToResumeIterator.get();
                            if (messageToResume != null) {
                                listToUnsuspend.add(messageToResume);
                            }
                        }
                        // Cleared so these futures are not resumed a second time by a later setup
                        // result.
                        billingClientWaiting.clear();
                    }
                    mServiceConnectLock.notifyAll();
                } else {
                    Log.e(getErrorMessage(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                    // A non-OK setup result goes through the retry path, not the plain
                    // disconnection callback.
                    onBillingServiceDisconnected(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }

            // outside of synchronized: unsuspend clients
            if (listToUnsuspend != null) {
                for (ARepetableListenableFuture<BillingClient> messageToResume : listToUnsuspend) {
                    messageToResume.setResult(billingClient);
                }
            }
            // end unsuspend clients
        }

        @Override
        public void onBillingServiceDisconnected() {
            synchronized (mServiceConnectLock) {
                if (billingClient == null) {
                    return;
                }

                // don't update mServiceConnectingTryNumber because the error is different
                mServiceConnected = false;
                mServiceConnectLock.notifyAll(); // to cancel an ongoing client getter
            }
            Log.i("google billing service disconnected; auto-reconnect is active, skipping manual retry");
        }

        /**
         * Only for errors, not for disconnection.
         */
        private void onBillingServiceDisconnected(Integer errorStatus, String errorMsg) {

            // will hold the client waiting:
            List<ARepetableListenableFuture<BillingClient>> listToUnsuspend = null;
            // Built once and shared, so every waiter receives the same exception and message.
            BillingClientCannotConnectException exceptionForWaiters = null;

            synchronized (mServiceConnectLock) {
                if (billingClient == null) {
                    return;
                }

                mServiceConnected = false;
                if (mServiceConnectingTryNumber < 3) {
                    // try for 4 times at the moment
                    Log.i("failed to connect to google billing service, retry =" + mServiceConnectingTryNumber);
                    mServiceConnectingTryNumber++;
                    // Reuses the same client and listener, so the next result comes back into
                    // onBillingSetupFinished.
                    billingClient.startConnection(mBillingClientStateListener);
                } else {
                    Log.i("failed to connect to google billing service, final failure, won't try anymore");
                    // final failure, won't try anymore
                    mServiceConnectingTryNumber = 0; // don't forget to reset this upon next activation
                    {
                        listToUnsuspend = new ArrayList<>();
                        exceptionForWaiters = new BillingClientCannotConnectException(getErrorMessage(errorStatus, errorMsg));
                        for (WeakReference<ARepetableListenableFuture<BillingClient>> messageToResumeIterator : billingClientWaiting) {
                            ARepetableListenableFuture<BillingClient> messageToResume = messageToResumeIterator.get();
                            if (messageToResume != null) {
                                listToUnsuspend.add(messageToResume);
                            }
                        }
                        billingClientWaiting.clear();
                    }
                }
                mServiceConnectLock.notifyAll(); // notify at each retry, to cancel any ongoing client getter
            }

            // unsuspend waiters after releasing the lock
            if (listToUnsuspend != null) {
                for (ARepetableListenableFuture<BillingClient> resumeMessage : listToUnsuspend) {
                    // Completed outside the lock, like the success path in onBillingSetupFinished.
                    resumeMessage.setException(exceptionForWaiters);
                }
            }

        }

        // errorStatus is boxed so null can select the generic too-many-retries text; both calls
        // here pass the boxed response code, which is never null.
        private String getErrorMessage(Integer errorStatus, String debugMsg) {
            if (errorStatus == null) {
                return "Cannot connect to google billing service, too many retry";
            } else {
                return "Cannot connect to google billing service because status=" + errorStatus + " debug msg=" + debugMsg;
            }
        }
    };
}
