/*
 * Picks the ViewModelProvider.Factory used to build a ViewModel, as a function that takes no
 * arguments.
 */
package com.android.steadywork.ui.fragment.notice

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

public final class NoticePublishFragmentViewModelsFactoryHost(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
  public override operator fun invoke(): ViewModelProvider.Factory {
    val ownerProducer = ownerDelegate::value
    // The owner's default factory is used when the owner implements
    // HasDefaultViewModelProviderFactory. Otherwise the fragment held here provides the default
    // factory.
    return (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
  }
}
