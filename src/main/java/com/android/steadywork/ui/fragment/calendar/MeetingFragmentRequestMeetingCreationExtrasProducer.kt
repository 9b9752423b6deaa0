/*
 * Supplies CreationExtras for a view model request, trying the caller's extras producer first,
 * then the owner's default extras, and finally CreationExtras.Empty.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestMeetingCreationExtrasProducer(private val extrasProducer: Function0<CreationExtras>?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras?>(0), Function0<CreationExtras?> {
  override fun invoke(): CreationExtras {
    // A missing producer, or one that yields null, moves on to the owner, which is only resolved
    // at that point.
    if (extrasProducer != null) {
      val extras = extrasProducer.invoke()
      if (extras != null) return extras
    }
    val owner = ownerDelegate.value
    return if (owner is HasDefaultViewModelProviderFactory) {
      owner.defaultViewModelCreationExtras
    } else {
      CreationExtras.Empty
    }
  }
}
