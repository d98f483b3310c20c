/*
 * Yields the activity's default view-model factory, reading the property on each call rather than
 * at construction.
 */
package com.draladex.app.task.category.list

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ViewModelFactoryGetter(
    private val activity: ComponentActivity,
) : (() -> ViewModelProvider.Factory) {

    override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
