/*
 * Turns an untyped producer into a store-owner supplier; the cast throws if the produced value is
 * null or not an owner.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStoreOwner

class MeetingTypeFragmentOwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
