/*
 * Supplies the ViewModelStore of a lazily created owner.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProvider(ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    private val ownerDelegate = ownerDelegate
    /**
     * Reading value here creates the lazy owner on the first invoke, not at construction.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore

}
