/*
 * Chooses which ViewModelProvider.Factory builds the view model: the lazily resolved owner's
 * default factory if the owner provides defaults, otherwise the fragment's default factory.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestScheduleViewModelFactoryProducer(
	private val fragment: Fragment,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
	override operator fun invoke(): ViewModelProvider.Factory {
		var factoryPromise: ViewModelProvider.Factory
		val owner: ViewModelStoreOwner = ownerDelegate.value
		if (owner is HasDefaultViewModelProviderFactory) {
			factoryPromise = owner.defaultViewModelProviderFactory
			// A null factory from the owner also falls back to the fragment, so every branch ends
			// with a factory to return.
			if (factoryPromise == null) {
				factoryPromise = fragment.defaultViewModelProviderFactory
			}
		} else {
			factoryPromise = fragment.defaultViewModelProviderFactory
		}
		return factoryPromise
	}
}
