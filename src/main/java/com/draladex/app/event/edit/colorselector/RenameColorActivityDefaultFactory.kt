/*
 * Returns the activity's default ViewModelProvider.Factory on each call, for use where a factory
 * producer function is expected.
 */
package com.draladex.app.event.edit.colorselector

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class RenameColorActivityDefaultFactory(
    private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
