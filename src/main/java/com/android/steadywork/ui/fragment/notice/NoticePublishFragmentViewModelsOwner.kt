/*
 * Returns whatever ViewModelStoreOwner the wrapped producer yields on each call; this class adds
 * no caching of its own.
 */
package com.android.steadywork.ui.fragment.notice

import androidx.lifecycle.ViewModelStoreOwner

public final class NoticePublishFragmentViewModelsOwner(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
  public override operator fun invoke(): ViewModelStoreOwner {
    return ownerProducer()
  }
}
