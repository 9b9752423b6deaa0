/*
 * Picks the view model factory. It uses the lazy owner's default factory when the owner provides
 * one, otherwise the fragment's own default factory. The lazy owner is read on each call.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class TodoTypeFragmentViewModelFactoryProducer(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> androidx.lifecycle.ViewModelProvider.Factory {
   override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
      return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
         ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
   }
}
