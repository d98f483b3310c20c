/*
 * Wraps an owner-producing lambda as a named function class; each call forwards to ownerProducer.
 */
package com.draladex.app.task.category.list

import androidx.lifecycle.ViewModelStoreOwner

internal class ListCleanUpDialogViewModelOwnerProducer(
  private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
