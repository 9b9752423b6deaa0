/*
 * Supplies the ViewModelProvider.Factory used to create view models. It prefers the default
 * factory of the owner held in the Lazy and falls back to the fragment's own default factory.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.annotation.NonNull
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class ViewModelsFactoryLambda(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    @NonNull
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the Lazy resolves the owner. An owner that does not implement
        // HasDefaultViewModelProviderFactory skips straight to the fragment fallback.
        val owner = ownerDelegate.value
        val factory: HasDefaultViewModelProviderFactory? =
            if (owner is HasDefaultViewModelProviderFactory) owner else null
        if (factory != null) {
            val defaultViewModelProviderFactory: ViewModelProvider.Factory? = factory.defaultViewModelProviderFactory
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory
            }
        }
        // Also reached when the owner's default factory is null.
        return fragment.defaultViewModelProviderFactory
    }
}
