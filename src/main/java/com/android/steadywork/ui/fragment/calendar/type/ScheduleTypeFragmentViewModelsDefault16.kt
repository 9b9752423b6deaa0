package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStoreOwner

class ScheduleTypeFragmentViewModelsDefault16(
    private val ownerProducer: Function0<*>,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // A producer returning anything but a ViewModelStoreOwner fails with ClassCastException.
        return ownerProducer() as ViewModelStoreOwner
    }
}
