/*
 * Supplies the CreationExtras for building a ViewModel, preferring a caller-given producer and
 * falling back to the owner's defaults.
 */
package com.android.steadywork.ui.fragment.friend.schedule

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class OwnerCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A null producer, or one that returns null, falls through to the owner, which is resolved
        // only then.
        if (extrasProducer != null) {
            val extras = extrasProducer()
            if (extras != null) return extras
        }
        val owner = ownerDelegate.value
        // An owner without a default factory yields CreationExtras.Empty.
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
