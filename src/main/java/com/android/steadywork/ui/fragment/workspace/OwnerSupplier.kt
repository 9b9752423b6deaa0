/*
 * Forwards each invoke to the given producer, returning a new or the same owner as that lambda
 * decides.
 */
package com.android.steadywork.ui.fragment.workspace

import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplier(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke() = ownerProducer()
}
