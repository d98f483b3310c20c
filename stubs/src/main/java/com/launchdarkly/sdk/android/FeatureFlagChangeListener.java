// Stand-in for the LaunchDarkly Android SDK (com.launchdarkly.sdk.android), written from the app's calls;
// it never connects: every variation answers the caller's default. LDContext comes from the served
// launchdarkly-java-sdk-common.
package com.launchdarkly.sdk.android;

/** Told the key of a flag whose value changed. */
public interface FeatureFlagChangeListener {

    void onFeatureFlagChange(String flagKey);
}
