package com.draladex.app.dashboard

/**
 * Storage-quota warning levels of a family (percent of the quota used); [StorageQuotaPref] keeps
 * per family whether each one was already shown.
 */
enum class AlertType {
    ALERT_80,
    ALERT_90,
    ALERT_100,
}
