/*
 * Returns the activity's ViewModelStore on each call, so ViewModels obtained through it are kept
 * in that store.
 */
package com.draladex.app.event.edit.colorselector

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class RenameColorActivityDefaultStore(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
