/*
 * Wraps a function yielding a ViewModelStoreOwner; each invoke calls it again, with no caching.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStoreOwner

class AnniversaryTypeFragmentOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
