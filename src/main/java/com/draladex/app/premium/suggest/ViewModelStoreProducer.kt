/*
 * Gives the activity's ViewModelStore on each call, so ViewModels are kept in that activity's
 * store.
 */
package com.draladex.app.premium.suggest

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
