/*
 * Supplies CreationExtras for a view model: a caller-given producer wins; otherwise the lazily
 * resolved owner supplies its default extras, or empty extras are used when the owner offers no
 * default factory.
 */
package com.draladex.app.task.category.list

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ListCleanUpDialogCreationExtrasProducer(
  private val extrasProducer: (() -> CreationExtras)?,
  private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
      ?: if (owner.value is HasDefaultViewModelProviderFactory) {
                (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
}
