package com.android.steadywork.ui.fragment.calendar.type

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class ScheduleTypeFragmentCreationExtrasProducer(
    private val extrasProducer: Function0<*>?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Explicit extras win; a null result falls back to the owner's defaults, then
        // CreationExtras.Empty, so never null.
        // Explicit extras win; when they are null, the owner's defaults are used, then
        // CreationExtras.Empty, so never null.
        // Falls back from explicit extras to the owner's defaults, then CreationExtras.Empty; the
        // result is never null.
        return (extrasProducer?.invoke() as CreationExtras?)
            ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
