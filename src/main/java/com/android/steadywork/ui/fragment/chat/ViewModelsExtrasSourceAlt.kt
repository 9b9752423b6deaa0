package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Fallback order: the producer's extras first, then the owner's default extras, then
 * CreationExtras.Empty.
 */
internal class ViewModelsExtrasSourceAlt(private val extrasProducer: Function0<CreationExtras>?, private val ownerDelegate:Lazy<ViewModelStoreOwner>):Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras = this.extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // Reached only when there is no producer or it returned null, so otherwise the owner is
        // never resolved.
        val owner = this.ownerDelegate.value
        val hasDefaultFactory = if (owner is HasDefaultViewModelProviderFactory) owner else null
        if (hasDefaultFactory != null) {
            return hasDefaultFactory.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
