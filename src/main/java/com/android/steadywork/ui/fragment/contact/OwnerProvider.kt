/*
 * Forwards each invoke to the given producer without caching, to supply a ViewModelStoreOwner.
 */
package com.android.steadywork.ui.fragment.contact

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
