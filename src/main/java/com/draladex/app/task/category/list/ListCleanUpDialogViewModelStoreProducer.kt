/*
 * Returns the ViewModelStore of the lazily resolved owner, which resolves the owner on the first
 * call.
 */
package com.draladex.app.task.category.list

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ListCleanUpDialogViewModelStoreProducer(
  private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke() = owner.value.viewModelStore
}
