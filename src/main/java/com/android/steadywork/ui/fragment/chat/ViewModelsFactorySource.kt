/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved ViewModel. It uses the owner's
 * default factory when the owner provides one, and otherwise the fragment's own default factory.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsFactorySource(private val fragment:Fragment,private val ownerDelegate:Lazy<ViewModelStoreOwner>):Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The first read resolves the owner through the Lazy delegate, and subsequent calls get
        // that same instance.
        val owner = this.ownerDelegate.value
        val hasDefaultFactory = if (owner is HasDefaultViewModelProviderFactory) owner else null
        var factory: ViewModelProvider.Factory
        if (hasDefaultFactory != null) {
            factory = hasDefaultFactory.defaultViewModelProviderFactory
            // Guards against a null coming back from the Java-declared getter, letting control
            // fall through to the fragment's factory.
            if (factory != null) {
                return factory
            }
        }

        factory = this.fragment.defaultViewModelProviderFactory
        return factory
    }


}
