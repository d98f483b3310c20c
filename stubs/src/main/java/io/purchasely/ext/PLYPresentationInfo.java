// Stand-in for the Purchasely SDK (io.purchasely), written from the app's calls; the paywall/purchase
// service is not available here: start reports failure, no presentation is ever fetched or shown.
package io.purchasely.ext;

import android.app.Activity;

/** Where an intercepted action happened: the activity showing the paywall. */
public class PLYPresentationInfo {

    private final Activity activity;

    public PLYPresentationInfo(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
