/*
 * Exposes the activity's view-model store as a zero-argument function, fetched only when invoked.
 */
package com.draladex.app.task.list

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
