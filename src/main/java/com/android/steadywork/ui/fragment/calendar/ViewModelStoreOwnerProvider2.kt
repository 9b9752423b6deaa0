package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider2(
    private val ownerProducer: () -> Any?
) : Function0<ViewModelStoreOwner> {
    /**
     * The cast fails if the producer yields null or a non-owner.
     */
    override operator fun invoke(): ViewModelStoreOwner = this.ownerProducer() as ViewModelStoreOwner
}
