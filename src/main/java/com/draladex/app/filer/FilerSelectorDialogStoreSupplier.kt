/*
 * Supplies the lazily resolved owner's ViewModelStore; the first call resolves the owner and later
 * calls reuse it.
 */
package com.draladex.app.filer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FilerSelectorDialogStoreSupplier(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
	() -> ViewModelStore {
	override fun invoke(): ViewModelStore {
		val owner = ownerLazy.value
		return owner.viewModelStore
	}
}
