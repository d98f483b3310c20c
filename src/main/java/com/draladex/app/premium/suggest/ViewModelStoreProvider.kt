/*
 * A callable that returns the activity's view model store, read again on each call.
 */
package com.draladex.app.premium.suggest

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider(private val activity: ComponentActivity) :
  () -> ViewModelStore {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
