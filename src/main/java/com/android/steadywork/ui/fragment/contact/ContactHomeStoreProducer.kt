/*
 * Returns the ViewModelStore of the lazily resolved owner.
 */
package com.android.steadywork.ui.fragment.contact

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ContactHomeStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading value resolves the lazy owner once and reuses it afterwards.
        return ownerDelegate.value.viewModelStore
    }
}
