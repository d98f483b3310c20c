// Stand-in for the Purchasely SDK (io.purchasely), written from the app's calls; the paywall/purchase
// service is not available here: start reports failure, no presentation is ever fetched or shown.
package io.purchasely.ext;

import android.net.Uri;

import io.purchasely.models.PLYPlan;
import io.purchasely.models.PLYPromoOffer;
import io.purchasely.models.PLYSubscriptionOffer;

/** Details of an intercepted action: the plan and offer picked, or the link opened. */
public class PLYPresentationActionParameters {

    private final PLYPlan plan;
    private final PLYSubscriptionOffer subscriptionOffer;
    private final PLYPromoOffer offer;
    private final Uri url;

    public PLYPresentationActionParameters(PLYPlan plan, PLYSubscriptionOffer subscriptionOffer, PLYPromoOffer offer, Uri url) {
        this.plan = plan;
        this.subscriptionOffer = subscriptionOffer;
        this.offer = offer;
        this.url = url;
    }

    public PLYPlan getPlan() {
        return plan;
    }

    public PLYSubscriptionOffer getSubscriptionOffer() {
        return subscriptionOffer;
    }

    public PLYPromoOffer getOffer() {
        return offer;
    }

    public Uri getUrl() {
        return url;
    }
}
