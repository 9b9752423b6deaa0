/*
 * Resolves the factory on each call by forcing the Lazy owner, so the owner must be obtainable
 * whenever this is invoked.
 */
package com.android.steadywork.ui.fragment.businesscard

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// 优先用 owner 的默认 Factory，否则用 Fragment 的默认 Factory
class ViewModelFactoryProducer(
    private val thisFragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // An owner that is not a HasDefaultViewModelProviderFactory gets thisFragment's factory
        // instead.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisFragment.defaultViewModelProviderFactory
    }
}
