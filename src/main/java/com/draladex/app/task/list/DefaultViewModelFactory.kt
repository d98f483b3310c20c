package com.draladex.app.task.list

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider.Factory

/**
 * Supplies the activity's default view model [Factory].
 */
internal class DefaultViewModelFactory(private val activity: ComponentActivity) : () -> Factory {
    /**
     * Read on each call, so the factory is fetched when needed, not at construction.
     */
    override fun invoke(): Factory = activity.defaultViewModelProviderFactory
}
