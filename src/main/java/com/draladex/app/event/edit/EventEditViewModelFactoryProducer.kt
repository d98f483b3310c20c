/*
 * Returns the activity's default view model factory on each call, as a no-argument function that
 * can be passed where a factory producer is expected.
 */
package com.draladex.app.event.edit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class EventEditViewModelFactoryProducer(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
