package com.android.steadywork.ui.fragment.businesscard

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// 取 owner 的 ViewModelStore
class ViewModelStoreProducer2(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * Reading value creates the lazy owner on first call.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
