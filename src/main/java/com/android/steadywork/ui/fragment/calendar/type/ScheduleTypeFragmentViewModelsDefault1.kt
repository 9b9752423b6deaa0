package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStoreOwner

class ScheduleTypeFragmentViewModelsDefault1(
    private val ownerProducer: Function0<*>,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // Throws ClassCastException unless the producer returns a ViewModelStoreOwner.
        return ownerProducer() as ViewModelStoreOwner
    }
}
