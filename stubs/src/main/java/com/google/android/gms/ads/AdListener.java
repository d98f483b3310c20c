// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), written from the app's calls;
// no ads are served here: every load fails and is reported to the listener.
package com.google.android.gms.ads;

/** Callbacks of an AdView load; both do nothing unless overridden. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
