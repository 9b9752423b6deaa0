package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ScheduleTypeFragmentViewModelStoreProducer(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Reading ownerLazy.value here first creates the owner lazily, not at construction.
        // The owner is only created when this first reads ownerLazy.value.
        // The first call reads ownerLazy.value, creating the owner then rather than at
        // construction.
        // The owner is created on this first access, not when constructed.
        return ownerLazy.value.viewModelStore
    }
}
