/*
 * Picks the view model factory: the owner's default factory when it has one, otherwise the given
 * fragment's default factory.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    /**
     * Reading value forces the owner's Lazy; the safe cast yields null for owners without a
     * default factory, which leads to the fragment fallback.
     */
    override fun invoke(): ViewModelProvider.Factory = ownerDelegate.value.let {
        it as? HasDefaultViewModelProviderFactory
    }?.let { it.defaultViewModelProviderFactory } ?: fragment.defaultViewModelProviderFactory
}
