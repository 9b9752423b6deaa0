/*
 * Yields the owner's view model store, resolving the lazy delegate on the first call and reusing
 * that owner afterward.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class AnniversaryTypeFragmentViewModelStoreProducer(
    private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
