/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner; other types throw
 * ClassCastException.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.ViewModelStoreOwner

class TodoTypeFragmentOwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
   override fun invoke(): ViewModelStoreOwner {
      return ownerProducer() as ViewModelStoreOwner
   }
}
