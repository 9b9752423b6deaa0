/*
 * Picks the ViewModel factory for a lazily resolved owner: the owner's default factory if it has
 * one, otherwise the fragment's.
 */
package com.android.steadywork.ui.fragment.workspace

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val hasDefaultFactoryOwner = ownerDelegate.value
        // A safe cast yields null for an owner that is a plain ViewModelStoreOwner, which makes
        // the elvis fall back to the fragment's factory.
        return (hasDefaultFactoryOwner as? HasDefaultViewModelProviderFactory)?.run {
            defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory
    }
}
