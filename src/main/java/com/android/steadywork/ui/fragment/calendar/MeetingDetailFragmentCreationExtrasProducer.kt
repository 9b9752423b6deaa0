/*
 * Supplies CreationExtras for a view model lookup as a function object. An explicit producer takes
 * priority, and the lazy owner is resolved only when no producer was passed in.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0

internal class MeetingDetailFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    // Uses the producer's extras if any, else the owner's defaults, else empty extras.
    override fun invoke(): CreationExtras {
        // Reading ownerDelegate.value here forces the lazy owner, so building the extras can be
        // the first step that resolves it.
        return extrasProducer?.invoke() ?: if (ownerDelegate.value is HasDefaultViewModelProviderFactory)
            (ownerDelegate.value as HasDefaultViewModelProviderFactory)
                .defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
