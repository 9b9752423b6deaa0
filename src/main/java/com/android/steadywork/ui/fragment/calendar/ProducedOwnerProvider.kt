/*
 * Forwards invoke to the wrapped producer, returning the ViewModelStoreOwner it produces on each
 * call.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.ViewModelStoreOwner

class ProducedOwnerProvider(ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    private val ownerProducer = ownerProducer
    override fun invoke(): ViewModelStoreOwner=ownerProducer()
}
