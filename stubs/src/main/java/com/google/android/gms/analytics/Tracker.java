// Stand-in for Google Analytics v4 (com.google.android.gms.analytics), written from the app's calls;
// hits are built and kept in memory only: nothing is sent anywhere.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the parameters set on it (screen name, user id, ...) and merges them into each hit.
 * A sent hit is recorded nowhere remote: it is kept as the last hit only.
 */
public class Tracker {

    private static final String SCREEN_NAME = "&cd";
    private static final String ADVERTISING_ID_COLLECTION = "&ate";

    private final Map<String, String> params = new HashMap<>();
    private Map<String, String> lastHit;

    Tracker() {
    }

    public synchronized void set(String key, String value) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set(SCREEN_NAME, screenName);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set(ADVERTISING_ID_COLLECTION, enabled ? "1" : "0");
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<>(params);
        if (hit != null) {
            merged.putAll(hit);
        }
        lastHit = merged;
    }
}
