/*
 * Emits one null per-family settings value to the collector, then returns.
 */
package com.draladex.app.widgets

import com.dranero.fiz.api.settings.ISettingsPerFamily
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ISettingsPerFamily?>.settingsFlow() {
    emit(null)
}
