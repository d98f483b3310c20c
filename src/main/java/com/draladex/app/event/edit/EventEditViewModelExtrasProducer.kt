/*
 * Supplies view model creation extras, using the optional producer's result when it returns one
 * and the activity's default extras when the producer is absent or returns null.
 */
package com.draladex.app.event.edit

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class EventEditViewModelExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        val producer = extrasProducer
        val extras = producer?.invoke()
        return extras ?: activity.defaultViewModelCreationExtras
    }
}
