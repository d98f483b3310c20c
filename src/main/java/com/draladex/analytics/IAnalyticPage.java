package com.draladex.analytics;

/**
 * A screen reported to the analytics providers when it is shown (BaseActivity.onResume).
 */
public interface IAnalyticPage {

    /** Screen name (normalised by the providers). */
    String name();

    /** A disabled page is not reported. */
    boolean isEnabled();
}
