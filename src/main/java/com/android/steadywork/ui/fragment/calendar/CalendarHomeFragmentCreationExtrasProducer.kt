/*
 * Supplies the CreationExtras for a ViewModel lookup: an explicit extras producer wins when it
 * returns non-null, otherwise the lazily resolved owner's default extras are used, or
 * CreationExtras.Empty when the owner has none.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CalendarHomeFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // An early return here means the owner lazy is not resolved when the producer already
        // supplied extras.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
