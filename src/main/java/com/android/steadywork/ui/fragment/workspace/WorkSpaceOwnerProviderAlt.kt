package com.android.steadywork.ui.fragment.workspace

import androidx.lifecycle.ViewModelStoreOwner

public class WorkSpaceOwnerProviderAlt(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStoreOwner> {
    /**
     * Calls the producer on every invoke; the owner is never cached here.
     */
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
