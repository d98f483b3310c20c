/*
 * Supplies the CreationExtras used when a ViewModel is created for the activity.
 */
package com.draladex.app.event.edit.colorselector

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class RenameColorActivityDefaultExtras(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // A producer that is absent or returns null falls back to the activity's default extras,
        // so a supplied producer takes priority.
        val creationExtras = extrasProducer?.invoke()
        if (creationExtras != null) {
            return creationExtras
        }
        return activity.defaultViewModelCreationExtras
    }
}
