/*
 * Builds CreationExtras for a view model, taking the optional producer's extras when present, else
 * the owner's default extras, else CreationExtras.Empty.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestScheduleCreationExtrasProducer(private val extrasProducer: Function0<CreationExtras>?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras?>(0), Function0<CreationExtras?> {
  override fun invoke(): CreationExtras {
    // Null producer or null extras fall through to the owner; the Lazy is not touched when the
    // producer already yields extras.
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
