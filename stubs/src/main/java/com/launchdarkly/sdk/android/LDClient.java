// Stand-in for the LaunchDarkly Android SDK (com.launchdarkly.sdk.android), written from the app's calls;
// it never connects: a variation answers what the operator serves (-Dlaunchdarkly.flags=key=value,...),
// else the caller's default. LDContext comes from the served launchdarkly-java-sdk-common.
package com.launchdarkly.sdk.android;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Feature-flag client. It never reaches the flag service: the values the operator serves (what the
 * service's dashboard would assign) come from the system property launchdarkly.flags, as
 * key=value pairs separated by commas; any other flag answers the default the caller gives. It
 * never becomes initialized, and the change listeners it keeps are never called.
 */
public final class LDClient {

    private static volatile LDClient instance;

    private final LDConfig config;
    private volatile LDContext context;
    private final List<LDAllFlagsListener> allFlagsListeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<FeatureFlagChangeListener>> flagListeners = new HashMap<>();

    private LDClient(LDConfig config, LDContext context) {
        this.config = config;
        this.context = context;
    }

    /** Creates the shared client (or returns the one already made); it returns at once. */
    public static synchronized LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        if (instance == null) {
            instance = new LDClient(config, context);
        }
        return instance;
    }

    public static LDClient get() throws LaunchDarklyException {
        LDClient client = instance;
        if (client == null) {
            throw new LaunchDarklyException("LDClient.get() called before LDClient.init()");
        }
        return client;
    }

    public void identify(LDContext context) {
        this.context = context;
    }

    /** No analytics events are queued, so there is nothing to send. */
    public void flush() {
    }

    public boolean boolVariation(String flagKey, boolean defaultValue) {
        String served = served(flagKey);
        return served == null ? defaultValue : Boolean.parseBoolean(served);
    }

    public String stringVariation(String flagKey, String defaultValue) {
        String served = served(flagKey);
        return served == null ? defaultValue : served;
    }

    /** The value the operator serves for the flag, or null. */
    private static String served(String flagKey) {
        for (String pair : System.getProperty("launchdarkly.flags", "").split(",")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).trim().equals(flagKey)) {
                return pair.substring(equals + 1).trim();
            }
        }
        return null;
    }

    /** False: flag values never arrive. */
    public boolean isInitialized() {
        return false;
    }

    public void registerAllFlagsListener(LDAllFlagsListener listener) {
        allFlagsListeners.add(listener);
    }

    public synchronized void registerFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        List<FeatureFlagChangeListener> list = flagListeners.get(flagKey);
        if (list == null) {
            list = new ArrayList<>();
            flagListeners.put(flagKey, list);
        }
        list.add(listener);
    }

    public synchronized void unregisterFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        List<FeatureFlagChangeListener> list = flagListeners.get(flagKey);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                flagListeners.remove(flagKey);
            }
        }
    }
}
