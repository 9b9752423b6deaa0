/*
 * Callable that supplies ViewModel creation extras, preferring an explicit producer and then the
 * owner's defaults.
 */
package com.android.steadywork.ui.fragment.contact

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?, val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Falls back in order: the explicit producer's extras, then the owner's default extras if it
     * has default-factory support, else CreationExtras.Empty; the lazy owner is only read once the
     * producer is null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
