/*
 * Casts whatever the producer returns to ViewModelStoreOwner, and throws ClassCastException on
 * invocation for a non-owner.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
