package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStoreOwner

class BirthdayTypeFragmentViewModelsDefault1(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    /**
     * Calls the producer on every invoke; nothing is cached here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
