package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ScheduleTypeFragmentViewModelsDefault2(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Reading ownerLazy.value here first creates the owner lazily, not at construction.
        return ownerLazy.value.viewModelStore
    }
}
