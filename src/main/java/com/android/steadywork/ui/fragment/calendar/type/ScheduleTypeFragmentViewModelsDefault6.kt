package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStoreOwner

class ScheduleTypeFragmentViewModelsDefault6(
    private val ownerProducer: Function0<*>,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // The cast throws ClassCastException unless a ViewModelStoreOwner is produced.
        return ownerProducer() as ViewModelStoreOwner
    }
}
