package com.draladex.analytics;

import com.draladex.analytics.impl.AdobeAnalyticsHelper;
import com.draladex.analytics.impl.FirebaseAnalyticsHelper;
import com.draladex.analytics.impl.GoogleAnalyticsHelper;

/**
 * Base of the events: enabled, and sent to no provider unless a subclass says how.
 */
public abstract class AAnalyticEvent implements IAnalyticEvent {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void toFirebase(FirebaseAnalyticsHelper faHelper) {
    }

    @Override
    public void toGoogle(GoogleAnalyticsHelper ganalytics) {
    }

    @Override
    public void toAdobe(AdobeAnalyticsHelper adobeHelper) {
    }
}
