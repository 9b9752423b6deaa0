package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    /**
     * Order: the producer's extras, then the owner's default extras, then CreationExtras.Empty. A
     * producer that returns null falls through instead of yielding empty extras.
     */
    override fun invoke(): CreationExtras {
        val function0 = extrasProducer
        if (function0 != null) {
            val creationExtras = function0.invoke()
            // A null from the producer is not final; the lookup continues with the owner.
            if (creationExtras != null) {
                return creationExtras
            }
        }
        val viewModelStoreOwner = ownerDelegate.value
        val hasDefaultViewModelProviderFactory = viewModelStoreOwner as? HasDefaultViewModelProviderFactory
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
        }
        // Reached only when no producer extras exist and the owner has no default extras.
        return CreationExtras.Empty
    }
}
