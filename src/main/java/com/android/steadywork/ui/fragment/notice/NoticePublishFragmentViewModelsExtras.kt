/*
 * Supplies the CreationExtras used when a ViewModel is created, as a function that takes no
 * arguments.
 */
package com.android.steadywork.ui.fragment.notice

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

public final class NoticePublishFragmentViewModelsExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
  public override operator fun invoke(): CreationExtras {
    val extrasProducer = extrasProducer
    val ownerProducer = ownerDelegate::value
    // An explicit producer wins. When it is null, the owner's default extras are used if the owner
    // has a default factory; otherwise CreationExtras.Empty is returned. The owner Lazy is only
    // read on this fallback path.
    return extrasProducer?.invoke()
        ?: (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
  }
}
