/*
 * Supplies creation extras for building a view model, taking the caller's producer first and
 * otherwise the default extras of the owner, which is resolved only when needed.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MeetingTypeFragmentCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?,private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A missing producer or a null result falls through to the owner lookup.
        extrasProducer?.invoke()?.apply {
            return this
        }

        val storeOwner = owner.value
        // An owner without default extras gets empty extras.
        return if (storeOwner is HasDefaultViewModelProviderFactory) {
            storeOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
