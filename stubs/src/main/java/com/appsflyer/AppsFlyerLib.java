/*
 * Stand-in for the AppsFlyer attribution SDK (a host service, not rebuilt here): the served SDK needs its licence
 * verification add-on, which no registry serves. This one never connects: start and each event report an error to
 * the caller's listener, and nothing leaves the device.
 */
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFlyerLib {

    /** The stand-in's error code for every request: the service can't be reached. */
    public static final int ERROR_OFFLINE = -1;

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String customerUserId;
    private boolean waitForCustomerUserId;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        return this;
    }

    public void waitForCustomerUserId(boolean wait) {
        waitForCustomerUserId = wait;
    }

    public void setCustomerIdAndLogSession(String id, Context context) {
        customerUserId = id;
        waitForCustomerUserId = false;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        offline(listener);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        offline(listener);
    }

    private void offline(AppsFlyerRequestListener listener) {
        if (listener != null) {
            listener.onError(ERROR_OFFLINE, "attribution service not available");
        }
    }
}
