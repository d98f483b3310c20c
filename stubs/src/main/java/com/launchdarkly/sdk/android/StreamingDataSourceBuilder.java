// Stand-in for the LaunchDarkly Android SDK (com.launchdarkly.sdk.android), written from the app's calls;
// it never connects: every variation answers the caller's default. LDContext comes from the served
// launchdarkly-java-sdk-common.
package com.launchdarkly.sdk.android;

/** Settings of the streaming connection (kept, never used: no connection is made). */
public final class StreamingDataSourceBuilder {

    private int initialReconnectDelayMillis = 1000;

    StreamingDataSourceBuilder() {
    }

    public StreamingDataSourceBuilder initialReconnectDelayMillis(int millis) {
        this.initialReconnectDelayMillis = millis;
        return this;
    }
}
