/*
 * Picks the ViewModelProvider.Factory for a view model: the owner's own default factory when it
 * offers one, otherwise the fragment's default factory.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val viewModelStoreOwner = ownerDelegate.value
        val hasDefaultViewModelProviderFactory = viewModelStoreOwner as? HasDefaultViewModelProviderFactory
        if (hasDefaultViewModelProviderFactory != null) {
            // The nullable type lets a null factory from the owner fall through to the fragment
            // rather than be returned.
            val defaultViewModelProviderFactory: ViewModelProvider.Factory? =
                hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory
            }
        }
        // This fallback is used when the owner is not a HasDefaultViewModelProviderFactory or gave
        // no factory.
        return fragment.defaultViewModelProviderFactory
    }
}
