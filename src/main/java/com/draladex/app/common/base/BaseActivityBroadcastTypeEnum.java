package com.draladex.app.common.base;

/**
 * Type of a notification sent through {@link BaseActivity#sendNotifyBroadCast}, carried in the
 * intent extra {@link BaseActivity.NotifyReceiver#TYPE_EXTRA}.
 */
public enum BaseActivityBroadcastTypeEnum {
    /**
     * Extra "isNetworkAvail" (boolean): shows or hides the flight-mode indicator.
     */
    NETWORK_STATUS,
    /**
     * Extras "text" (String) and "color" (color resource id): shows a snackbar.
     */
    SNACKBAR,
    PICKME_UP_ACCEPT,
    RELOAD_TASKS
}
