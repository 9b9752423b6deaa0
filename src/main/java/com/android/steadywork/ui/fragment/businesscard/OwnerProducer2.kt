package com.android.steadywork.ui.fragment.businesscard

import androidx.lifecycle.ViewModelStoreOwner

// 通过 ownerProducer 取得 ViewModelStoreOwner
class OwnerProducer2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    /**
     * Calls ownerProducer on every invoke; nothing is cached here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
