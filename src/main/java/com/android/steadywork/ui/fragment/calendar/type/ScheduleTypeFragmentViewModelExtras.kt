/*
 * Implements a () -> CreationExtras function object that a view model lookup calls to obtain its
 * creation extras, recomputing the result on every call.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.annotation.NonNull

// Extras come from the explicit producer first, then from the owner's defaults, else empty.
class ScheduleTypeFragmentViewModelExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    @NonNull
    override operator fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // The lazy owner is resolved here, and only when the producer is absent or returns null.
        val value = ownerDelegate.value
        val hasDefaultViewModelProviderFactory =
            if (value is HasDefaultViewModelProviderFactory) value else null
        // An owner lacking default factory support yields CreationExtras.Empty, so the result is
        // never null.
        return hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
