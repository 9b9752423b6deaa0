/*
 * Supplies the CreationExtras for building a view model by trying sources in order: the caller's
 * producer, then the owner's default extras, then an empty set.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultCreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        if (extrasProducer != null) {
            val creationExtras = extrasProducer.invoke()
            // A producer that returns null falls through to the owner instead of stopping the
            // lookup.
            if (creationExtras != null) {
                return creationExtras
            }
        }
        // Reading ownerDelegate.value resolves the lazy owner here, and an owner without a default
        // factory falls back to CreationExtras.Empty.
        val hasDefaultViewModelProviderFactory = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
