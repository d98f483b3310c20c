/*
 * Forwards analytics to the Adjust SDK. It initialises the SDK at application start, mirrors
 * activity resume and pause, sends token-based custom events and reports Play Store subscription
 * purchases. It reports itself as enabled, so the dispatcher always calls it.
 */
package com.draladex.analytics;

import android.app.Activity;
import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.adjust.sdk.LogLevel;

public class AdjustAnalyticsHelper extends AAnalyticsHelper {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onStartApplication(Application application) {

        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = "production";
        // The final argument allows the SDK's log level to be suppressed entirely; the SUPPRESS
        // level set below only takes effect because it is true.
        AdjustConfig config = new AdjustConfig(application, appToken, environment, true);
        config.setLogLevel(LogLevel.SUPPRESS);
        Adjust.initSdk(config);
    }

    @Override
    public void trackEvent(IAnalyticEvent event) {
        // Only AdjustEvent instances carry a token; any other event type is silently ignored here.
        if (event instanceof AdjustEvent) {
            String token = ((AdjustEvent) event).getToken();
            com.adjust.sdk.AdjustEvent adjustEvent = new com.adjust.sdk.AdjustEvent(token);
            Adjust.trackEvent(adjustEvent);
        }
    }

    @Override
    public void onResume(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onPause(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onSubscriptionPurchased(TrackSubscriptionBean subscription) {
        AdjustPlayStoreSubscription playStoreSubscription = new AdjustPlayStoreSubscription(
            subscription.getPrice(),
            subscription.getCurrency(),
            subscription.getSku(),
            subscription.getOrderId(),
            subscription.getSignature(),
            subscription.getPurchaseToken()
        );
        // The purchase time is the moment this method runs, in epoch milliseconds, not a time read
        // from the purchase data.
        playStoreSubscription.setPurchaseTime(System.currentTimeMillis());
        Adjust.trackPlayStoreSubscription(playStoreSubscription);
    }
}
