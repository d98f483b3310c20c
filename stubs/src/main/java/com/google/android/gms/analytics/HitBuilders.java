// Stand-in for Google Analytics v4 (com.google.android.gms.analytics), written from the app's calls;
// hits are built and kept in memory only: nothing is sent anywhere.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders of the parameter maps that Tracker.send takes. */
public final class HitBuilders {

    private HitBuilders() {
    }

    /** An event hit: category, action, optional label and value. */
    public static class EventBuilder {

        private final Map<String, String> map = new HashMap<>();

        public EventBuilder() {
            map.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            put("&ev", Long.toString(value));
            return this;
        }

        private void put(String key, String value) {
            if (value == null) {
                map.remove(key);
            } else {
                map.put(key, value);
            }
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    /** A screen-view hit; the screen name comes from the tracker. */
    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> map = new HashMap<>();
            map.put("&t", "screenview");
            return map;
        }
    }
}
