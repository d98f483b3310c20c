/*
 * Supplies the CreationExtras for a ViewModel request: the caller's producer result when one is
 * given, otherwise the activity's default extras.
 */
package com.draladex.app.premium.suggest

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras)
    }
}
