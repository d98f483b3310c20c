package com.draladex.app.task.list

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Only a null extrasProducer falls back to defaults; a supplied producer is called on every
 * invoke.
 */
private class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Use provided extras if available, otherwise fall back to activity's defaults
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
