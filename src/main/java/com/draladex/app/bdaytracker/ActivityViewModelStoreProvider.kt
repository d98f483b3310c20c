/*
 * Yields the activity's ViewModelStore, read afresh at each invocation rather than at
 * construction.
 */
package com.draladex.app.bdaytracker

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
