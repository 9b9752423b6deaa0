/*
 * Supplies the ViewModelProvider.Factory for building a ViewModel. It uses the owner's default
 * factory when the owner has one, and otherwise the fragment's own default factory.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class ViewModelsFactorySupplier(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // An owner that does not implement HasDefaultViewModelProviderFactory yields null here and
        // takes the fallback.
        val ownerWithDefaults = owner as? HasDefaultViewModelProviderFactory
        val defaultFactory = ownerWithDefaults?.defaultViewModelProviderFactory
        //owner没有默认Factory时使用Fragment的默认Factory
        return defaultFactory ?: fragment.defaultViewModelProviderFactory
    }
}
