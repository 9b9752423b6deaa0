package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ScheduleTypeFragmentViewModelsDefault12(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The first call reads ownerLazy.value, creating the owner then rather than at
        // construction.
        return ownerLazy.value.viewModelStore
    }
}
