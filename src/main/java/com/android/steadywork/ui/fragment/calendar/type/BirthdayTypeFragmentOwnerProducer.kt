package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStoreOwner

class BirthdayTypeFragmentOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    /**
     * Calls the producer on every invoke; nothing is cached here.
     * No caching here: each invoke runs the producer again.
     * Delegates to the producer on each call without caching the owner.
     * Calls the producer each time, so the owner is not memoized here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
