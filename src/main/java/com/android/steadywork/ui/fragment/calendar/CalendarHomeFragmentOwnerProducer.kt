/*
 * Casts whatever the wrapped supplier returns to ViewModelStoreOwner, throwing ClassCastException
 * when it is not one.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.ViewModelStoreOwner

internal class CalendarHomeFragmentOwnerProducer(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
