/*
 * Supplies the CreationExtras for a ViewModel lookup: a caller-given producer wins, otherwise the
 * lazily resolved owner's default extras are used, and an owner without defaults yields empty
 * extras.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.annotation.NonNull
import kotlin.Lazy

class BirthdayTypeFragmentCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    @NonNull
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: run {
            // Reading value here resolves the lazy owner only when no producer was given.
            val owner = ownerDelegate.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
