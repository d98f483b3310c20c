/*
 * Returns the activity's view model store when invoked, so view models created through it are kept
 * in the activity's store.
 */
package com.draladex.app.event.edit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class EventEditViewModelStoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
