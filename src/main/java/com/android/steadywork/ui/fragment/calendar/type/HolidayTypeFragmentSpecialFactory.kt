/*
 * Builds a lambda that returns a ViewModel factory for a fragment whose view models may belong to
 * another store owner, resolving that owner each time the lambda runs.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

// Prefers the owner's default factory and falls back to the fragment's own.
fun HolidayTypeFragmentSpecialFactory(
    fragment: Fragment,
    ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory {
    // Reading ownerDelegate.value inside the lambda delays resolving the owner until a factory is
    // first requested.
    return { ownerDelegate.value.let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelProviderFactory else null } ?: fragment.defaultViewModelProviderFactory }}
