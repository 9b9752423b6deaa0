package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStoreOwner

class BirthdayTypeFragmentViewModelsDefault16(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    /**
     * Calls the producer each time, so the owner is not memoized here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
