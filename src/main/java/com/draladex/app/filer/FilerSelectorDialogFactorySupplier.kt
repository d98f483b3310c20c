/*
 * Supplies a ViewModelProvider.Factory, preferring the lazily resolved owner's default factory and
 * falling back to the given fragment's default factory when the owner has none.
 */
package com.draladex.app.filer

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FilerSelectorDialogFactorySupplier(
	private val thisViewModels: Fragment,
	private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory {
		val owner = ownerLazy.value
		if (owner is HasDefaultViewModelProviderFactory) {
			val factory = (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
			if (factory != null) {
				return factory
			}
		}
		// Reached when the owner lacks HasDefaultViewModelProviderFactory or its factory is null.
		return thisViewModels.defaultViewModelProviderFactory
	}
}
