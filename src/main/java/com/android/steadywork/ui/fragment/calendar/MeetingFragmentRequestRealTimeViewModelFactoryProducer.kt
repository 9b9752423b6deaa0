/*
 * Chooses a ViewModelProvider.Factory by resolving the lazy owner first and using its default
 * factory, otherwise the fragment's default factory.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestRealTimeViewModelFactoryProducer(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    val factoryPromise: ViewModelProvider.Factory?
    val owner = ownerDelegate.value
    // Only an owner implementing HasDefaultViewModelProviderFactory with a non-null factory is
    // used; any other case returns the fragment's factory, and the Lazy is evaluated on first use.
    if (owner is HasDefaultViewModelProviderFactory) {
      factoryPromise = owner.defaultViewModelProviderFactory
      if (factoryPromise != null) {
        return factoryPromise
      }
    }
    return fragment.defaultViewModelProviderFactory
  }
}
