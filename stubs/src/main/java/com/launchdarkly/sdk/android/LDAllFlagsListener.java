// Stand-in for the LaunchDarkly Android SDK (com.launchdarkly.sdk.android), written from the app's calls;
// it never connects: every variation answers the caller's default. LDContext comes from the served
// launchdarkly-java-sdk-common.
package com.launchdarkly.sdk.android;

import java.util.List;

/** Told the keys of all flags that changed in one update. */
public interface LDAllFlagsListener {

    void onChange(List<String> flagKeys);
}
