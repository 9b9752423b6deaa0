/*
 * Picks the ViewModelProvider.Factory for a ViewModel lookup: the lazily resolved owner's default
 * factory when it offers one, else the fragment's own default factory.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.annotation.NonNull
import kotlin.Lazy

class BirthdayTypeFragmentProviderFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    @NonNull
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        val storeOwner = if (owner is HasDefaultViewModelProviderFactory)
            owner
        else
            null
        return storeOwner?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
