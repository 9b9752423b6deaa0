/*
 * Supplies a view model's CreationExtras. It uses the optional producer's result when that result
 * is non-null, else the owner's default extras, else an empty set.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class TodoTypeFragmentCreationExtrasProducer(private val extrasProducer: (() -> Any?)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
   override fun invoke(): CreationExtras {
      val producer = this.extrasProducer
      if (producer != null) {
         val extras = producer() as CreationExtras?
         if (extras != null) {
            return extras
         }
      }
      // The lazy owner is read only when the producer is absent or yields null.
      val owner = this.ownerDelegate.value
    return if (owner is HasDefaultViewModelProviderFactory)
       owner.defaultViewModelCreationExtras
     else CreationExtras.Empty
   }
}
