/*
 * Casts each producer result to ViewModelStoreOwner, throwing ClassCastException when it is not
 * one.
 */
package com.draladex.app.filer

import androidx.lifecycle.ViewModelStoreOwner

class FilerSelectorDialogOwnerSupplier(private val ownerProducer: () -> Any) :
	() -> ViewModelStoreOwner {
	override fun invoke(): ViewModelStoreOwner {
		return ownerProducer() as ViewModelStoreOwner
	}
}
