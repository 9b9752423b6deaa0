/*
 * Resolves the factory used to build a view model, preferring the lazily obtained owner's default
 * factory over the fragment's.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestMeetingViewModelFactoryProducer(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    val factoryPromise: ViewModelProvider.Factory?
    val owner = ownerDelegate.value
    // An owner that is not HasDefaultViewModelProviderFactory, or whose factory is null, falls
    // back to the fragment's defaultViewModelProviderFactory; getting the owner triggers the Lazy
    // once.
    if (owner is HasDefaultViewModelProviderFactory) {
      factoryPromise = owner.defaultViewModelProviderFactory
      if (factoryPromise != null) {
        return factoryPromise
      }
    }
    return fragment.defaultViewModelProviderFactory
  }
}
