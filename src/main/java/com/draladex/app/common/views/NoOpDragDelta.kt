package com.draladex.app.common.views

import androidx.compose.ui.geometry.Offset

/**
 * No operation callback taking an [Offset].
 */
private object NoOpDragDelta : (Offset) -> Unit {
    /**
     * The offset is ignored, so drag movement has no effect.
     */
    override fun invoke(offset: Offset) {
        // No operation - intentionally empty
    }
}
