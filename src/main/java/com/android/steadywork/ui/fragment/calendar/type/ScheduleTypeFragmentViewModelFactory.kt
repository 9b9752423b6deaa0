/*
 * Implements a () -> ViewModelProvider.Factory function object that picks the factory building the
 * view model, reading the lazy owner only when invoked.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.annotation.NonNull

// The owner's default factory is preferred; the fragment's own default is the fallback.
class ScheduleTypeFragmentViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    @NonNull
    override operator fun invoke(): ViewModelProvider.Factory {
        val value = ownerDelegate.value
        val hasDefaultViewModelProviderFactory =
            if (value is HasDefaultViewModelProviderFactory) value else null
        // An owner that is not a HasDefaultViewModelProviderFactory falls back to the fragment's
        // factory, so the returned factory is never null.
        return hasDefaultViewModelProviderFactory?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
