/*
 * Returns the ViewModelStore of the lazily supplied owner. The owner is resolved at call time, not
 * at construction, so it must be obtainable when invoked.
 */
package com.android.steadywork.ui.fragment.notice

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

public final class NoticePublishFragmentViewModelsStoreHost(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
  public override operator fun invoke(): ViewModelStore {
    val ownerProducer = ownerDelegate::value
    return ownerProducer().viewModelStore
  }
}
