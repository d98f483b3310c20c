/*
 * Returns the activity's view-model store, read from the activity each time it is invoked.
 */
package com.draladex.app.task.category.list

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreGetter(
    private val activity: ComponentActivity,
) : (() -> ViewModelStore) {

    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
