package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStoreOwner

class BirthdayTypeFragmentViewModelsDefault11(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    /**
     * Delegates to the producer on each call without caching the owner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
