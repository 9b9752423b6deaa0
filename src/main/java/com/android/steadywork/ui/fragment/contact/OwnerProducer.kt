/*
 * Callable that forwards every call to the wrapped lambda and returns its owner without caching
 * it.
 */
package com.android.steadywork.ui.fragment.contact

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
