/*
 * Supplies the CreationExtras for building a view model: a caller-given producer wins, otherwise
 * the extras come from the lazily resolved store owner.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class AnniversaryTypeFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Falls back to the owner's default extras when no producer is given or it yields null.
        return extrasProducer?.invoke() ?: run {
            val owner = ownerDelegate.value
            val hasDefaultViewModelProviderFactory = owner as? HasDefaultViewModelProviderFactory
            // Owners that lack HasDefaultViewModelProviderFactory end with CreationExtras.Empty,
            // so the result is never null.
            hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
