package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStoreOwner

class ScheduleTypeFragmentOwnerProducer(
    private val ownerProducer: Function0<*>,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // Throws ClassCastException unless the producer returns a ViewModelStoreOwner.
        // The cast throws ClassCastException unless a ViewModelStoreOwner is produced.
        // Throws ClassCastException if the producer yields no ViewModelStoreOwner.
        // A producer returning anything but a ViewModelStoreOwner fails with ClassCastException.
        return ownerProducer() as ViewModelStoreOwner
    }
}
