/*
 * Emits one null color list to the collector, then returns.
 */
package com.draladex.app.widgets

import com.dranero.fiz.color.ColorBean
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<ColorBean>?>.colorListFlow() {
    emit(null)
}
