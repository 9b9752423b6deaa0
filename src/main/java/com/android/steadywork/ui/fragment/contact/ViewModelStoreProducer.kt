/*
 * Callable that reads the lazy owner, initialising it on first call, and returns that owner's
 * ViewModelStore.
 */
package com.android.steadywork.ui.fragment.contact

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
