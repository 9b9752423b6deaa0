package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The Lazy resolves the owner once, and later calls reuse that owner.
 */
internal class ViewModelsStoreSourceAlt(private val ownerDelegate:Lazy<ViewModelStoreOwner>):Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return  ownerDelegate.value.viewModelStore
    }
}
