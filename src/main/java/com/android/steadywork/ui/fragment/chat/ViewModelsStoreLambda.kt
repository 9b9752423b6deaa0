/*
 * Yields the ViewModelStore of the owner held in the Lazy, so the owner is resolved only when the
 * store is first requested.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.annotation.NonNull
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class ViewModelsStoreLambda(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    @NonNull
    override fun invoke(): ViewModelStore {
        // The store is read from the owner on each call, not cached here.
        return ownerDelegate.value.viewModelStore
    }
}
