package com.android.steadywork.ui.fragment.workspace

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class WorkSpaceStoreProviderAlt(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The first invoke resolves the lazy owner; later calls reuse that same owner.
        return ownerDelegate.value.viewModelStore
    }
}
