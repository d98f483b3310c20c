/*
 * Supplies CreationExtras for creating ViewModels tied to a ComponentActivity, preferring extras
 * from an optional producer and otherwise returning the activity's default creation extras.
 */
package com.draladex.app.bdaytracker

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            val extras = producer.invoke()
            if (extras != null) {
                return extras
            }
        }
        // Fallback used when no producer was passed in.
        return activity.defaultViewModelCreationExtras
    }
}
