/*
 * Picks the ViewModelProvider.Factory for a view model: it resolves the lazily held owner and
 * takes that owner's default factory, falling back to the fragment's own default factory.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestCalendarViewModelFactoryProducer(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    val factoryPromise: ViewModelProvider.Factory?
    val owner = ownerDelegate.value
    // Reading ownerDelegate.value forces the lazy owner on the first call; an owner that has no
    // default factory, or gives null, drops through to the fragment's factory.
    if (owner is HasDefaultViewModelProviderFactory) {
      factoryPromise = owner.defaultViewModelProviderFactory
      if (factoryPromise != null) {
        return factoryPromise
      }
    }
    return fragment.defaultViewModelProviderFactory
  }
}
