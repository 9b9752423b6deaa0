/*
 * Supplies the CreationExtras used when creating a view model. It tries the caller's producer
 * first, then the owner's default extras, and finally an empty set.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.annotation.NonNull
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class ViewModelsExtrasLambda(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    @NonNull
    override fun invoke(): CreationExtras {
        if (extrasProducer != null) {
            // The result is cast, so a non-null value of another type throws ClassCastException. A
            // null result, or no producer at all, falls through to the owner.
            val extras = extrasProducer.invoke() as CreationExtras?
            if (extras != null) {
                return extras
            }
        }
        val owner = ownerDelegate.value
        val factory: HasDefaultViewModelProviderFactory? =
            if (owner is HasDefaultViewModelProviderFactory) owner else null
        if (factory != null) {
            return factory.defaultViewModelCreationExtras
        }
        // Reached when the owner offers no default extras.
        return CreationExtras.Empty
    }
}
