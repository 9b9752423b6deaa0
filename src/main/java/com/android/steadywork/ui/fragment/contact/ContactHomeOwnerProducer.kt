/*
 * Narrows an untyped owner function to a ViewModelStoreOwner result.
 */
package com.android.steadywork.ui.fragment.contact

import androidx.lifecycle.ViewModelStoreOwner

class ContactHomeOwnerProducer(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // A result that is not an owner throws ClassCastException.
        return ownerProducer() as ViewModelStoreOwner
    }
}
