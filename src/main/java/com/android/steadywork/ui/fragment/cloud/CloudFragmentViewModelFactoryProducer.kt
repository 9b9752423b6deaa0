/*
 * Picks the view model factory: the owner's default factory when the owner provides one, otherwise
 * the fragment's own.
 */
package com.android.steadywork.ui.fragment.cloud

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class CloudFragmentViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value runs the lazy owner's initializer on the first call only.
        val owner = ownerDelegate.value
        val provider = owner as? HasDefaultViewModelProviderFactory
        return provider?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
