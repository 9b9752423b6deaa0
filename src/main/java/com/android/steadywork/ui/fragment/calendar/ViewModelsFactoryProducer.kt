/*
 * Picks the ViewModelProvider.Factory for a ViewModel. It uses the owner's default factory when
 * the owner offers one, and otherwise the fragment's own default factory.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsFactoryProducer(
    val fragment: Fragment,
    val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        var factory: ViewModelProvider.Factory? = null
        if (owner is HasDefaultViewModelProviderFactory) {
            factory = owner.defaultViewModelProviderFactory
        }
        // This also covers an owner that does not implement HasDefaultViewModelProviderFactory,
        // since factory is still null then.
        if (factory == null) {
            factory = fragment.defaultViewModelProviderFactory
        }
        return factory
    }

}
