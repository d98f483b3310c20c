/*
 * Supplies CreationExtras for a view model lookup: a non-null result from the optional producer
 * wins, else the owner's default extras, else CreationExtras.Empty.
 */
package com.draladex.app.filer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FilerSelectorDialogExtrasSupplier(
	private val extrasProducer: (() -> CreationExtras?)?,
	private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
	override fun invoke(): CreationExtras {
		val extrasProducerValue = extrasProducer
		if (extrasProducerValue != null) {
			val value = extrasProducerValue()
			if (value != null) {
				return value
			}
		}
		// The lazy owner is resolved only when the producer is absent or returns null.
		val owner = ownerLazy.value
		return if (owner is HasDefaultViewModelProviderFactory) {
			(owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
		} else CreationExtras.Empty
	}
}
