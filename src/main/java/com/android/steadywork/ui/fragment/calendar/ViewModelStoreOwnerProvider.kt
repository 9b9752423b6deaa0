package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> Any?
) : Function0<ViewModelStoreOwner> {
    /**
     * A null or non-owner result from the producer throws at this cast.
     * The cast fails if the producer yields null or a non-owner.
     */
    override operator fun invoke(): ViewModelStoreOwner = this.ownerProducer() as ViewModelStoreOwner
}
