// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), written from the app's calls;
// no ads are served here: every load fails and is reported to the listener.
package com.google.ads.mediation.admob;

/** Key class under which AdMob's own extras (e.g. "npa") are put into an AdRequest. */
public final class AdMobAdapter {
}
