package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BirthdayTypeFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    /**
     * First access initializes the lazy owner; later calls reuse it.
     * Resolving value initializes the lazy owner once, then keeps it.
     * Reading value resolves the lazy owner once, then reuses that same owner.
     * The lazy owner is created on first access and reused afterwards.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
