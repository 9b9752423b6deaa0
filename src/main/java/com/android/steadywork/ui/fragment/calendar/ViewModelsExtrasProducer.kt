/*
 * Supplies the CreationExtras for building a ViewModel. The caller's producer wins when it exists
 * and returns non-null. Otherwise the owner's default extras are used, or empty extras if the
 * owner offers none.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var extras: CreationExtras? = null
        if (extrasProducer != null) {
            extras = extrasProducer.invoke()
        }
        if (extras == null) {
            // The lazy owner is only resolved on this fallback path.
            val owner = ownerDelegate.value
            extras = if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras else CreationExtras.Empty

        }
        return extras
    }

}
