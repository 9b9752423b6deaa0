/*
 * Supplies the CreationExtras for building a ViewModel. A non-null result from the optional
 * producer is used first, then the owner's default extras, then CreationExtras.Empty.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0

/**
 * 如果有extrasProducer,则使用
 * 如果没有,使用owner的默认CreationExtras
 */
class ViewModelsExtrasSupplier(
    private val extrasProducer: Function0<Any?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The cast throws ClassCastException for a non-null value of another type; a missing
        // producer or a null result falls through.
        val extras = extrasProducer?.invoke() as CreationExtras?
        if (extras != null) {
            return extras
        }
        // The owner Lazy is read only when no extras were produced.
        val owner = ownerDelegate.value
        val ownerWithDefaults = owner as? HasDefaultViewModelProviderFactory
        return ownerWithDefaults
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
