/*
 * Supplies ViewModel creation extras: a given producer's result first, otherwise the owner's
 * default extras, otherwise empty extras.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider(
    extrasProducer: Function0<CreationExtras>?,
    ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {

    private val extrasProducer = extrasProducer
    private val ownerDelegate = ownerDelegate

    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when no producer was passed, so creating it is put off
        // until then.
        return this.extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            when (owner) {
                is HasDefaultViewModelProviderFactory -> {
                    owner.defaultViewModelCreationExtras
                }
                else -> {
                    // Owners without a default factory contribute no extras.
                    CreationExtras.Empty
                }
            }
        }
    }
}
