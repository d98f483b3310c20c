package com.draladex.analytics;

import com.draladex.analytics.impl.AdobeAnalyticsHelper;
import com.draladex.analytics.impl.FirebaseAnalyticsHelper;
import com.draladex.analytics.impl.GoogleAnalyticsHelper;

/**
 * An event for the analytics providers: each provider helper asks the event to send itself
 * through it.
 */
public interface IAnalyticEvent {

    /** A disabled event reaches no provider. */
    boolean isEnabled();

    void toFirebase(FirebaseAnalyticsHelper faHelper);

    void toGoogle(GoogleAnalyticsHelper ganalytics);

    void toAdobe(AdobeAnalyticsHelper adobeHelper);
}
