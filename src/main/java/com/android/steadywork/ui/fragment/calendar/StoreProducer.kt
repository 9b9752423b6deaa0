package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * The owner is resolved lazily here, on the first request for its store.
     * Reading the lazy value creates the owner on first access.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
