// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), written from the app's calls;
// no ads are served here: every load fails and is reported to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Banner slot. It never shows an ad: each loadAd reports a failed load to the listener. */
public class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Releases the slot: a load still pending reports nothing. */
    public void destroy() {
        adListener = null;
    }

    /** Answers asynchronously on the main thread, as a network load would, with LoadAdError NO_FILL. */
    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL,
                        "No ad: the ads service is not available in this build", "com.google.android.gms.ads"));
            }
        });
    }
}
