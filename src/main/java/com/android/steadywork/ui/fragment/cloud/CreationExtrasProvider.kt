/*
 * Supplies CreationExtras for creating a ViewModel: the external producer if one is given, else
 * the owner's default extras, else an empty set.
 */
package com.android.steadywork.ui.fragment.cloud

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0

internal class CreationExtrasProvider(
    private val externalProducer: Function0<CreationExtras>?,
    private val delegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The Lazy owner is resolved only when externalProducer is null.
        return externalProducer?.invoke() ?: (delegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
