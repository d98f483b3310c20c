/*
 * Wraps the activity so its default view-model provider factory can be passed around as a
 * zero-argument function.
 */
package com.draladex.app.task.list

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ViewModelFactoryProducerFallback(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Read at each invocation, not stored when this object is built.
        return activity.defaultViewModelProviderFactory
    }
}
