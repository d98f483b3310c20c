/*
 * Returns the activity's default ViewModelProvider.Factory, reading it anew on each invocation
 * instead of caching it.
 */
package com.draladex.app.bdaytracker

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityDefaultViewModelFactory(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
