/*
 * Logs an analytics event saying the preferences migration prompt was shown, tagged with
 * analyticsType.
 */
package com.draladex.app.bdaytracker

import com.draladex.analytics.AnalyticEvents

fun trackMigrationPromptShown(activity: BirthdayTrackerActivity, analyticsType: String) {
    activity.analyticsHelper.trackEvent(AnalyticEvents.SpecialDaysPrefsMigrationPromptShown(analyticsType))
}
