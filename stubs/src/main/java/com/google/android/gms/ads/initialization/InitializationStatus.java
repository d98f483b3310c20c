// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), written from the app's calls;
// no ads are served here: every load fails and is reported to the listener.
package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Result of MobileAds.initialize: the state of each adapter by class name (none here). */
public class InitializationStatus {

    private final Map<String, String> adapterStatusMap;

    public InitializationStatus(Map<String, String> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

}
