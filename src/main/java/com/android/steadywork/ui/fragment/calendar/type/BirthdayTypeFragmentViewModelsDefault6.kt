package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStoreOwner

class BirthdayTypeFragmentViewModelsDefault6(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    /**
     * No caching here: each invoke runs the producer again.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
