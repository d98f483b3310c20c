package com.draladex.util.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * One shared Handler of the main thread.
 */
public final class HandlerUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private HandlerUtil() {
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the runnable now when called on the main thread, else posts it to the main thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return sMainHandler.postDelayed(runnable, delayMillis);
    }
}
