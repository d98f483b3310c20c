/*
 * Identifies each analytics provider, used to gate and name tracked events.
 */
package com.draladex.analytics

enum class AnalyticProviderTypes {
    Segment,
    AppsFlyer,
    Firebase,
    Google,
    Adjust
}
