package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class BirthdayTypeFragmentCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The producer's non-null result is used whenever one exists; otherwise falls back to the
        // owner's defaults or Empty.
        // The elvis fallback applies only when no producer was given; otherwise the owner's
        // defaults, or Empty if it has none.
        // A supplied producer always wins; without one, the owner's default extras are used, or
        // Empty when unsupported.
        return extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
