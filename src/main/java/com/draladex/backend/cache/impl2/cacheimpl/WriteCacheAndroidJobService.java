/*
 * Runs the write-back cache job as a background unit of work and schedules it again whenever
 * connectivity returns. onApplicationStarted registers a one-shot background job that names this
 * class and installs a shared connectivity receiver. When the network comes back, the receiver
 * registers the job again and broadcasts the network status to activities. doWork runs the cache's
 * write-back runner only while a network is available, and only one call at a time across all
 * instances, using a class-wide flag guarded by the class lock. Otherwise it reports
 * STOP_WITH_RETRY.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.base.BaseActivityBroadcastTypeEnum;
import com.draladex.applicationmanagement.ApplicationBackgroundJobId;
import com.draladex.applicationmanagement.ApplicationBackgroundManager;
import com.draladex.backend.cache.impl2.fwimpl.CacheImpl2FactoryBridge;

public class WriteCacheAndroidJobService  implements ApplicationBackgroundManager.UnitOfWork {
    private final static String PREFIX = WriteCacheAndroidJobService.class.getName() + ".";

    /**
     * Read and written only under the class lock; it stays true while a doWork call is inside
     * jobRunner.call, so an overlapping doWork returns STOP_WITH_RETRY instead of running the
     * runner a second time.
     */
    private static boolean running = false;
    /**
     * Created lazily by enableNetworkStatusReceiver and cleared by disableNetworkStatusReceiver,
     * both under the class lock.
     */
    private static NetworkReceiver networkReceiverSingleton = null;

    private final WriteBackJobRunner<?> jobRunner;


    /**
     * This constructor takes no arguments; registerBackgroundTaskForConnectivityManager hands the
     * background manager only this class's name.
     */
    public WriteCacheAndroidJobService() {
        jobRunner = CacheImpl2FactoryBridge.getCache().getWriteBackJobRunner();
    }

    /**
     * The connectivity check runs outside the lock; only the test-and-set of running is locked, so
     * two callers cannot both pass it.
     */
    @Override
    public ApplicationBackgroundManager.StatusOfWorkEnum doWork(Context backgroundService, Bundle optionnalParam) {
        if (isNetworkConnected(backgroundService)) {
            synchronized (WriteCacheAndroidJobService.class) {
                if (running) {
                    return ApplicationBackgroundManager.StatusOfWorkEnum.STOP_WITH_RETRY;
                }
                running = true;
            }
            // The finally clears the flag even when call throws; without it every later doWork
            // would be refused as already running.
            try {
                return jobRunner.call();
            } finally {
                synchronized (WriteCacheAndroidJobService.class) {
                    running = false;
                }
            }
        }
        // No network: the work asks for a retry, and NetworkReceiver registers the job again when
        // connectivity is back.
        return ApplicationBackgroundManager.StatusOfWorkEnum.STOP_WITH_RETRY;
    }

    public WriteBackJobRunner<?> getJobRunner() {
        return jobRunner;
    }

    /**
     * The registerReceiver overload with a flags argument exists only from API 26 (O), so older
     * releases use the two-argument form; registering on the application context ties the receiver
     * to the process rather than to the caller. A call made while the singleton already exists
     * registers that same instance again.
     */
    static void enableNetworkStatusReceiver(Context context) {
        BroadcastReceiver networkReceiver;
        synchronized (WriteCacheAndroidJobService.class) {
            if (networkReceiverSingleton == null) {
                networkReceiverSingleton =  new NetworkReceiver();
            }
            networkReceiver = networkReceiverSingleton;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getApplicationContext().registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * The job is registered before the receiver is installed, so a pending write-back is scheduled
     * even if no connectivity change follows.
     */
    public static void onApplicationStarted(final Context context) {
        registerBackgroundTaskForConnectivityManager(context);
        enableNetworkStatusReceiver(context);
    }

    /**
     * The singleton is cleared under the lock and unregistered outside it; if it was never enabled
     * or is already cleared, this returns without unregistering.
     */
    public static void disableNetworkStatusReceiver(Context context) {
        BroadcastReceiver networkReceiver;
        synchronized (WriteCacheAndroidJobService.class) {
            networkReceiver = networkReceiverSingleton;
            if (networkReceiver == null) {
                return;
            }
            networkReceiverSingleton = null;
        }
        context.getApplicationContext().unregisterReceiver(networkReceiver);
    }

    /**
     * A connecting network counts as connected; a null active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * A one-shot job with no initial delay, no idle or charging requirement and any network,
     * marked not killable and retried if killed. Startup, the receiver and onNewJob all register
     * it.
     */
    private static void registerBackgroundTaskForConnectivityManager(Context context) {
        ApplicationBackgroundManager.registerBackgroundTask(context, new ApplicationBackgroundManager.BackgroundJobInfoBuilder()
                .setJobId(ApplicationBackgroundJobId.WriteBackCache)
                .setIsPeriodic(false)
                .setInitialTimerMs(0)
                .setRequireIdle(false)
                .setRequireCharging(false)
                .setRequireNetwork(ApplicationBackgroundManager.NetworkReqEnum.ANY)
                .setClassNameUnitOfWork(WriteCacheAndroidJobService.class.getName())
                .setCanKill(false)
                .setRetryIfKilled(true)
                .setSpawnDuplicateThread(true)
                .createBackgroundJobInfo());
    }

    public static class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity action is handled; every other intent is ignored.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // On connection the job is registered again and activities are told isNetworkAvail
                // is true; on loss they are told false.
                if (isNetworkConnected(context)) {
                    registerBackgroundTaskForConnectivityManager(context);
                    Intent notifyIntent = new Intent();
                    notifyIntent.putExtra("isNetworkAvail", true);
                    BaseActivity.sendNotifyBroadCast(context, notifyIntent, BaseActivityBroadcastTypeEnum.NETWORK_STATUS);
                } else {
                    //We stop the service since we don't have network
                    //it will be restarted by the broadcast
                    context.stopService(new Intent(context, WriteCacheAndroidJobService.class));
                    Intent notifyIntent = new Intent();
                    notifyIntent.putExtra("isNetworkAvail", false);
                    BaseActivity.sendNotifyBroadCast(context, notifyIntent, BaseActivityBroadcastTypeEnum.NETWORK_STATUS);
                }
            }
        }
    }

    /**
     * Registers the same one-shot job; the running flag in doWork keeps overlapping runs from
     * calling the runner together.
     */
    public static void onNewJob(Context context) {
        registerBackgroundTaskForConnectivityManager(context);
    }
}
