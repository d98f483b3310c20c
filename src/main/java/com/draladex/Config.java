package com.draladex;

import android.content.Context;
import android.content.Intent;

import com.draladex.app.dashboard.DashboardActivity;
import com.dranero.fiz.api.account.PartnerTypeEnum;

/**
 * Build-wide settings of the app.
 */
public final class Config {

    /** Partner the app belongs to (partnerScope sent to the server). */
    public static final PartnerTypeEnum HEADER_PARTNER_SCOPE = PartnerTypeEnum.Family;

    /** Metric units whatever the locale (false: imperial units in the US). */
    public static final boolean FLAG_FORCE_METRIC_UNITS = false;

    /** Web views go on despite certificate errors; never in a released app. */
    public static final boolean FLAG_IGNORE_SSL_ERRORS_IN_WEBVIEW = false;

    private Config() {
    }

    /** The screen the app opens on. */
    public static Class<?> getHomeActivityClass() {
        return DashboardActivity.class;
    }

    public static Intent getHomeActivityIntent(Context context) {
        return new Intent(context, getHomeActivityClass());
    }
}
