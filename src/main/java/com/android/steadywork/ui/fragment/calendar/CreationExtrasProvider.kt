/*
 * Supplies the CreationExtras for building a ViewModel. A non-null result from the caller's
 * producer wins. Otherwise the lazily resolved owner's default extras are used, or empty extras
 * when that owner has no default factory.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extrasFunction = extrasProducer
        return if (extrasFunction != null) {
            // A producer that returns null falls through to the owner, so the owner is resolved
            // only in that case.
            extrasFunction.invoke() ?: ownerDelegate.value.let { storeOwner ->
                if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            }
        } else {
            ownerDelegate.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
            }
        }
    }
}
