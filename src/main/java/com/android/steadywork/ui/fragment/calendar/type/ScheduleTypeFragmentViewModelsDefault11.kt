package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStoreOwner

class ScheduleTypeFragmentViewModelsDefault11(
    private val ownerProducer: Function0<*>,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // Throws ClassCastException if the producer yields no ViewModelStoreOwner.
        return ownerProducer() as ViewModelStoreOwner
    }
}
