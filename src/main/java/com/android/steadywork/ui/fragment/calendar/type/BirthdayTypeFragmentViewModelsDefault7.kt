package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BirthdayTypeFragmentViewModelsDefault7(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    /**
     * Resolving value initializes the lazy owner once, then keeps it.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
