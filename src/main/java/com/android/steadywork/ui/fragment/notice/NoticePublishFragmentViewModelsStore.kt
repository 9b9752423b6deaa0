/*
 * Returns the ViewModelStore of the owner held in a Lazy. The Lazy is only read when this is
 * invoked, so the owner must be obtainable by then.
 */
package com.android.steadywork.ui.fragment.notice

import androidx.lifecycle.ViewModelStore
import kotlin.Lazy
import androidx.lifecycle.ViewModelStoreOwner

public final class NoticePublishFragmentViewModelsStore(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
  public override operator fun invoke(): ViewModelStore {
    val ownerProducer = ownerDelegate::value
    return ownerProducer().viewModelStore
  }
}
