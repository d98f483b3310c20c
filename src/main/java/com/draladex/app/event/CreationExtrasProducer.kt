/*
 * Supplies view model creation extras, preferring a caller-given producer over the owner's
 * defaults.
 */
package com.draladex.app.event

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * A null producer or a null result resolves the lazy owner, and an owner without a default
     * factory gives empty extras.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: when (val owner: ViewModelStoreOwner =
            ownerDelegate.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
}
