/*
 * Returns the view model store of the lazily resolved owner, initializing that owner on first use.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class TodoTypeFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
   override fun invoke(): ViewModelStore {
      return ownerDelegate.value.viewModelStore
   }
}
