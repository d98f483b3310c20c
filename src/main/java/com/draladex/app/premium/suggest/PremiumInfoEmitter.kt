/*
 * Forwards a non-null PremiumFizInfo to the activity's fizInfo; a null value emits nothing.
 */
package com.draladex.app.premium.suggest

import com.draladex.app.premium.PremiumFizInfo

internal class PremiumInfoEmitter(
    private val value: PremiumFizInfo?,
    private val activity: PremiumFeatureActivity,
) {
    suspend fun emit() {
        if (value != null) {
            activity.fizInfo.emit(value)
        }
    }
}
