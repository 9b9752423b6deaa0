/*
 * Picks the ViewModelProvider.Factory for a view model: the lazily resolved owner's default
 * factory when the owner provides defaults, otherwise the fragment's own default factory.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestAuthViewModelFactoryProducer(
	private val fragment: Fragment,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
	override operator fun invoke(): ViewModelProvider.Factory {
		var factoryPromise: ViewModelProvider.Factory
		// The Lazy resolves the owner on first access, so the owner lookup waits until a factory
		// is asked for.
		val owner: ViewModelStoreOwner = ownerDelegate.value
		if (owner is HasDefaultViewModelProviderFactory) {
			factoryPromise = owner.defaultViewModelProviderFactory
			if (factoryPromise == null) {
				// A null from the owner also falls back to the fragment, so each branch ends with
				// a factory.
				factoryPromise = fragment.defaultViewModelProviderFactory
			}
		} else {
			factoryPromise = fragment.defaultViewModelProviderFactory
		}
		return factoryPromise
	}
}
