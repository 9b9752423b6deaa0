/*
 * Yields the ViewModel factory: the lazily resolved owner's default factory if it has one,
 * otherwise the fragment's own default factory, so a factory is always returned.
 */
package com.android.steadywork.ui.fragment.cloud

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

internal class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val delegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        (delegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
