/*
 * Logs a Firebase Analytics event named by the string given at construction, with the partner
 * scope, the app version code and a fixed package name as parameters. It sends only when both the
 * class-wide static flag and the helper are enabled, and any failure is logged as a warning.
 */
package com.draladex.analytics;

import android.os.Bundle;

import com.draladex.Config;
import com.draladex.DralaDexApplication;
import com.draladex.analytics.impl.FirebaseAnalyticsHelper;
import com.draladex.util.log.Log;

public class FirebaseTestEvent extends AAnalyticEvent {

    private static boolean enabled = true;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    private final String category;

    public FirebaseTestEvent(final String cat) {
        category = cat;
    }

    @Override
    public void toFirebase(final FirebaseAnalyticsHelper faHelper) {
        if (!faHelper.isEnabled()) {
            return;
        }
        Log.d("category=%s ", category);
        try {
            Bundle custParams = new Bundle();


            custParams.putString("PARTNER", Config.HEADER_PARTNER_SCOPE.toString());
            // The version code is sent as a string, like the other two parameters.
            custParams.putString("VERSION", String.valueOf(DralaDexApplication.getApplicationManager().getVersionCode()));
            custParams.putString("package", "com.draladex");

            faHelper.getFirebaseAnalytics().logEvent(category, custParams);
        } catch (Throwable exc) {
            Log.w(exc, "An exception occurred while calling Firebase Analytics");
        }
    }
}
