/*
 * Chooses a ViewModel factory by resolving the lazy owner first and falling back to the fragment's
 * default factory.
 */
package com.android.steadywork.ui.fragment.workspace

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerFactorySupplier(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val hasDefaultFactoryOwner = ownerDelegate.value
        // If the owner does not implement HasDefaultViewModelProviderFactory, the cast gives null
        // and the fragment's default factory is returned.
        return (hasDefaultFactoryOwner as? HasDefaultViewModelProviderFactory)?.run {
            defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory
    }
}
